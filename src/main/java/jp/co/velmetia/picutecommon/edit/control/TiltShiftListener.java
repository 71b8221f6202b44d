package jp.co.velmetia.picutecommon.edit.control;

import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;

/**
 * ぼかしの変更を処理するためのリスナー<br>
 */
public interface TiltShiftListener {
    /**
     * ぼかし情報の変更時に呼び出される<br>
     * 
     * @param state 変更後のぼかし情報
     */
    public void onTiltShiftChanged(TiltShiftState state);
}
