package jp.co.velmetia.picutecommon.data.dao;

import jp.co.velmetia.picutecommon.model.HistoryEntry;

/**
 *
 * 購入履歴データアクセスオブジェクトインタフェース。
 */
public interface PurchaseHistoryDao {

    /**
     * 購入IDに対応する履歴情報を取得する。
     *
     * @param purchaseId 購入ID。
     *
     * @return 履歴情報。
     */
    public HistoryEntry findByPurchaseId(String purchaseId);

    /**
     * 履歴情報を挿入する。
     *
     * @param item 履歴情報。
     */
    public void insert(HistoryEntry item);

    /**
     * 購入IDに対応する履歴情報を削除する。
     *
     * @param purchaseId 購入ID。
     */
    public void deleteByPurchaseId(String purchaseId);

}
