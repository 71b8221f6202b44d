package jp.co.velmetia.picutecommon.edit.control;

/**
 * ハンドルの種類<br>
 */
public enum ControlType {
    /**
     * 拡大コントローラ
     */
    ZOOM_UP,
    /**
     * 縮小コントローラ
     */
    ZOOM_DOWN,
    /**
     * 反時計軌道上のコントローラ
     */
    ROTATE_LEFT,
    /**
     * 時計軌道上のコントローラ
     */
    ROTATE_RIGHT,
    /**
     * 削除コントローラ
     */
    DELETE,
    /**
     * なし
     */
    NONE
}
