/*
 * Dialog button handler that closes the dialog whose button was pressed and changes no state on
 * the activity.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * ダイアログを閉じるリスナーです。
 */
class DismissListener implements DialogInterface.OnClickListener {

    final BaseShopActivity activity;

    DismissListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
