package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * Toggles visibility of the {@link #owner owner.}{@link BaseCameraActivity#frameMenu} menu.
 *
 * @see #owner
 * @see BaseCameraActivity#showCompositeFrame()
 * @see BaseCameraActivity#showDefaultFrame()
 */
class ToggleVisibilityClickListener implements View.OnClickListener {

    /**
     * Parent activity.
     */
    final BaseCameraActivity owner;
    /**
     * Creationg instance.
     *
     * @param cameraActivity Parent activity.
     */
    ToggleVisibilityClickListener(final BaseCameraActivity cameraActivity) {
       owner = cameraActivity;
    }
    public void onClick(View v) {
        // isShown is also false when any ancestor is hidden, so the composite frame is shown in
        // that case too.
        if ( owner.frameMenu.isShown() ) {
            owner.showDefaultFrame();
        } else {
            owner.showCompositeFrame();
        }
    }
}
