/*
 * Startup background task for the top screen. doInBackground clears stored notices, extracts
 * assets/fonts.zip into the fonts path only when that path holds no files, and loads the active
 * notice into the activity's userShopInfo. onPostExecute runs on the UI thread: it removes the
 * loading dialog (id 1) and runs checkShopNotification unless the agreement dialog is still
 * showing. In that case the agreement buttons run the check instead.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.os.AsyncTask;

import java.io.InputStream;
import java.util.List;

import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.store.NoticeStore;
import jp.co.velmetia.picutecommon.util.FileUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

class FontUnzipTask extends AsyncTask {
    final BaseCameraTopActivity activity;

    FontUnzipTask(BaseCameraTopActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // お知らせ情報をクリアします
        NoticeStore mtiPreference = new NoticeStore(activity);
        mtiPreference.clearNotices();
        // フォントを含むアセットzipファイルのexpand
        final String extractPath = PicuteUtil
                .getFontsPath(activity);
        List files = FileUtil.listFilesRecursive(extractPath);
        // A null or empty listing triggers extraction. When files are already present, the zip is
        // skipped on later launches.
        if (files == null || files.size() == 0) {
            Logger.logInfo("Start unzip fonts.zip");
            try {
                InputStream in = activity.getAssets().open("fonts.zip");
                // フォントを含むassets/fonts.zipをexpandする
                FileUtil.unzipStream(in, extractPath);
            }
            catch (Exception e) {
                // A failed open or unzip is only logged. The task still goes on to load the
                // notice.
                Logger.logError(e.getMessage(), e);
            }
        }
        // アクティブのお知らせを取得します
        activity.userShopInfo = mtiPreference.getActiveNotice();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            try {
                // removeDialog dismisses the dialog and also drops the activity's cached copy.
                activity.removeDialog(1);
            }
            catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        //Caption表示する
        if (activity.agreementDialog == null
                || !activity.agreementDialog.isShowing()) {
            activity.checkShopNotification();
        }
    }
}
