package jp.co.velmetia.picutecommon.data.dao;

import java.util.List;

/**
 *
 * フォントリソースデータアクセスオブジェクトインタフェース。
 */
public interface FontResourceDao {

    /**
     * フォント情報リストを取得する。
     *
     * @return フォント情報リスト。
     */
    public List getAll();

}
