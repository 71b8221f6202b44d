/*
 * Common base for repository implementations. Every instance copies the repository factory, DAO
 * factory and file config from the DataHub singleton as it is constructed. Each constructor fills
 * only its own subset of context, database and editor, and leaves the rest null.
 */
package jp.co.velmetia.picutecommon.data.resource.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.data.DataHub;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoFactory;

public abstract class BaseRepository {
    /**
     * These initializers run before any constructor body, so each repository holds whatever
     * DataHub returns at the moment it is built.
     */
    protected RepositoryFactory factory = DataHub.getInstance().getStorage();
    protected DaoFactory daoFactory = DataHub.getInstance().getDaoFactory();
    protected DatabaseConfig config = DataHub.getInstance().getFileConfig();
    protected Context context;
    protected SQLiteDatabase database;
    protected SharedPreferences.Editor editor;

    public BaseRepository() {
    }

    public BaseRepository(SQLiteDatabase database, Context context) {
        this.database = database;
        this.context = context;
    }

    public BaseRepository(Context context) {
        this.context = context;
    }

    public BaseRepository(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }
}
