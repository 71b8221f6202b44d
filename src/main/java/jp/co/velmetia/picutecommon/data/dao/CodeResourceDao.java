package jp.co.velmetia.picutecommon.data.dao;

import java.util.List;

import jp.co.velmetia.picutecommon.model.CodeResource;

/**
 *
 * コード種類リソースデータアクセスオブジェクトインタフェース。
 */
public interface CodeResourceDao {

    /**
     * コードリソース情報リストを取得する。
     *
     * @return コードリソース情報リスト。
     */
    public List getAll();

    /**
     * コード種類に対応するコードリソース情報リストを取得する。
     *
     * @param typeId コード種類。
     *
     * @return コードリソース情報リスト。
     */
    public List findByType(String typeId);

    /**
     * コード種類、コードスタイルに対応するコードリソース情報を取得する。
     *
     * @param typeId コード種類。
     * @param styleId コードスタイル。
     *
     * @return コードリソース情報。
     */
    public CodeResource findByTypeAndStyle(String typeId, String styleId);

    /**
     * コードリソース情報を挿入する。
     *
     * @param codeResource コードリソース情報。
     */
    public void insert(CodeResource codeResource);

    /**
     * コード種類、コードスタイルに対応するコードリソース情報を削除する。
     *
     * @param typeId コード種類。
     * @param styleId コードスタイル。
     */
    public void delete(String typeId, String styleId);

}
