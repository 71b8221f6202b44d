/*
 * OK handler of a dialog: it resets the activity's dialogDismissed flag to false and then closes
 * the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

class SdcardOkListener implements DialogInterface.OnClickListener {
    final BaseShopActivity activity;

    SdcardOkListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.dialogDismissed = false;
        dialog.dismiss();
    }
}
