/*
 * Handles the refusal button of the agreement dialog. It saves state "0" through applyAgreement,
 * runs the shop notification check unless the loading dialog is still up, then goes on with
 * startup through proceedAfterAgreement.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * 同意しません
 *
 */
class AgreementNoClickListener implements View.OnClickListener {
  final BaseCameraTopActivity owner;
  AgreementNoClickListener(BaseCameraTopActivity owner) {
    this.owner = owner;
  }
  public void onClick(View v) {
    owner.applyAgreement("0");
    // アンケート表示済チェック
    if (owner.loadingDialog == null || !owner.loadingDialog.isShowing()) {
        owner.checkShopNotification();
    }
    owner.proceedAfterAgreement();
  }
}
