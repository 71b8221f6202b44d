package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.CodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.ServerSettings;

public class SqliteCodeResourceDao extends DaoBase implements CodeResourceDao {

    public SqliteCodeResourceDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    @Override
    public List getAll() {

        List<ServerSettings> serverSettings = null;

        Cursor cursor = null;
        try {
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg"
                    + " from code_resource where codeFlg <> ? ";

            cursor = getDatabase().rawQuery(sql, new String[] { "9" });

            // Returns null, not an empty list, when no row matches.
            if (!cursor.isAfterLast()) {
                serverSettings = new ArrayList<ServerSettings>();
                while (cursor.moveToNext()) {
                    ServerSettings setting = new ServerSettings();
                    setting.setBaseUrl(cursor.getString(cursor.getColumnIndex("typeId")));
                    setting.setApiKey(cursor.getString(cursor.getColumnIndex("styleId")));
                    setting.setUserId(cursor.getString(cursor.getColumnIndex("showName")));
                    setting.setDeviceId(cursor.getString(cursor.getColumnIndex("resourceName")));
                    setting.setSessionToken(cursor.getString(cursor.getColumnIndex("resourceDName")));
                    setting.setLocale(cursor.getString(cursor.getColumnIndex("codeFlg")));

                    serverSettings.add(setting);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return serverSettings;
    }

    @Override
    public List findByType(String typeId) {

        List<ServerSettings> serverSettings = null;

        Cursor cursor = null;
        try {
            // Style "00" is excluded; results come sorted by styleId.
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright"
                    + " from code_resource where typeId = ? and styleId <> ? order by styleId asc ";

            cursor = getDatabase().rawQuery(sql, new String[] { typeId, "00" });

            // Returns null when the type has no other styles.
            if (!cursor.isAfterLast()) {
                serverSettings = new ArrayList<ServerSettings>();
                while (cursor.moveToNext()) {
                    ServerSettings setting = new ServerSettings();
                    setting.setBaseUrl(cursor.getString(cursor.getColumnIndex("typeId")));
                    setting.setApiKey(cursor.getString(cursor.getColumnIndex("styleId")));
                    setting.setUserId(cursor.getString(cursor.getColumnIndex("showName")));
                    setting.setDeviceId(cursor.getString(cursor.getColumnIndex("resourceName")));
                    setting.setSessionToken(cursor.getString(cursor.getColumnIndex("resourceDName")));
                    setting.setLocale(cursor.getString(cursor.getColumnIndex("codeFlg")));
                    setting.setRegion(cursor.getString(cursor.getColumnIndex("copyright")));

                    serverSettings.add(setting);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return serverSettings;
    }

    @Override
    public ServerSettings findByTypeAndStyle(String typeId, String styleId) {

        ServerSettings serverSettings = null;

        Cursor cursor = null;
        try {
            final String sql = "select typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright"
                    + " from code_resource where typeId = ? and styleId = ? ";

            cursor = getDatabase().rawQuery(sql, new String[] { typeId, styleId });

            // Only the first matching row is read; null when none matches.
            if (cursor != null && cursor.moveToNext()) {
                serverSettings = new ServerSettings();
                serverSettings.setBaseUrl(cursor.getString(cursor.getColumnIndex("typeId")));
                serverSettings.setApiKey(cursor.getString(cursor.getColumnIndex("styleId")));
                serverSettings.setUserId(cursor.getString(cursor.getColumnIndex("showName")));
                serverSettings.setDeviceId(cursor.getString(cursor.getColumnIndex("resourceName")));
                serverSettings.setSessionToken(cursor.getString(cursor.getColumnIndex("resourceDName")));
                serverSettings.setLocale(cursor.getString(cursor.getColumnIndex("codeFlg")));
                serverSettings.setRegion(cursor.getString(cursor.getColumnIndex("copyright")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return serverSettings;
    }

    @Override
    public void insert(ServerSettings serverSettings) {
        // codeFlg is always written as "2", whatever the locale getter holds.
        getDatabase()
                .execSQL(
                        "INSERT INTO code_resource(typeId, styleId, showName, resourceName, resourceDName, codeFlg, copyright) values (?, ?, ?, ?, ?, ?, ?)",
                        new Object[] { serverSettings.getBaseUrl(), serverSettings.getApiKey(),
                                serverSettings.getUserId(), serverSettings.getDeviceId(), serverSettings.getSessionToken(),
                                "2", serverSettings.getRegion() });
    }

    @Override
    public void delete(String typeId, String styleId) {
        // Removes every row with this type and style pair.
        getDatabase().execSQL("delete from code_resource where typeId = ? and styleId = ? ",
                new Object[] { typeId, styleId });
    }

}
