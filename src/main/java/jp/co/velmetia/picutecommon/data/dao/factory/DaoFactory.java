/*
 * Abstract factory that builds each DAO interface implementation from a Context plus either a
 * SQLite database or, for the preference store, a SharedPreferences editor. Concrete subclasses
 * keep their singleton in the shared protected field, and DataHub can hold one factory for callers
 * to fetch.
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

public abstract class DaoFactory {

    /**
     * Shared by all subclasses, so whichever subclass's getInstance fills it first decides what
     * later getInstance calls return.
     */
    protected static DaoFactory instance;

    public abstract RemoteBytesSource createRemoteBytesSource(SQLiteDatabase db, Context context);

    public abstract CodeResourceDao createCodeResourceDao(SQLiteDatabase db, Context context);

    public abstract PreferenceStore createPreferenceStore(SharedPreferences.Editor editor, Context context);

    public abstract ResourceDao createResourceDao(SQLiteDatabase db, Context context);

    public abstract EffectResourceDao createEffectResourceDao(SQLiteDatabase db, Context context);

    public abstract PenResourceDao createPenResourceDao(SQLiteDatabase db, Context context);

    public abstract PurchaseHistoryDao createPurchaseHistoryDao(SQLiteDatabase db, Context context);

    public abstract FontResourceDao createFontResourceDao(SQLiteDatabase db, Context context);

}
