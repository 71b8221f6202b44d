package jp.co.velmetia.picutecommon.control.camera;

/**
 * カメラ状態イベント受信用リスナー。<br>
 * メイン画面上のカメライベントを受信する口を持つインターフェース<br>
 */
public interface CameraEventListener {

    /**
     * カメラのプレビューが再開されたことを通知する<br>
     */
    public void onPreviewStart();

    /**
     * カメラのプレビューが停止することを通知する<br>
     */
    public void onPreviewStop();

    /**
     * 写真撮影を通知する<br>
     */
    public void onCapture();

    /**
     * 再試行通知<br>
     */
    public void onRetry();
}
