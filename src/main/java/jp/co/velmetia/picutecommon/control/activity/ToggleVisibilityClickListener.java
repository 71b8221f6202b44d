package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * Toggles visibility of the {@link #owner owner.}{@link CameraActivity2#frameMenu} menu.
 *
 * @see #owner
 * @see CameraActivity2#showCompositeFrame()
 * @see CameraActivity2#showDefaultFrame()
 */
class ToggleVisibilityClickListener implements View.OnClickListener {

    /**
     * Parent activity.
     */
    final CameraActivity2 owner;
    /**
     * Creationg instance.
     *
     * @param cameraActivity Parent activity.
     */
    ToggleVisibilityClickListener(final CameraActivity2 cameraActivity) {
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
