/*
 * Concrete RepositoryFactory that maps each repository interface to its implementation in
 * resource.db, passing the caller's database or editor and the context straight through. The
 * notice repository is built from a context alone, the preference store from a SharedPreferences
 * editor, and the other four from the given SQLiteDatabase. Every create call returns a new
 * object; only the factory itself is a lazily created singleton, held in
 * RepositoryFactory.instance.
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
import jp.co.velmetia.picutecommon.resource.db.CacheCleanerImpl;
import jp.co.velmetia.picutecommon.resource.db.ItemRepositoryImpl;
import jp.co.velmetia.picutecommon.resource.db.NoticeRepositoryImpl;
import jp.co.velmetia.picutecommon.resource.db.PreferenceStoreImpl;
import jp.co.velmetia.picutecommon.resource.db.PurchaseRecorderImpl;
import jp.co.velmetia.picutecommon.resource.db.ResourceRepositoryImpl;

public final class DefaultRepositoryFactory extends RepositoryFactory {
    /**
     * Private, so getInstance is the only way to obtain this factory.
     */
    private DefaultRepositoryFactory() {}

    /**
     * Returns the object in the shared RepositoryFactory.instance field, and creates this default
     * factory only if that field is still null.
     */
    public static RepositoryFactory getInstance() {
        if (null == instance) {
            instance = new DefaultRepositoryFactory();
        }
        return instance;
    }

    @Override
    public NoticeRepository createNoticeRepository(Context context) {
        return new NoticeRepositoryImpl(context);
    }

    @Override
    public ResourceRepository createResourceRepository(SQLiteDatabase db, Context context) {
        return new ResourceRepositoryImpl(db, context);
    }

    @Override
    public PreferenceStore createPreferenceStore(SharedPreferences.Editor editor, Context context) {
        // Preferences are backed by PreferenceStoreImpl, built on the given editor.
        return new PreferenceStoreImpl(editor, context);
    }

    @Override
    public CacheCleaner createCacheCleaner(SQLiteDatabase db, Context context) {
        return new CacheCleanerImpl(db, context);
    }

    @Override
    public PurchaseRecorder createPurchaseRecorder(SQLiteDatabase db, Context context) {
        return new PurchaseRecorderImpl(db, context);
    }

    @Override
    public ItemRepository createItemRepository(SQLiteDatabase db, Context context) {
        return new ItemRepositoryImpl(db, context);
    }
}
