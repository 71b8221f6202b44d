/*
 * SQLite implementation of the pen resource DAO: one ordered query over pen_resource, with each
 * row copied by column name into a PenResource and the cursor closed in finally. Ids and flag
 * columns are read as ints, and text columns as strings. An empty table yields null.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.PenResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.PenResource;

/**
 * Reads every pen_resource row into a PenResource.
 */
public class SqlitePenResourceDao extends DaoBase implements PenResourceDao {

    public SqlitePenResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<PenResource> penResources = null;

        Cursor cursor = null;
        try {
            final String sql = "select _id, productId, purchaseId, showName, typeId, styleId,"
                    + " dotted, endCircle, historyFlag, payFlag, lowresResourceUrl, highresResourceUrl, historyUpdateTime"
                    + " from pen_resource order by _id asc";

            // Ordering by _id keeps the list order stable across calls; for example, rows with ids
            // 3, 1 and 2 come back as 1, 2, 3.
            cursor = getDatabase().rawQuery(sql, null);

            // On an empty result the cursor reports isAfterLast before the loop, which leaves
            // penResources null.
            if (!cursor.isAfterLast()) {
                penResources = new ArrayList<PenResource>();
                while (cursor.moveToNext()) {
                    PenResource penResource = new PenResource();

                    // The row's _id is kept as the record id, read as an int.
                    penResource.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
                    penResource.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
                    penResource.setPurchaseId(cursor.getString(cursor.getColumnIndex("purchaseId")));
                    penResource.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    penResource.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
                    penResource.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
                    // dotted, endCircle, historyFlag and payFlag are integer columns copied as
                    // they are; this method does not interpret their values.
                    penResource.setDotted(cursor.getInt(cursor.getColumnIndex("dotted")));
                    penResource.setEndCircle(cursor.getInt(cursor.getColumnIndex("endCircle")));
                    penResource.setHistoryFlag(cursor.getInt(cursor.getColumnIndex("historyFlag")));
                    penResource.setPayFlag(cursor.getInt(cursor.getColumnIndex("payFlag")));
                    // Both resolution URLs are copied as strings, and either comes back null when
                    // its column is null.
                    penResource.setLowresResourceUrl(cursor.getString(cursor.getColumnIndex("lowresResourceUrl")));
                    penResource.setHighresResourceUrl(cursor.getString(cursor.getColumnIndex("highresResourceUrl")));

                    penResources.add(penResource);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return penResources;
    }

}
