package jp.co.velmetia.picutecommon.data.dao;

import java.util.List;

/**
 *
 * ペンリソースデータアクセスオブジェクトインタフェース。
 */
public interface PenResourceDao {

    /**
     * ペンリソース情報を取得する。
     *
     * @return ペンリソース情報リスト。
     */
    public List getAll();

}
