package jp.co.velmetia.picutecommon.edit.control;

import jp.co.velmetia.picutecommon.edit.model.Stamp;

/**
 * コントロールのタッチをトラッキングするクラスのリスナー<br>
 */
public interface ControlListener {
    /**
     * コントローラをタッチしたときのリスナー<br>
     * 
     * @param type タッチされたコントローラの種類
     * @param stamp コントローラがトラッキングしているスタンプ
     */
    public void onControl(ControlType type, Stamp stamp);
}
