package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.util.ImageSaver;

/**
 * SaveImageTask
 */
class SaveImageTask extends AsyncTask<Object, Object, Uri> {

    final BasePreviewActivity activity;

    /**
     * コンストラクタ
     * @param activity PreviewActivity
     */
    SaveImageTask(BasePreviewActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground. Dialog id 1 is built in
        // onCreateDialog.
        activity.showDialog(1);
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Uri doInBackground(Object... params) {
        // This runs off the UI thread and reads the path field straight from the activity. A null
        // Uri means the save failed.
        return ImageSaver.saveImageToPictures(activity.previewFullFileName);
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Uri uri) {
        // The dialog is dismissed only if it exists and is showing. A dismiss failure is logged,
        // not rethrown, so the result is still handled.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.dismissDialog(1);
            } catch (Exception e) {
                Logger.logError("dialog dismiss failed", e);
            }
        }
        if (uri != null) {
            // The media scanner is notified only for a successful save.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // savedUri is stored even when null, and share() below reads this field.
        activity.savedUri = uri;
        // A failed save shows its message and stays. Otherwise 1 shows the completion toast and
        // returns to the camera, and 2 shares the URI just stored.
        if (uri == null) {
            Toast.makeText(activity, StringRes.msg_save_failure, Toast.LENGTH_SHORT).show();
        } else if (activity.pendingAction == 1) {
            Toast.makeText(activity, StringRes.msg_save_completion, Toast.LENGTH_SHORT).show();
            activity.goToCamera();
        } else if (activity.pendingAction == 2) {
            activity.share();
        }
    }
}
