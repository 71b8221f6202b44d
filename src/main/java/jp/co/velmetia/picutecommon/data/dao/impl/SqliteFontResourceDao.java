/*
 * Loads the font_resource rows whose fontId starts with "labeldef" into FontInfo objects, ordered
 * by fontId as text, and closes the cursor in finally. Returns null, not an empty list, when
 * nothing matches.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.FontResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.FontInfo;

public class SqliteFontResourceDao extends DaoBase implements FontResourceDao {

    public SqliteFontResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<FontInfo> items = null;

        Cursor cursor = null;
        try {
            // LIKE with a trailing % is a prefix match, and SQLite's LIKE ignores ASCII case by
            // default, so "LabelDef1" would match too.
            final String sql = "select fontId, fontName, isBold, fontColor, havaFrame, frameColor"
                    + " from font_resource where fontId like 'labeldef%'  order by fontId asc";

            cursor = getDatabase().rawQuery(sql, null);

            // Skipped for an empty result, so items stays null.
            if (!cursor.isAfterLast()) {
                items = new ArrayList<FontInfo>();
                while (cursor.moveToNext()) {
                    FontInfo fontInfo = new FontInfo();
                    fontInfo.setFontId(cursor.getString(cursor.getColumnIndex("fontId")));
                    fontInfo.setFontName(cursor.getString(cursor.getColumnIndex("fontName")));
                    // isBold, fontColor and frameColor are read as ints, and the havaFrame column
                    // feeds setHasFrame.
                    fontInfo.setIsBold(cursor.getInt(cursor.getColumnIndex("isBold")));
                    fontInfo.setFontColor(cursor.getInt(cursor.getColumnIndex("fontColor")));
                    fontInfo.setHasFrame(cursor.getInt(cursor.getColumnIndex("havaFrame")));
                    fontInfo.setFrameColor(cursor.getInt(cursor.getColumnIndex("frameColor")));

                    items.add(fontInfo);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

}
