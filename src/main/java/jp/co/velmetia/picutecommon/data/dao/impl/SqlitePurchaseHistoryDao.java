/*
 * SQLite implementation of the purchase history DAO over purchase_history, which looks up, inserts
 * and deletes rows by purchaseId. Columns map onto HistoryEntry fields as follows: _id to
 * productId, purchaseId to title, state to count, developerPayload to path and purchaseTime to
 * timestamp. Any change to this mapping must be made in both findByPurchaseId and insert.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.data.dao.PurchaseHistoryDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.HistoryEntry;

public class SqlitePurchaseHistoryDao extends DaoBase implements PurchaseHistoryDao {

    public SqlitePurchaseHistoryDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public HistoryEntry findByPurchaseId(String purchaseId) {

        HistoryEntry item = null;
        Cursor cursor = null;
        try {
            final String sql = "select _id, purchaseId, state, developerPayload, purchaseTime "
                    + " from purchase_history where purchaseId = ? ";

            cursor = getDatabase().rawQuery(sql, new String[] { purchaseId });

            // Only the first row with that purchaseId is read; no match gives null.
            if (cursor.moveToNext()) {
                item = new HistoryEntry();
                item.setProductId(cursor.getString(cursor.getColumnIndex("_id")));
                item.setTitle(cursor.getString(cursor.getColumnIndex("purchaseId")));
                item.setCount(cursor.getInt(cursor.getColumnIndex("state")));
                item.setPath(cursor.getString(cursor.getColumnIndex("developerPayload")));
                item.setTimestamp(cursor.getLong(cursor.getColumnIndex("purchaseTime")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    @Override
    public void insert(HistoryEntry item) {
        // Values are bound by position with no column list, so they must match the table's column
        // order and count exactly.
        final String sql = "insert into purchase_history values(?, ?, ?, ?, ?) ";

        getDatabase().execSQL(
                sql,
                new String[] { item.getProductId(), item.getTitle(), String.valueOf(item.getCount()),
                        item.getPath(), String.valueOf(item.getTimestamp()) });
    }

    @Override
    public void deleteByPurchaseId(String purchaseId) {
        final String sql = "delete from purchase_history where purchaseId = ? ";
        getDatabase().execSQL(sql, new String[] { purchaseId });
    }

}
