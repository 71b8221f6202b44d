/*
 * Concrete factory that maps each DAO interface to its SQLite-backed class, the preference
 * interface to the SharedPreferences-backed class, and the byte source to the HTTP image loader.
 * Every create method builds a new object on each call and passes the given handle and Context
 * straight to its constructor. DAOs are therefore not cached, and they share only what the caller
 * passes in.
 */
package jp.co.velmetia.picutecommon.data.dao.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.data.dao.RemoteBytesSource;
import jp.co.velmetia.picutecommon.data.dao.CodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.EffectResourceDao;
import jp.co.velmetia.picutecommon.data.dao.FontResourceDao;
import jp.co.velmetia.picutecommon.data.dao.PenResourceDao;
import jp.co.velmetia.picutecommon.data.dao.PurchaseHistoryDao;
import jp.co.velmetia.picutecommon.data.dao.ResourceDao;
import jp.co.velmetia.picutecommon.data.dao.PreferenceStore;
import jp.co.velmetia.picutecommon.data.dao.impl.NoticeImageDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SharedPrefsStore;
import jp.co.velmetia.picutecommon.data.dao.impl.SqliteCodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SqliteEffectResourceDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SqliteFontResourceDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SqlitePenResourceDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SqlitePurchaseHistoryDao;
import jp.co.velmetia.picutecommon.data.dao.impl.SqliteResourceStore;

public final class DefaultDaoFactory extends DaoFactory {

    /**
     * Private, so the only way to obtain the factory is getInstance.
     */
    private DefaultDaoFactory() {
    }

    /**
     * Stores itself in the field inherited from DaoFactory; if another subclass has already filled
     * that field, that object is returned instead.
     */
    public static DaoFactory getInstance() {
        if (instance == null) {
            instance = new DefaultDaoFactory();
        }

        return instance;
    }

    @Override
    public CodeResourceDao createCodeResourceDao(SQLiteDatabase db, Context context) {
        return new SqliteCodeResourceDao(db, context);
    }

    @Override
    public PreferenceStore createPreferenceStore(SharedPreferences.Editor editor, Context context) {
        return new SharedPrefsStore(editor, context);
    }

    @Override
    public ResourceDao createResourceDao(SQLiteDatabase db, Context context) {
        return new SqliteResourceStore(db, context);
    }

    @Override
    public EffectResourceDao createEffectResourceDao(SQLiteDatabase db, Context context) {
        return new SqliteEffectResourceDao(db, context);
    }

    @Override
    public PenResourceDao createPenResourceDao(SQLiteDatabase db, Context context) {
        return new SqlitePenResourceDao(db, context);
    }

    @Override
    public PurchaseHistoryDao createPurchaseHistoryDao(SQLiteDatabase db, Context context) {
        return new SqlitePurchaseHistoryDao(db, context);
    }

    @Override
    public FontResourceDao createFontResourceDao(SQLiteDatabase db, Context context) {
        return new SqliteFontResourceDao(db, context);
    }

    /**
     * The database handle is passed on, although the returned loader fetches its bytes over HTTP
     * rather than from SQLite.
     */
    @Override
    public RemoteBytesSource createRemoteBytesSource(SQLiteDatabase db, Context context) {
        return new NoticeImageDao(db, context);
    }

}
