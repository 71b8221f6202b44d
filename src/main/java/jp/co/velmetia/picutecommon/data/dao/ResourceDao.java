package jp.co.velmetia.picutecommon.data.dao;

import java.util.List;

import jp.co.velmetia.picutecommon.model.ResourceItem;

/**
 *
 * リソースデータアクセスオブジェクトインタフェース。
 */
public interface ResourceDao {

    /**
     * リソースアイテムリストを取得する。
     *
     * @return リソースアイテムリスト。
     */
    public List getAll();

    /**
     * コード種類、コードスタイルに対応するリソースアイテムリストを取得する。
     *
     * @param typeId コード種類。
     * @param styleId コードスタイル。
     *
     * @return リソースアイテムリスト。
     */
    public List getAllByTypeAndStyle(String typeId, String styleId);

    /**
     * リソース名に対応するリソースアイテムを取得する。
     *
     * @param name リソース名。
     *
     * @return リソースアイテム。
     */
    public ResourceItem findByName(String name);

    /**
     * リソースレコード数を設定する。
     *
     * @param count レコード数。
     */
    public void setCount(int count);

    /**
     * リソースアイテムを挿入する。
     *
     * @param item リソースアイテム。
     */
    public void insert(ResourceItem item);

    /**
     * コード種類、コードスタイルに対応するリソースレコード数を取得する。
     *
     * @param typeId コード種類。
     * @param styleId コードスタイル。
     *
     * @return レコード数。
     */
    public int countByTypeAndStyle(String typeId, String styleId);

    /**
     * リソース名に対応するレコードを削除する。
     *
     * @param name リソース名。
     */
    public void deleteByName(String name);

}
