/*
 * Opens the application's SQLite database once and brings its schema to the requested version by
 * running SQL files packaged as classpath resources. The constructor reads the stored version: 0
 * runs the create script, and any other differing value runs the upgrade scripts. The new version
 * is written in the same transaction, so a failing script leaves the old version in place.
 */
package jp.co.velmetia.picutecommon.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.data.DataHub;

/**
 * データベースヘルパー
 */
public class DatabaseHelper {

    /** インスタンス */
    private static DatabaseHelper instance;

    private SQLiteDatabase database;

    /**
     * コンストラクタ
     */
    private DatabaseHelper(int version) {
        // The field must be set before createTables or upgradeTables run, because executeDdlFile
        // goes through getDatabase, which returns this same open handle and so stays inside the
        // transaction.
        database = openDatabase();
        int currentVersion = database.getVersion();
        if (currentVersion != version) {
            database.beginTransaction();
            try {
                if (currentVersion == 0) {
                    createTables(database);
                } else {
                    upgradeTables(database, currentVersion, version);
                }
                database.setVersion(version);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * インスタンスを取得する
     * 
     * @return インスタンス
     */
    public static synchronized DatabaseHelper getInstance(int version) {
        // The version argument matters only on the first call; later calls return the existing
        // instance unchanged.
        if (instance == null) {
            instance = new DatabaseHelper(version);
        }

        return instance;
    }

    /**
     * テーブルを作成する
     */
    private void createTables(SQLiteDatabase db) {
        Logger.logInfo("DB onCreate start");

        // DBを作成
        db.beginTransaction();
        try {
            executeDdlFile("mticamera");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * テーブルを更新する
     */
    private void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo("DB onUpgrade start");

        // A lower requested version runs no script, yet the constructor still records it as the
        // new version.
        if (newVersion > oldVersion) {
            db.beginTransaction();
            try {
                // Each check uses <=, so an older database runs every later step in order; for
                // example, picute at version 1 runs mticameraUpdate, picuteUpdate and
                // mticameraUpdate2, while at version 3 it runs only mticameraUpdate2.
                if ("picute".equals(AppPaths.versionName)) {
                    if (oldVersion <= 1) {
                        executeDdlFile("mticameraUpdate");
                    }
                    if (oldVersion <= 2) {
                        executeDdlFile("picuteUpdate");
                    }
                    if (oldVersion <= 3) {
                        executeDdlFile("mticameraUpdate2");
                    }
                } else {
                    if (oldVersion <= 1) {
                        executeDdlFile("mticameraUpdate");
                    }
                    if (oldVersion <= 2) {
                        executeDdlFile("mticameraUpdate2");
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * ddl実行
     */
    private void executeDdlFile(String fileName) {
        BufferedReader reader = null;
        try {
            String query = null;
            // For a package a.b this builds /a/b/common/database/ddl/mticamera.sql, an absolute
            // resource path resolved through this class.
            String name = "/" + AppPaths.packageName.replace(".", "/") + "/common/database/ddl/" + fileName
                    + ".sql";
            InputStream is = this.getClass().getResourceAsStream(name);

            InputStreamReader isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);

            // Each non-empty line runs as one statement, so a statement split over several lines
            // would be sent in pieces.
            while ((query = reader.readLine()) != null) {
                Logger.logInfo("executeDdl#query = " + query);
                if (query.length() != 0) {
                    getDatabase().execSQL(query);
                }
            }
        } catch(IOException ex) {
            // Only read errors are caught and logged here; an exception from execSQL propagates
            // and leaves the caller's transaction unmarked, so it rolls back.
            Logger.logError("executeDdl " + ex.getClass().getName(), ex);
        } finally {
            // Closing the reader closes the resource stream too.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                // every line has been read or the error above was logged; nothing is left to do
            }
        }
    }

    /**
     * データベースを開く
     * 
     * @return SQLiteDatabase
     */
    private SQLiteDatabase openDatabase() {
        String dbName = DataHub.getInstance().getFileConfig().getFileName();
        // openOrCreateDatabase creates the file under the configured base directory if it does not
        // exist yet.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(DataHub.getInstance().getFileConfig().getBaseDir(), dbName), null);
        Logger.logVerbose("openDatabase#path = " + db.getPath());

        return db;
    }

    /**
     * データベースを取得する。(開いていない場合は開く)
     * 
     * @return SQLiteDatabase
     */
    public synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase result = null;

        // When the held handle is closed, openDatabase is called and its result is returned
        // without being stored in the field.
        if (database != null && database.isOpen()) {
            result = database;
        } else {
            result = openDatabase();
        }

        return result;
    }

}
