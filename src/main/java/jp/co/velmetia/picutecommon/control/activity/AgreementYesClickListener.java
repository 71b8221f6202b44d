/*
 * Handles the accept button of the agreement dialog, following the same steps as the refusal
 * listener with state "1". The loading-dialog test means the shop check runs here only if font
 * loading has already finished; otherwise FontUnzipTask runs it.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * 同意
 *
 */
class AgreementYesClickListener implements View.OnClickListener {
  final BaseCameraTopActivity owner;
  AgreementYesClickListener(BaseCameraTopActivity owner) {
   this.owner = owner;
  }
  public void onClick(View v) {
      owner.applyAgreement("1");
      // アンケート表示済チェック
      if (owner.loadingDialog == null || !owner.loadingDialog.isShowing()) {
          owner.checkShopNotification();
      }
      owner.proceedAfterAgreement();
  }
}
