/*
 * Preview screen that shows the image file named by the "preview_full_file_name" extra and lets
 * the user go back, save or share it. The three click listeners set pendingAction and call
 * finishWithResult, save or share. Save and share run SaveImageTask, which shows dialog 1, stores
 * the image and fills savedUri. Depending on pendingAction, the task then returns to the camera or
 * calls share again. onDestroy deletes the previewed file.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageView;

import java.io.File;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.util.BitmapUtils;
import jp.co.velmetia.picutecommon.util.MemoryUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * プレビュー画面Activity
 */
public class BasePreviewActivity extends BaseActivity {

    /** 保存中のプログレスダイアログ. */
    ProgressDialog progressDialog;

    /** 読み込むプレビューイメージのファイルパス. */
    String previewFullFileName;

    /** 保存されたURI. */
    Uri savedUri;

    /** プレビューイメージ表示用ImageView. */
    private ImageView previewImage;

    /** ボタンイベント判別用（1: 保存, 2: 共有）. */
    int pendingAction;

    /**
     * Sets the result before finish so the caller receives it. Used by the back button, the back
     * key and each failed load.
     */
    void finishWithResult(int result) {
        setResult(result);
        finish();
    }

    /**
     * プレビューイメージを読み込み表示する。<br>
     * <ul>
     *  <li>引数からイメージのローカルファイルパスを取得。</li>
     *  <li>共通ユーティリティイメージデコーダを使いローカルファイルからイメージを読み込む。</li>
     *  <li>イメージ表示用のImageViewにイメージを設定する。</li>
     * </ul>
     */
    private void loadPreviewImage() {
        // Each failure below closes the screen with RESULT_CANCELED: missing extras, a blank path,
        // or a file that does not decode. finish only schedules the close, so onCreate still goes
        // on to wire the buttons.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finishWithResult(RESULT_CANCELED);
            return;
        }
        previewFullFileName = extras.getString("preview_full_file_name");
        if (StringUtils.isBlank(previewFullFileName)) {
            finishWithResult(RESULT_CANCELED);
            return;
        }
        Bitmap bitmap = BitmapUtils.loadBitmapFromFile(this, previewFullFileName);
        if (bitmap == null) {
            finishWithResult(RESULT_CANCELED);
        } else {
            previewImage = (ImageView) findViewById(IdRes.picPreview);
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * ボタンクリック時の動作を登録する。
     */
    private void setupClickListeners() {
        findViewById(IdRes.previewBack).setOnClickListener(new BackClickListener(this));
        findViewById(IdRes.previewSave).setOnClickListener(new SaveClickListener(this));
        findViewById(IdRes.previewShare).setOnClickListener(new ShareClickListener(this));
    }

    /* -----------------------------------------
     * バックグランドタスク用実装
     * ----------------------------------------- */

    /**
     * 表示しているイメージをファイルとして保存する。
     */
    final void save() {
        startSaveTask();
    }

    /**
     * 保存済みのイメージを共有する。保存済みでない場合保存を実行しファイルの保存完了後に共有を実行する。
     */
    final void share() {
        // Without a saved Uri this only starts a save. SaveImageTask calls share again after
        // storing a non-null Uri while pendingAction is 2, and that second call takes the else
        // branch.
        if (savedUri == null) {
            startSaveTask();
        } else {
            final String subject = getResources().getString(StringRes.share_text_title);

            // The chooser receives a PNG send intent carrying the subject string,
            // AppPaths.shareText and the saved Uri as the stream.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, AppPaths.shareText);
            intent.putExtra(Intent.EXTRA_STREAM, savedUri);

            startActivity(Intent.createChooser(intent, getResources().getString(StringRes.share_list_title)));
        }
    }

    /**
     * イメージ保存のタスクを開始する。
     */
    private void startSaveTask() {
        // A new task is created per call because an AsyncTask instance can be executed only once.
        new SaveImageTask(this).execute();
    }

    /**
     * カメラ画面へ遷移する。
     */
    protected void goToCamera() {
        Intent intent = new Intent(this, AppPaths.getClassById(0));
        // CLEAR_TOP removes activities stacked above an existing instance of the class for id 0 in
        // the task, instead of adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /*
     * (非 Javadoc)
     * @see BaseActivity#removeMenuItem()
     */
    @Override
    protected void removeMenuItem(Menu menu) {
        menu.removeItem(albumId);
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_preview);
        loadPreviewImage();
        setupClickListeners();

        MemoryUtil.logMemoryUsageAt("PreviewActivity");
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // イメージ保存中のプログレス表示用
        case 1:
            // Id 1 is the dialog SaveImageTask shows and dismisses. It is kept in progressDialog
            // so the task can check whether it is showing, and any other id yields null.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(StringRes.save_process_message));
            return progressDialog;
        }

        return null;
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Deletes the previewed file only when it exists as a regular file. previewFullFileName
        // stays null when the extras were missing.
        if (previewFullFileName != null) {
            File tempFile = new File(previewFullFileName);
            if (tempFile.exists() && tempFile.isFile()) {
                tempFile.delete();
            }
        }
        progressDialog = null;

        // 背景画像開放
        PicuteUtil.releaseViewDrawables(findViewById(IdRes.top));

        super.onDestroy();
    }

    /*
     * ボタンイベント処理
     * (非 Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;

        switch (keyCode) {
        // バックボタン押下時の処理
        case KeyEvent.KEYCODE_BACK:
            // The back key cancels at once and reports the key as handled.
            finishWithResult(RESULT_CANCELED);
            break;
        default:
            isHandled = super.onKeyDown(keyCode, event);
            break;
        }
        return isHandled;
    }
}
