package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.EffectResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.ItemLayout;

/**
 * Reads effect_resource in _id order. The numeric columns fill ItemLayout setters by position:
 * saturation to offsetX, contrast to offsetY, hue_r to width, hue_g to height, hue_b to scaleX,
 * brightness to scaleY.
 */
public class SqliteEffectResourceDao extends DaoBase implements EffectResourceDao {

    public SqliteEffectResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<ItemLayout> itemLayouts = null;

        Cursor cursor = null;
        try {
            final String sql = "select productId, effectName, saturation, contrast, hue_r, hue_g, hue_b, brightness"
                    + " from effect_resource order by _id asc";

            cursor = getDatabase().rawQuery(sql, null);

            // Returns null, not an empty list, when the table is empty.
            if (!cursor.isAfterLast()) {
                itemLayouts = new ArrayList<ItemLayout>();
                while (cursor.moveToNext()) {
                    ItemLayout itemLayout = new ItemLayout();
                    itemLayout.setLabel(cursor.getString(cursor.getColumnIndex("productId")));
                    itemLayout.setImagePath(cursor.getString(cursor.getColumnIndex("effectName")));
                    itemLayout.setOffsetX(cursor.getFloat(cursor.getColumnIndex("saturation")));
                    itemLayout.setOffsetY(cursor.getFloat(cursor.getColumnIndex("contrast")));
                    itemLayout.setWidth(cursor.getFloat(cursor.getColumnIndex("hue_r")));
                    itemLayout.setHeight(cursor.getFloat(cursor.getColumnIndex("hue_g")));
                    itemLayout.setScaleX(cursor.getFloat(cursor.getColumnIndex("hue_b")));
                    itemLayout.setScaleY(cursor.getFloat(cursor.getColumnIndex("brightness")));

                    itemLayouts.add(itemLayout);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return itemLayouts;
    }

}
