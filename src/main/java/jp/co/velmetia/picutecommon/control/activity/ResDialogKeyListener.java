/*
 * Routes the back key on the resolution dialog through dismissResolutionDialog, so closing with
 * back also stores the shown flag. Other keys return false for default handling.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ResDialogKeyListener implements DialogInterface.OnKeyListener {
    final BaseCameraTopActivity owner;

    ResDialogKeyListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.dismissResolutionDialog();
            return true;
        }
        return false;
    }
}
