/*
 * OK handler of a dialog that resets the activity's dialogDismissed flag to false before closing
 * the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

class SizeOverOkListener implements DialogInterface.OnClickListener {
    final BaseShopActivity activity;

    SizeOverOkListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.dialogDismissed = false;
        dialog.dismiss();
    }
}
