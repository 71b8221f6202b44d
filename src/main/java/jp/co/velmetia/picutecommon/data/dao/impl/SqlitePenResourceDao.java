package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.PenResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.PurchaseRecord;

/**
 * Reads every pen_resource row into a PurchaseRecord.
 */
public class SqlitePenResourceDao extends DaoBase implements PenResourceDao {

    public SqlitePenResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<PurchaseRecord> purchaseRecords = null;

        Cursor cursor = null;
        try {
            final String sql = "select _id, productId, purchaseId, showName, typeId, styleId,"
                    + " dotted, endCircle, historyFlag, payFlag, lowresResourceUrl, highresResourceUrl, historyUpdateTime"
                    + " from pen_resource order by _id asc";

            cursor = getDatabase().rawQuery(sql, null);

            // Returns null when the table is empty; rows come in _id order.
            if (!cursor.isAfterLast()) {
                purchaseRecords = new ArrayList<PurchaseRecord>();
                while (cursor.moveToNext()) {
                    PurchaseRecord purchaseRecord = new PurchaseRecord();

                    // Column and setter names do not line up: dotted fills historyFlag, endCircle
                    // fills payFlag, historyFlag fills version, payFlag fills sortOrder. Keep this
                    // pairing when the table or PurchaseRecord changes.
                    purchaseRecord.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
                    purchaseRecord.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
                    purchaseRecord.setPurchaseId(cursor.getString(cursor.getColumnIndex("purchaseId")));
                    purchaseRecord.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    purchaseRecord.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
                    purchaseRecord.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
                    purchaseRecord.setHistoryFlag(cursor.getInt(cursor.getColumnIndex("dotted")));
                    purchaseRecord.setPayFlag(cursor.getInt(cursor.getColumnIndex("endCircle")));
                    purchaseRecord.setVersion(cursor.getInt(cursor.getColumnIndex("historyFlag")));
                    purchaseRecord.setSortOrder(cursor.getInt(cursor.getColumnIndex("payFlag")));
                    purchaseRecord.setLowresResourceUrl(cursor.getString(cursor.getColumnIndex("lowresResourceUrl")));
                    purchaseRecord.setHighresResourceUrl(cursor.getString(cursor.getColumnIndex("highresResourceUrl")));

                    purchaseRecords.add(purchaseRecord);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return purchaseRecords;
    }

}
