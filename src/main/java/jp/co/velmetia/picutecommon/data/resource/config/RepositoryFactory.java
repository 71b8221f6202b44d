/*
 * Abstract factory for the data layer's repositories, with one create method per repository
 * interface. Each method takes the Android context plus the handle its implementation needs: an
 * SQLiteDatabase, a SharedPreferences editor, or nothing more for notices.
 */
package jp.co.velmetia.picutecommon.data.resource.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.data.resource.CacheCleaner;
import jp.co.velmetia.picutecommon.data.resource.ItemRepository;
import jp.co.velmetia.picutecommon.data.resource.NoticeRepository;
import jp.co.velmetia.picutecommon.data.resource.PreferenceStore;
import jp.co.velmetia.picutecommon.data.resource.PurchaseRecorder;
import jp.co.velmetia.picutecommon.data.resource.ResourceRepository;

public abstract class RepositoryFactory {
    /**
     * Shared by all subclasses, so it holds one concrete factory at a time, and whichever
     * subclass's getInstance runs first fills it.
     */
    protected static RepositoryFactory instance;

    public abstract NoticeRepository createNoticeRepository(Context context);

    public abstract ResourceRepository createResourceRepository(SQLiteDatabase db, Context context);

    public abstract PreferenceStore createPreferenceStore(SharedPreferences.Editor editor, Context context);

    public abstract CacheCleaner createCacheCleaner(SQLiteDatabase db, Context context);

    public abstract PurchaseRecorder createPurchaseRecorder(SQLiteDatabase db, Context context);

    public abstract ItemRepository createItemRepository(SQLiteDatabase db, Context context);
}
