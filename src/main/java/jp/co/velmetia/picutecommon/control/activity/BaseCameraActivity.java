/*
 * Camera screen that shows a live preview on a SurfaceView, lays a chosen frame over it, and saves
 * each captured picture rotated by the device tilt before opening a preview screen. onResume
 * builds the CameraManager and starts orientation listening. The surface callbacks then open the
 * camera, size the preview and start it, and onPause or surface destruction releases it.
 * Orientation callbacks keep the rotation field current, and onPictureData reads it when the JPEG
 * bytes arrive. The overlay view and the frame menu share one EditBitmapManager, which onResume
 * marks ready and onPause releases.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.control.camera.CameraManager;
import jp.co.velmetia.picutecommon.control.camera.OrientationListener;
import jp.co.velmetia.picutecommon.control.camera.OrientationManager;
import jp.co.velmetia.picutecommon.control.camera.PictureListener;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.store.ItemStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.ImageSaver;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.widget.CameraFrameMenu;
import jp.co.velmetia.picutecommon.widget.CameraFrameView;
import jp.co.velmetia.picutecommon.widget.ResourcePickerListener;

/**
 * Covers the deprecated SurfaceHolder.setType call below.
 */
@SuppressWarnings("deprecation")
public class BaseCameraActivity extends BaseActivity implements SurfaceHolder.Callback, PictureListener,
        OrientationListener, ResourcePickerListener {

    /** カメラ制御コントローラー. */
    CameraManager cameraController;

    /** カメラプレビュー表示用サーフェスビュー. */
    private SurfaceView previewSurface;

    /** プレビューのベースとなるレイアウト. */
    private RelativeLayout previewLayout;

    /** フレーム表示用ビュー. */
    private CameraFrameView frameView;

    /** オートフォーカス表示用ビュー. */
    ImageView autoFocusIndicator;

    /** オートフォーカス表示アニメーション. */
    Animation fadeOutAnimation;

    /** 選択中のフレーム. */
    private ResourceDto currentFrame;

    /**
     * Reports tilt through the setOrientation callbacks. It is started in onResume only when the
     * sensor is available, and stopped in onPause and onDestroy only if it is listening.
     */
    private OrientationManager orientationManager = new OrientationManager();

    /**
     * Built with this activity when the field is initialized and shared by the frame overlay (set
     * in onCreate) and the frame menu (set up in onResume). It is marked ready on each resume and
     * released on each pause.
     */
    private EditBitmapManager frameEditor = new EditBitmapManager(this);

    /** フレームメニューに渡すアイテムストア. */
    private ItemStore itemStore;

    /** フレーム選択メニュー. */
    CameraFrameMenu frameMenu;

    private ImageView frameButton;

    private ImageView flashButton;

    /**
     * Degrees handed to ImageSaver.saveRotatedJpeg: 0, -90, 180 or 90, set only by the four
     * orientation callbacks and 0 until one of them runs.
     */
    private int rotation;

    /** 前回バックボタンが押された時刻. */
    private long lastBackPressTime = 0;

    /**
     * Window in milliseconds within which a second back press leaves the screen; see onKeyDown.
     */
    private static final long BACK_PRESS_TIME_INTERVAL = 3000L;

    /**
     * Passes the saved path under "img" to the class AppPaths returns for id 2. The frame id goes
     * under "frame_id" only when a frame has been picked.
     */
    private void openPreview(String imagePath) {
        Intent intent = new Intent(this, AppPaths.getClassById(2));
        intent.putExtra("img", imagePath);
        if (currentFrame != null) {
            intent.putExtra("frame_id", currentFrame.getId());
        }
        startActivity(intent);
    }

    /**
     * ギャラリーボタンの設定。 1回限りギャラリーボタンの位置を案内する
     */
    private void showGalleryHint() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "ToastNewGalleryShown";
        // The flag is written and committed before the toast, so the hint appears only once while
        // this activity's private preferences keep the key.
        if (!preferences.getBoolean(key, false)) {
            editor.putBoolean(key, true);
            editor.commit();
            Toast.makeText(this, getString(StringRes.msg_gallery_button_new_position), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after setContentView and after previewSurface is assigned, because it looks up the
     * views and attaches the touch listener to the preview surface.
     */
    private void setupButtons() {
        // フラッシュボタンイベントの設定
        flashButton = (ImageView) findViewById(IdRes.imgViewFlash);
        flashButton.setOnClickListener(new FlashModeClickListener(this));

        // オートフォーカス利用
        autoFocusIndicator = (ImageView) findViewById(IdRes.imageViewAutoFocus);
        autoFocusIndicator.setVisibility(View.INVISIBLE);

        // オートフォーカスフェードアウトアニメーション
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new FadeOutListener(this));

        previewSurface.setOnTouchListener(new TouchAnimListener(this));

        findViewById(IdRes.imgViewTrigger).setOnClickListener(new TakePictureClickListener(this));
        // ギャラリーボタン
        findViewById(IdRes.imgViewCancel).setOnClickListener(new GalleryClickListener(this));

        frameButton = (ImageView) findViewById(IdRes.imgViewFrame);
        frameButton.setOnClickListener(new ToggleVisibilityClickListener(this));
    }

    /**
     *
     * CameraFrameMenuを表示し、アイコンを複合に変更するメソット
     *
     */
    final void showCompositeFrame() {
        // frameMenu is assigned only in onResume, so this method and showDefaultFrame may run only
        // after the first resume.
        frameMenu.show();
        frameButton.setImageResource(DrawableIds.def_camera_frame_comp);
    }

    /**
     *
     * CameraFrameMenuを隠し、アイコンをデフォルトに変更するメソット
     *
     */
    final void showDefaultFrame() {
        frameMenu.hide();
        frameButton.setImageResource(DrawableIds.def_camera_frame);
    }

    /**
     * カメラを傾けていない状態にする
     */
    @Override
    public void setOrientationDefault() {
        rotation = 0;
    }

    /*
     * (非 Javadoc)
     * @see BaseActivity#removeMenuItem()
     */
    @Override
    protected void removeMenuItem(Menu menu) {
        menu.removeItem(cameraId);
    }

    @Override
    public void onResourceChosen(ResourceDto resource) {
        // Kept so openPreview can forward the frame id, and the overlay is redrawn at once with
        // the new frame.
        currentFrame = resource;
        frameView.setFrame(currentFrame);
        frameView.invalidate();
    }

    /*
     * (非 Javadoc)
     * @see PictureListener#onPictureData(byte[])
     */
    @Override
    public void onPictureData(byte[] data) {
        // The rotation used is whatever the orientation callbacks last set, for example -90 after
        // setOrientationLeft. A null or empty path counts as a failed save and only shows a toast.
        // Otherwise the file is announced to the media scanner through a Uri parsed from the path,
        // and then the preview opens.
        String imagePath = ImageSaver.saveRotatedJpeg(data, rotation);
        if (imagePath != null && imagePath.length() > 0) {
            Uri uri = Uri.parse(imagePath);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            openPreview(imagePath);
        } else {
            Toast.makeText(this, getString(StringRes.msg_save_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * カメラを左に90度傾ける
     */
    @Override
    public void setOrientationLeft() {
        rotation = -90;
    }

    /**
     * カメラを上下逆さま傾ける
     */
    @Override
    public void setOrientationUpsideDown() {
        rotation = 180;
    }

    /**
     * カメラを。右に90度傾ける
     */
    @Override
    public void setOrientationRight() {
        rotation = 90;
    }

    @Override
    public void onClose() {
        // Resets the menu and the frame button icon to their default state when the picker reports
        // that it closed.
        showDefaultFrame();
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // インテントの結果を取得
        if (resultCode == RESULT_OK && requestCode == 77) {
            // Reached only for an OK result with request code 77, whose image Uri is forwarded as
            // an ACTION_SEND intent to the class for id 2. Any other result is ignored.
            Uri img = data.getData();
            Intent intent = new Intent(this, AppPaths.getClassById(2));
            intent.setAction(Intent.ACTION_SEND);
            intent.setData(img);
            startActivity(intent);
        }
    }

    /*
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per activity instance; every onResume passes it to frameMenu.setup.
        itemStore = new ItemStore(this);

        // タイトルを非表示に変更
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must come before setContentView, since the platform rejects
        // feature requests once content is set.
        setContentView(LayoutRes.activity_camera);

        previewSurface = (SurfaceView) findViewById(IdRes.cameraPreview);
        previewLayout = (RelativeLayout) findViewById(IdRes.relativeLayout);
        frameView = (CameraFrameView) findViewById(IdRes.cameraFrameView);
        frameView.setEditModel(frameEditor);

        SurfaceHolder holder;

        holder = previewSurface.getHolder();
        // Push buffers is the older camera-preview surface type; newer platforms ignore this
        // setting and choose the type themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // SurfaceHolder にコールバックを登録
        holder.addCallback(this);

        // setupButtons relies on previewSurface having been assigned above.
        setupButtons();
        showGalleryHint();
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // APIのリリース処理
        if (cameraController != null) {
            // Unlike onPause, this also drops the reference, so only another onResume would build
            // a new CameraManager.
            cameraController.release();
            cameraController = null;
        }
        if (orientationManager.isListening()) {
            orientationManager.stopListening();
        }

        // カメラ画像開放
        PicuteUtil.releaseViewDrawables(findViewById(IdRes.top));

        Logger.logInfo("CameraActivity onDestroy");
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
            // The first press only records its time and is consumed. A press within
            // BACK_PRESS_TIME_INTERVAL of the previous one goes to the default handling. For
            // example, a press at 10000 ms is swallowed, and a press at 12500 ms (2500 ≤ 3000)
            // passes on. A press at 14000 ms instead (4000 > 3000) would be swallowed and restart
            // the window.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime <= BACK_PRESS_TIME_INTERVAL) {
                // バックボタン再度押下時の処理
                lastBackPressTime = now;
                isHandled = super.onKeyDown(keyCode, event);
            } else {
                // 初バックボタン押下時の処理
                lastBackPressTime = now;
            }
            break;
        default:
            isHandled = super.onKeyDown(keyCode, event);
            break;
        }
        return isHandled;
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();

        // Resets the frame menu before the shared editor releases its bitmaps, then hides the
        // surface and releases the camera. The controller reference is kept for the next resume.
        showDefaultFrame();
        frameEditor.releaseAll();
        previewSurface.setVisibility(View.INVISIBLE);
        if (cameraController != null) {
            cameraController.release();
        }
        if (orientationManager.isListening()) {
            orientationManager.stopListening();
        }
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // アプリ再開での情報を戻す
        if (savedInstanceState == null) {
            return;
        }

        // Values are applied only if cameraController is already set, and a missing key leaves
        // that flag unchanged.
        if (cameraController != null) {
            if (savedInstanceState.containsKey("IsCameraInUsed")) {
                cameraController.setCameraOpen(savedInstanceState.getBoolean("IsCameraInUsed"));
            }
            if (savedInstanceState.containsKey("CameraReady")) {
                cameraController.setReadyForCapture(savedInstanceState.getBoolean("CameraReady"));
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        frameEditor.markReady();
        // Looked up and set up again with the shared store and editor on every resume, after
        // markReady has run.
        frameMenu = (CameraFrameMenu) findViewById(IdRes.cameraFrameMenu);
        frameMenu.setup(itemStore, frameEditor, this);
        // Kept across pauses, since onPause releases the camera but not the reference. It is
        // created before the surface is made visible because surfaceCreated and surfaceChanged use
        // it without a null check.
        if (cameraController == null) {
            cameraController = new CameraManager(this, this);
        }

        previewSurface.setVisibility(View.VISIBLE);

        if (orientationManager.isSensorAvailable(this)) {
            orientationManager.startListening(this, this);
        }
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // STACKにアプリ状態を記録
        if (outState != null && cameraController != null) {
            // Saved only while a controller exists, under the two keys onRestoreInstanceState
            // reads back.
            outState.putBoolean("IsCameraInUsed", cameraController.isCameraOpen());
            outState.putBoolean("CameraReady", cameraController.isReadyForCapture());
        }

        super.onSaveInstanceState(outState);
    }

    /*
     * (非 Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Lays out and starts the preview for the new size, passing 0.75f to layoutPreview. Once
        // applyFlashMode returns false the flash button becomes GONE, and the outer check stops
        // later surface changes from trying the flash again.
        cameraController.layoutPreview(w, h, 0.75f, previewSurface, previewLayout);
        cameraController.startPreview();

        if (flashButton.getVisibility() != View.GONE) {
            if (!cameraController.applyFlashMode()) {
                flashButton.setVisibility(View.GONE);
            }
        }
    }

    /*
     * (非 Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Closes the screen when the camera cannot be opened on the new surface.
        if (!cameraController.openCamera(holder)) {
            finish();
        }
    }

    /*
     * (非 Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraController != null) {
            // The camera is released whenever the surface goes away, but the controller is kept so
            // the next surfaceCreated can reopen it.
            cameraController.release();
        }
    }
}
