/*
 * Wraps one android.hardware.Camera for a preview-and-capture screen. A caller opens it with
 * openCamera on a SurfaceHolder, then sizes it with layoutPreview, which leaves the preview
 * stopped, then calls startPreview. takePicture delivers JPEG bytes to the PictureListener through
 * onPictureTaken, which restarts the preview. The previewing and readyForCapture flags are also
 * changed by the helper callbacks, and ShutterSoundCallback keeps its tone generator and player in
 * this object's fields. Parameters are written one setting at a time, so a value the device
 * rejects does not stop the others.
 */
package jp.co.velmetia.picutecommon.control.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * カメラの使用を管理するクラス
 *
 */
public class CameraManager implements Camera.PictureCallback {

    /**
     * Null before a successful openCamera and after release or a failed open; layoutPreview,
     * startPreview, stopPreview, takePicture, applyFlashMode and release do nothing while it is
     * null.
     */
    private Camera camera;

    /** このActivity内のカメラがプレビュー中かどうか確認します。 */
    private boolean previewing = false;

    /** サーフェイス・ホルダー。プレビュー用に使用されます。 */
    private SurfaceHolder surfaceHolder;

    Context context;
    /**
     * Flash mode that layoutPreview writes into the parameters; the constructor sets it to auto,
     * and cycleFlashMode advances or resets it.
     */
    private String flashMode = null;

    /** カメラオブジェクトが利用可能かどうか確認します。 */
    private boolean cameraOpen = false;
    /**
     * Cleared when a capture starts; onPictureTaken or CameraErrorCallback sets it again. Within
     * this class, only isReadyForCapture reads it.
     */
    private boolean readyForCapture = true;

    private PictureListener pictureListener;

    public CameraManager(Context context, PictureListener listener) {
        this.context = context;
        this.pictureListener = listener;
        flashMode = "auto";
    }

    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

    private Camera.ShutterCallback shutterCallback = new ShutterSoundCallback(this);

    /**
     * ShutterSoundCallback.onShutter creates toneGenerator and shutterSound and stores them here,
     * so the generator is reused across shots.
     */
    ToneGenerator toneGenerator;

    MediaPlayer shutterSound;

    public void layoutPreview(int deviceWidth, int deviceHeight, float ratio, SurfaceView previewView,
            RelativeLayout actionContainer) {
        if (camera != null) {
            if (isPreviewing()) {
                // Parameters are changed only while the preview is stopped; the preview is not
                // restarted here, so startPreview is needed afterwards to show frames again.
                stopPreview();
            }

            Camera.Parameters rawParams = getParameters();
            rawParams.setFlashMode(flashMode);

            // Below Froyo, the display is turned to portrait through the orientation parameter,
            // which applyParameters applies later; from Froyo on, setDisplayOrientation(90)
            // rotates the preview directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                rawParams.set("orientation", "portrait");
            } else {
                camera.setDisplayOrientation(90);
            }

            // Preview and picture share one size so the preview shows the same frame that is
            // captured. Without a 4:3 size the camera keeps its own preview and picture sizes.
            Camera.Size size = chooseBestSize();
            if (size != null) {
                rawParams.setPreviewSize(size.width, size.height);
                rawParams.setPictureSize(size.width, size.height);
            }

            applyParameters(rawParams);

            // previewHeight is deviceHeight scaled by ratio and truncated; when it equals
            // deviceWidth, the current layout is kept.
            int previewHeight = (int)(deviceHeight * ratio);

            // 画面サイズとプレビューサイズが異なる場合のみ下記処理を実行(再レイアウト）
            if (previewHeight != deviceWidth) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)previewView.getLayoutParams();

                // Example with ratio 0.75: a 480x800 screen gives previewHeight 600, and 480/800 =
                // 0.6 is below 0.75, so the view becomes 480x640. A 600x600 screen gives 450, and
                // 1.0 is not below 0.75, so the view becomes 450x600.
                if ((float)deviceWidth / (float)deviceHeight < ratio) {
                    layoutParams.width = deviceWidth;
                    layoutParams.height = (int)(deviceWidth / ratio);
                } else {
                    layoutParams.width = previewHeight;
                    layoutParams.height = deviceHeight;
                }

                previewView.setLayoutParams(layoutParams);
                actionContainer.setLayoutParams(layoutParams);
            }
        }
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * カメラオブジェクトを利用するようにします。
     */
    public boolean openCamera(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        try {
            // Camera.open throws RuntimeException when the camera is in use or unavailable, and
            // that exception is handled by the second catch.
            camera = Camera.open();
            // カメラに関するエラーが画面に表示されないようエラー発生時に
            // ピきゅ～んRで独自に処理できるようにコールバックを設定
            camera.setErrorCallback(new CameraErrorCallback(this));
            cameraOpen = true;
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Logger.logDebug("Camera IOException: ", e.getMessage());
            camera.release();
            camera = null;
            cameraOpen = false;
            return false;
        } catch (RuntimeException e) {
            // The open failed: the camera reference is cleared and a short toast is shown before
            // false is returned.
            Logger.logError("failed to lauch camera", e);
            camera = null;
            // エラーメッセージを表示
            Toast msg = Toast.makeText(context, StringRes.msg_camera_cannot_use, Toast.LENGTH_SHORT);
            msg.show();
            return false;
        }
        return true;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void setReadyForCapture(boolean readyForCapture) {
        this.readyForCapture = readyForCapture;
    }

    public boolean isReadyForCapture() {
        return readyForCapture;
    }

    public void release() {
        // Needs both a camera object and the cameraOpen flag; cameraOpen is cleared first, and the
        // preview is stopped before the camera is released.
        if (camera != null && cameraOpen) {
            cameraOpen = false;
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * カメラのプレビューを開始します。
     */
    public void startPreview() {
        if (camera != null) {
            try {
                // The surface is attached again before every start; any failure is only logged,
                // and previewing keeps its old value.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewing = true;
            } catch (Exception e) {
                Logger.logError("camera start preview failed", e);
            }
        }
    }

    /**
     * カメラのプレビューを停止します。
     */
    public void stopPreview() {
        if (camera != null) {
            previewing = false;
            camera.stopPreview();

        }
    }

    public void takePicture() {
        if (camera != null) {
            setPreviewing(false);
            setReadyForCapture(false);
            try {
                // The shutter callback plays the sound, no raw callback is requested, and the JPEG
                // data goes to this manager's onPictureTaken.
                camera.takePicture(shutterCallback, null, this);
            } catch (Exception e) {
                Logger.logError("camera takepicture failed", e);
                Toast msg = Toast.makeText(context, context.getString(StringRes.msg_camera_cannot_use),
                        Toast.LENGTH_SHORT);
                msg.show();
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
        // The listener gets the JPEG bytes first; only then does the preview restart and both
        // flags return to true, so the next capture can start.
        pictureListener.onPictureData(imageData);
        camera.startPreview();
        setPreviewing(true);
        setReadyForCapture(true);
    }

    public void requestAutoFocus() {
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.e("CameraManager", "Could not call autofocus");
        }
    }

    public boolean applyFlashMode() {
        // Returns true only when a camera is present, its current flash mode is auto, on or off,
        // and setParameters accepts it; the camera's own mode is written back, not the flashMode
        // field.
        boolean isOk = false;
        if (camera != null) {
            isOk = true;
            try {
                Camera.Parameters rawParams = camera.getParameters();
                String cacheMode = rawParams.getFlashMode();
                if (StringUtils.isBlank(cacheMode)) {
                    // フラッシュモードがなければ例外として終了
                    throw new RuntimeException();
                } else if (!"auto".equals(cacheMode)
                        && !"on".equals(cacheMode)
                        && !"off".equals(cacheMode)) {
                    // フラッシュモードが想定外でも例外とする
                    throw new RuntimeException();
                }
                rawParams.setFlashMode(cacheMode);
                camera.setParameters(rawParams);
            } catch (RuntimeException e) {
                isOk = false;
            }
        }
        return isOk;
    }

    public String cycleFlashMode() {
        String currentFlashMode;
        Camera.Parameters rawParams;
        try {
            rawParams = camera.getParameters();
            // Advances the camera's current mode around the cycle auto, on, off, auto; for
            // example, on becomes off.
            String cacheMode = rawParams.getFlashMode();
            if (StringUtils.isBlank(cacheMode)) {
                // フラッシュモードがなければ例外として終了
                throw new RuntimeException();
            } else if ("auto".equals(cacheMode)) {
                flashMode = "on";
            } else if ("on".equals(cacheMode)) {
                flashMode = "off";
            } else if ("off".equals(cacheMode)) {
                flashMode = "auto";
            } else {
                // フラッシュモードが想定外でも例外とする
                throw new RuntimeException();
            }

            rawParams.setFlashMode(flashMode);
            camera.setParameters(rawParams);
            // The preview restarts after the new parameters are set, and the returned value is the
            // mode read back from the same parameters object.
            camera.startPreview();
            currentFlashMode = rawParams.getFlashMode();
        } catch (RuntimeException e) {
            // A null camera, a blank or unknown mode, or a rejected setting all end here: the
            // flashMode field and the returned value fall back to auto.
            Logger.logError("camera resetFlash failed", e);
            flashMode = "auto";
            currentFlashMode = "auto";
        }
        return currentFlashMode;
    }

    private void applyParameters(Camera.Parameters rawParams) {
        // cacheオブジェクトに対して、FlashMode, PreviewSize, PictureSizeの設定を
        // 個別に行う
        // これは個別に行うことでアプリのクラッシユを防ぐ
        if (camera != null) {
            // 現在のパラメータにFlash modeをセット
            Camera.Parameters cacheParams = camera.getParameters();
            cacheParams.setFlashMode(rawParams.getFlashMode());
            // とりあえずフラッシュモード設定ができるかどうかでExceptionの処理
            try {
                camera.setParameters(cacheParams);
            } catch (RuntimeException e) {
                // After a rejection, the parameters are read again, so the rejected value is
                // dropped and the next step starts from what the camera accepted.
                cacheParams = camera.getParameters();
            }
            // When chooseBestSize found no size, these are the camera's existing preview and
            // picture sizes, written back unchanged.
            Camera.Size size = rawParams.getPreviewSize();
            cacheParams.setPreviewSize(size.width, size.height);
            // プレビューサイズ設定ができるかどうかでExceptionの処理
            try {
                camera.setParameters(cacheParams);
            } catch (RuntimeException e) {
                cacheParams = camera.getParameters();
            }
            size = rawParams.getPictureSize();
            cacheParams.setPictureSize(size.width, size.height);
            // 画像サイズ設定ができるかどうかでExceptionの処理
            try {
                camera.setParameters(cacheParams);
            } catch (RuntimeException e) {
                cacheParams = camera.getParameters();
            }

            // orientation属性を持つ場合のみ
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO
                    && rawParams.get("orientation") != null) {
                cacheParams.set("orientation", rawParams.get("orientation"));
                // orientaion設定ができるかどうかでExceptionの処理
                try {
                    camera.setParameters(cacheParams);
                } catch (RuntimeException e) {
                    cacheParams = camera.getParameters();
                }
            }
        }
    }

    /**
     * 機種に合わせたプレビューサイズ、画像サイズを取得<br>
     * @return size サイズ
     */
    private Camera.Size chooseBestSize() {
        // Picks the smallest 4:3 size of at least 640x480 that is both a preview size and a
        // picture size. If no size fits both lists, picture sizes alone are used. Without any 4:3
        // size it returns null.
        Camera.Size size = null;
        Camera.Parameters rawParams = getParameters();
        List<Camera.Size> previewSizes = rawParams.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = rawParams.getSupportedPictureSizes();

        // ソート
        SizeComparator comparator = new SizeComparator(this);
        // Both lists are sorted in place by width plus height, smallest first, so the selection
        // below takes the smallest size that qualifies.
        Collections.sort(previewSizes, comparator);
        Collections.sort(pictureSizes, comparator);

        List<Camera.Size> fittedSizes = new ArrayList();
        int ratioCode = 20;
        float baseRatio = 0.75f;

        // 該当サイズ選定
        for (Camera.Size previewSize : previewSizes) {
            // A size is 4:3 when round(height / width * 20 / 0.75) equals 20: 480/640 gives
            // exactly 20, while 720/1280 gives 15 and is rejected. The test accepts height/width
            // ratios from about 0.731 up to about 0.769.
            if (Math.round((float)previewSize.height / previewSize.width * ratioCode / baseRatio) == ratioCode) {
                for (Camera.Size pictureSize : pictureSizes) {
                    if (previewSize.width == pictureSize.width && previewSize.height == pictureSize.height) {
                        fittedSizes.add(previewSize);
                        break;
                    }
                }
            }
        }

        // 該当が存在しなくなった場合、画像サイズのみに限定して取得
        if (fittedSizes.isEmpty()) {
            for (Camera.Size pictureSize : pictureSizes) {
                if (Math.round((float)pictureSize.height / pictureSize.width * ratioCode / baseRatio) == ratioCode) {
                    fittedSizes.add(pictureSize);
                }
            }
        }

        Camera.Size preSize = null;
        for (Camera.Size s : fittedSizes) {
            // With sorted sizes 320x240, 640x480 and 800x600, the loop remembers 320x240 and
            // returns 640x480. A size that is under 640x480 in only one dimension is skipped. If
            // no size reaches 640x480, the last smaller size in sorted order is returned.
            size = s;
            // 640x480以上のサイズが見つかるまで繰り返す
            if (size.height < 480 && size.width < 640) {
                preSize = size;
                continue;
            } else if (size.height >= 480 && size.width >= 640) {
                return size;
            }
        }
        return preSize;
    }

    private Camera.Parameters getParameters() {
        return camera.getParameters();
    }

}
