package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * ＜＜＜＜＜＜＜＜＜＜＜＜＜＜撮影ボタン＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞<br>
 */
class TakePictureClickListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;
    /** The camera screen whose shutter this is; null on the top screen. */
    final BaseCameraActivity camera;
    TakePictureClickListener(BaseCameraTopActivity owner) {
        this.owner = owner;
        camera = null;
    }
    TakePictureClickListener(BaseCameraActivity camera) {
        owner = null;
        this.camera = camera;
    }
    /**
     * On the top screen, delegates to openCamera. On the camera screen, takes the picture.
     */
    public void onClick(View v) {
        if (camera == null) {
            owner.openCamera();
        } else {
            camera.cameraController.takePicture();
        }
    }
}
