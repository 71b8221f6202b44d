/*
 * Error callback that CameraManager.openCamera sets on the camera; any error, whatever its code,
 * re-enables capture through setReadyForCapture(true).
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.hardware.Camera;

class CameraErrorCallback implements Camera.ErrorCallback {
    final CameraManager manager;

    CameraErrorCallback(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int error, Camera camera) {
        manager.setReadyForCapture(true);
    }
}
