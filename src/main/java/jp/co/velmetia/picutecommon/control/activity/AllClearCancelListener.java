/*
 * Handles the cancel button of the clear-all confirmation dialog by closing that dialog; it leaves
 * the editor's content unchanged.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * 全消去の確認ダイアログを閉じるリスナーです。
 */
class AllClearCancelListener implements DialogInterface.OnClickListener {

    AllClearCancelListener(BaseEditorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
