/*
 * Autofocus callback for CameraManager.requestAutoFocus; it ignores both the focus result and the
 * camera.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraManager manager;

    AutoFocusListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {}
}
