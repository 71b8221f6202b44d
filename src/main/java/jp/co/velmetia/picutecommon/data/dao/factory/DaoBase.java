/*
 * Base for the DAO implementations, holding the Context and either a SQLite database or a
 * SharedPreferences editor, depending on which constructor ran; the other handle stays null.
 */
package jp.co.velmetia.picutecommon.data.dao.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

public class DaoBase {

    private SQLiteDatabase database;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Used by the preference-backed store, so getDatabase returns null for these objects.
     */
    public DaoBase(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    /**
     * Used by the SQLite DAOs, so getEditor returns null for these objects.
     */
    public DaoBase(SQLiteDatabase database, Context context) {
        this.database = database;
        this.context = context;
    }

    /**
     * @return database
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * @return context
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * @return editor
     */
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

}
