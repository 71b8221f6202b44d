/*
 * Loads every effect_resource row into an EffectResource. Product id and name are read as text,
 * and the six adjustment values (saturation, contrast, three hue channels, brightness) are read as
 * floats. The cursor is closed in finally, and an empty table yields null rather than an empty
 * list.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.EffectResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.EffectResource;

/**
 * Reads effect_resource in _id order.
 */
public class SqliteEffectResourceDao extends DaoBase implements EffectResourceDao {

    public SqliteEffectResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<EffectResource> effectResources = null;

        Cursor cursor = null;
        try {
            final String sql = "select productId, effectName, saturation, contrast, hue_r, hue_g, hue_b, brightness"
                    + " from effect_resource order by _id asc";

            // The query has no placeholders, so null is passed for the bind arguments.
            cursor = getDatabase().rawQuery(sql, null);

            // On an empty result a fresh cursor reports isAfterLast, which leaves effectResources
            // null.
            if (!cursor.isAfterLast()) {
                effectResources = new ArrayList<EffectResource>();
                while (cursor.moveToNext()) {
                    EffectResource effectResource = new EffectResource();
                    // Each column is located by name through getColumnIndex, so the mapping does
                    // not depend on the order of the select list.
                    effectResource.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
                    effectResource.setEffectName(cursor.getString(cursor.getColumnIndex("effectName")));
                    effectResource.setSaturation(cursor.getFloat(cursor.getColumnIndex("saturation")));
                    effectResource.setContrast(cursor.getFloat(cursor.getColumnIndex("contrast")));
                    effectResource.setHueR(cursor.getFloat(cursor.getColumnIndex("hue_r")));
                    effectResource.setHueG(cursor.getFloat(cursor.getColumnIndex("hue_g")));
                    effectResource.setHueB(cursor.getFloat(cursor.getColumnIndex("hue_b")));
                    effectResource.setBrightness(cursor.getFloat(cursor.getColumnIndex("brightness")));

                    effectResources.add(effectResource);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null when the table has no rows.
        return effectResources;
    }

}
