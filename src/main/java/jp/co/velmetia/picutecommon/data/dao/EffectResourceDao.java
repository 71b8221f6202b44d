package jp.co.velmetia.picutecommon.data.dao;

import java.util.List;

/**
 *
 * エフェクトリソースデータアクセスオブジェクトインタフェース。
 */
public interface EffectResourceDao {

    /**
     * エフェクトリソースリストを取得する。
     *
     * @return エフェクトリソースリスト。
     */
    public List getAll();

}
