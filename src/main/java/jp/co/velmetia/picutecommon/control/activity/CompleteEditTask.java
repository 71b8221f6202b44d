/*
 * Flattens the current edit into one bitmap the size of the photo on a background thread, saves it
 * as a temporary image and hands the saved path to the activity's preview. onPreExecute shows a
 * progress dialog that is stored on the activity. doInBackground paints white, then the
 * colour-filtered photo, the frame or background, and the model's stamps and strokes.
 * onPostExecute dismisses the dialog, shows a toast on failure and passes the path, or null, to
 * previewIfNotNull. The outOfMemory flag carries the kind of failure from the background thread to
 * the UI thread.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;
import jp.co.velmetia.picutecommon.util.BitmapUtils;
import jp.co.velmetia.picutecommon.util.ImageSaver;

/**
 * CompleteEditTask
 * 編集結果を写真の大きさの1枚の画像に描画して一時ファイルに保存し、プレビュー画面へ渡す。
 */
class CompleteEditTask extends AsyncTask<Object, Object, String> {

    /**
     * Source of the renderer, the edit model and the progressDialog slot that all three steps of
     * the task read or write.
     */
    final BaseEditorActivity activity;

    /** 画像を作るメモリが足りなかった場合true. */
    boolean outOfMemory;

    /**
     * コンストラクタ
     * @param activity BaseEditorActivity
     */
    CompleteEditTask(BaseEditorActivity activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        // The dialog is kept on the activity so onPostExecute can find and dismiss it, and
        // setCancelable(false) stops the back key from closing it while the save runs.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getResources().getString(StringRes.save_process_message));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected String doInBackground(Object... params) {
        // The layers are drawn in the order of the editor's views: photo, frame or background,
        // then stamps and strokes. Model coordinates are photo pixels, so no base matrix is used.
        EditBitmapManager renderer = activity.renderer;
        // The output takes the photo's pixel size, so a 1600x1200 photo gives a 1600x1200 image.
        int w = renderer.getPhotoWidth();
        int h = renderer.getPhotoHeight();
        Bitmap image = null;
        try {
            image = BitmapUtils.createEmptyBitmap(w, h);
            Canvas canvas = new Canvas(image);
            // Photo and frame are both stretched to this full rectangle, so a frame bitmap of a
            // different size is scaled to fit the photo.
            Rect bounds = new Rect(0, 0, w, h);
            Paint paint = new Paint();
            // Bitmap filtering smooths the scaling done when a layer is drawn into bounds.
            paint.setFilterBitmap(true);

            // 写真(エフェクト適用済み)。スクラップブックでは白地
            canvas.drawColor(Color.WHITE);
            Bitmap photo = renderer.getCurrentBitmap();
            if (photo != null) {
                // The effect's colour filter is set only for the photo and cleared right after, so
                // the frame and stamps are drawn without it.
                paint.setColorFilter(renderer.getColorFilter());
                canvas.drawBitmap(photo, null, bounds, paint);
                paint.setColorFilter(null);
            }

            // 枠または背景
            Bitmap frame = renderer.getResourceBitmap(activity.model.getFrame());
            if (frame != null) {
                canvas.drawBitmap(frame, null, bounds, paint);
            }

            // スタンプ・ペン
            ModelRenderer modelRenderer = new ModelRenderer();
            // Turns on filtered drawing for the stamps as well, matching the paint used for the
            // photo and frame.
            modelRenderer.setFilterEnabled(true);
            modelRenderer.drawModel(canvas, activity.model, renderer);

            // The timestamp makes each temporary file name differ from earlier saves, and the
            // returned path becomes onPostExecute's argument.
            return ImageSaver.saveTempImage(activity, image, "edit_" + System.currentTimeMillis());
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; the flag lets onPostExecute pick the
            // out-of-memory message instead of the general save failure.
            Logger.logError("edit image render failed", e);
            outOfMemory = true;
            return null;
        } finally {
            // This runs after saveTempImage has returned, on success and failure alike, so the
            // large bitmap is released at once; image is still null if createEmptyBitmap itself
            // threw.
            if (image != null) {
                image.recycle();
            }
        }
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(String path) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                // An exception from dismiss is logged and swallowed so that the toast and preview
                // steps still run.
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                Logger.logError("dialog dismiss failed", e);
            }
        }
        if (path == null) {
            Toast.makeText(activity, outOfMemory ? StringRes.msg_out_of_memory_warning : StringRes.msg_save_failure,
                    Toast.LENGTH_SHORT).show();
        }
        // Called whether or not the save succeeded; the null check is left to previewIfNotNull.
        activity.previewIfNotNull(path);
    }
}
