package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * ダイアログを閉じるリスナーです。
 */
class DismissListener implements DialogInterface.OnClickListener {

    final ShopActivity2 activity;

    DismissListener(ShopActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
