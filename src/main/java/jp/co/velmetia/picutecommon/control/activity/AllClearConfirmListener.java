/*
 * Handles the OK button of the clear-all confirmation dialog by calling clearAll on the editor
 * activity passed to its constructor, which the field keeps for each click.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

/**
 * 全消去の確認ダイアログでOKが押された時のリスナーです。
 */
class AllClearConfirmListener implements DialogInterface.OnClickListener {

    final BaseEditorActivity activity;

    AllClearConfirmListener(BaseEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.clearAll();
    }
}
