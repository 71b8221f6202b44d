/*
 * Dialog button handler that restarts the shop activity's download by replacing its task with a
 * new one and running it at once.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final BaseShopActivity activity;

    ContinueDownloadListener(BaseShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The stored task is swapped for a copy built from itself, and the handler is set on that
        // new object before execute so results still reach downloadHandler.
        activity.downloadTask = activity.downloadTask.copy(activity.downloadTask);
        activity.downloadTask.setHandler(activity.downloadHandler);
        activity.downloadTask.execute();
    }
}
