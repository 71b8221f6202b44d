/*
 * Handler that reads an Integer download result from each message and gives feedback on the shop
 * activity: a success toast and notifyGoBuyDown on zero, otherwise a dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.StringRes;

class DownloadHandler extends Handler {

    final BaseShopActivity activity;

    DownloadHandler(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Integer totalSize = (Integer) msg.obj;
        if (totalSize == 0) {
            Toast.makeText(activity,
                activity.getResources().getString(StringRes.download_success), Toast.LENGTH_SHORT)
                .show();
            activity.notifyGoBuyDown();
        } else if (10 == totalSize) {
            activity.showDialog(10);
        } else {
            activity.showDialog(11);
        }
    }
}
