/*
 * Dialog button handler that stops a download: it clears the dismissed flag, closes the dialog,
 * shows a stop toast and puts a new task in place of the old one.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.StringRes;

class ExitDownloadListener implements DialogInterface.OnClickListener {
    final BaseShopActivity activity;

    ExitDownloadListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialogDismissed = false;
        dialog.dismiss();
        Toast.makeText(activity, StringRes.download_stop, Toast.LENGTH_SHORT).show();
        // The copy gets the handler but is not executed here.
        activity.downloadTask = activity.downloadTask.copy(activity.downloadTask);
        activity.downloadTask.setHandler(activity.downloadHandler);
    }
}
