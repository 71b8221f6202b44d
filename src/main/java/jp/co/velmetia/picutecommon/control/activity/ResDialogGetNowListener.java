/*
 * Get-now button. The dialog is closed and its flag stored first, then the shop is opened.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class ResDialogGetNowListener implements View.OnClickListener {
    final BaseCameraTopActivity owner;

    ResDialogGetNowListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dismissResolutionDialog();
        owner.openShop();
    }
}
