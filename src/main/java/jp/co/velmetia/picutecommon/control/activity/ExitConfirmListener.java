/*
 * Confirm button handler of the exit dialog: it dismisses the dialog first and then finishes the
 * shop activity, closing the screen.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * 画面の終了を確認するダイアログのリスナーです。
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final BaseShopActivity activity;

    ExitConfirmListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
