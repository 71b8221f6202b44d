/*
 * SQLite implementation of the code resource DAO over the code_resource table. The three read
 * methods follow one pattern: run a parameterized rawQuery, copy each row's columns by name into a
 * CodeResource, and close the cursor in finally even if mapping throws. List reads return null,
 * not an empty list, when no row matches. Insert and delete each issue a single execSQL statement
 * with bound arguments.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.CodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.CodeResource;

public class SqliteCodeResourceDao extends DaoBase implements CodeResourceDao {

    public SqliteCodeResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        // Stays null unless the query yields at least one row.
        List<CodeResource> codeResources = null;

        Cursor cursor = null;
        try {
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg"
                    + " from code_resource where codeFlg <> ? ";

            // Rows whose codeFlg equals the string "9" are left out; the flag is bound as text.
            cursor = getDatabase().rawQuery(sql, new String[] { "9" });

            // A fresh cursor over an empty result reports isAfterLast, so an empty table or a
            // fully filtered result skips creating the list and the method returns null.
            if (!cursor.isAfterLast()) {
                codeResources = new ArrayList<CodeResource>();
                // Starting before the first row, moveToNext visits each row exactly once.
                while (cursor.moveToNext()) {
                    CodeResource codeResource = new CodeResource();
                    codeResource.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
                    codeResource.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
                    codeResource.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    codeResource.setResourceName(cursor.getString(cursor.getColumnIndex("resourceName")));
                    codeResource.setResourceDName(cursor.getString(cursor.getColumnIndex("resourceDName")));
                    codeResource.setCodeFlg(cursor.getString(cursor.getColumnIndex("codeFlg")));

                    codeResources.add(codeResource);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Callers must treat null here as the empty case.
        return codeResources;
    }

    @Override
    public List findByType(String typeId) {

        List<CodeResource> codeResources = null;

        Cursor cursor = null;
        try {
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright"
                    + " from code_resource where typeId = ? and styleId <> ? order by styleId asc ";

            // Binds the requested type and excludes style "00"; styleId sorts as text, so for
            // example "10" comes before "2".
            cursor = getDatabase().rawQuery(sql, new String[] { typeId, "00" });

            if (!cursor.isAfterLast()) {
                codeResources = new ArrayList<CodeResource>();
                while (cursor.moveToNext()) {
                    CodeResource codeResource = new CodeResource();
                    codeResource.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
                    codeResource.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
                    codeResource.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    codeResource.setResourceName(cursor.getString(cursor.getColumnIndex("resourceName")));
                    codeResource.setResourceDName(cursor.getString(cursor.getColumnIndex("resourceDName")));
                    codeResource.setCodeFlg(cursor.getString(cursor.getColumnIndex("codeFlg")));
                    codeResource.setCopyright(cursor.getString(cursor.getColumnIndex("copyright")));

                    codeResources.add(codeResource);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return codeResources;
    }

    @Override
    public CodeResource findByTypeAndStyle(String typeId, String styleId) {

        CodeResource codeResource = null;

        Cursor cursor = null;
        try {
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright"
                    + " from code_resource where typeId = ? and styleId = ? ";

            cursor = getDatabase().rawQuery(sql, new String[] { typeId, styleId });

            // Only the first matching row is used; with no match the method returns null.
            if (cursor != null && cursor.moveToNext()) {
                codeResource = new CodeResource();
                codeResource.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
                codeResource.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
                codeResource.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                codeResource.setResourceName(cursor.getString(cursor.getColumnIndex("resourceName")));
                codeResource.setResourceDName(cursor.getString(cursor.getColumnIndex("resourceDName")));
                codeResource.setCodeFlg(cursor.getString(cursor.getColumnIndex("codeFlg")));
                codeResource.setCopyright(cursor.getString(cursor.getColumnIndex("copyright")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return codeResource;
    }

    @Override
    public void insert(CodeResource codeResource) {
        // The codeFlg column is always written as "2", whatever flag the passed object carries, so
        // a row inserted here is never dropped by getAll's "9" filter.
        getDatabase()
                .execSQL(
                        "INSERT INTO code_resource(typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright) values (?, ?, ?, ?, ?, ?, ?)",
                        new Object[] { codeResource.getTypeId(), codeResource.getStyleId(),
                                codeResource.getShowName(), codeResource.getResourceName(), codeResource.getResourceDName(),
                                "2", codeResource.getCopyright() });
    }

    @Override
    public void delete(String typeId, String styleId) {
        // Removes every row with that type and style pair; a delete that matches no rows simply
        // changes nothing.
        getDatabase().execSQL("delete from code_resource where typeId = ? and styleId = ? ",
                new Object[] { typeId, styleId });
    }

}
