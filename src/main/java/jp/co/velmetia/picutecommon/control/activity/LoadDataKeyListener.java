/*
 * Key listener for the loading dialog. It consumes back and search for 30000 ms after the owner's
 * startTime. For example, a press 12 s in is swallowed, while a press at 31 s returns false so the
 * key gets its default handling.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadDataKeyListener implements DialogInterface.OnKeyListener {
    final BaseCameraTopActivity owner;

    LoadDataKeyListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
                && owner.loadingDialog != null
                && owner.loadingDialog.isShowing()) {
            if ((System.currentTimeMillis() - owner.startTime) <= 30000) {// 30秒以内はキー操作を無効にします
                return true;
            }
        }
        return false;
    }
}
