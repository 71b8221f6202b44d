package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * 全消去の確認ダイアログを閉じるリスナーです。
 */
class AllClearCancelListener implements DialogInterface.OnClickListener {

    final BaseEditorActivity activity;

    AllClearCancelListener(BaseEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
