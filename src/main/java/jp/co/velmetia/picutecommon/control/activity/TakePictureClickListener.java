package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * ＜＜＜＜＜＜＜＜＜＜＜＜＜＜撮影ボタン＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞<br>
 */
class TakePictureClickListener implements View.OnClickListener {
    final CameraTopActivity2 owner;
    TakePictureClickListener(CameraTopActivity2 factory) {
        owner = factory;
    }
    /**
     * Delegates to startCamera on the top activity; this listener holds no state of its own.
     */
    public void onClick(View v) {
        owner.startCamera();
    }
}
