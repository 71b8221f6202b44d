package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * Click listener that stops and releases the camera controller
 * of the parent activity while it is active.
 */
class TopBarClickListener implements View.OnClickListener {
    /**
     * Parent activity.
     */
    final BaseCameraActivity owner;
    /**
     * Creating instance.
     *
     * @param cameraActivity Parent activity.
     */
    TopBarClickListener(BaseCameraActivity cameraActivity) {
        owner = cameraActivity;
    }

    /**
     * On Click event processing.
     * When the camera controller is active, stops and releases it.
     */
    public void onClick(View v) {
        // Stops before releasing. The null and preview checks make a click do nothing when there
        // is no controller or it is not active.
        if (owner.cameraController != null && owner.cameraController.isPreviewing()) {
            owner.cameraController.stopPreview();
            owner.cameraController.release();
        }
    }
}
