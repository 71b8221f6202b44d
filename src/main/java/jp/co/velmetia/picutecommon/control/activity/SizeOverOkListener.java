package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

class SizeOverOkListener implements DialogInterface.OnClickListener {
    final ShopActivity2 activity;

    SizeOverOkListener(ShopActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.dialogDismissed = false;
        dialog.dismiss();
    }
}
