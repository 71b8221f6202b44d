/*
 * Click handler for the flash button that moves the camera controller to its next flash mode and
 * shows the icon for the mode it returns.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;
import android.widget.ImageView;

import jp.co.velmetia.picutecommon.DrawableIds;

class FlashModeClickListener implements View.OnClickListener {
    final BaseCameraActivity activity;

    FlashModeClickListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String flashMode = activity.cameraController.cycleFlashMode();

        // The clicked view is cast to ImageView with no check.
        ImageView flashBtn = (ImageView) v;

        // A mode other than auto, on or off keeps the current icon.
        if ("auto".equals(flashMode)) {
            flashBtn.setImageResource(DrawableIds.flash_auto);
        } else if ("on".equals(flashMode)) {
            flashBtn.setImageResource(DrawableIds.flash_on);
        } else if ("off".equals(flashMode)) {
            flashBtn.setImageResource(DrawableIds.flash_off);
        }
    }
}
