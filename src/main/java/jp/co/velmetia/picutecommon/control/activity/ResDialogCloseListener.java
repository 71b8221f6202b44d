/*
 * Close button of the resolution dialog. It goes through dismissResolutionDialog, so the shown
 * flag is stored before closing.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class ResDialogCloseListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;

    ResDialogCloseListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dismissResolutionDialog();
    }
}
