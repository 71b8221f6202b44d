package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;
import jp.co.velmetia.picutecommon.data.resource.PreferenceStore;

/**
 * 配置的仓库实现类
 */
public class PreferenceStoreImpl extends BaseRepository implements PreferenceStore {

    /**
     * 构造器
     */
    public PreferenceStoreImpl() {
    }

    /**
     * 构造器
     * @param editor SharedPreferences.Editor 编辑器
     * @param context Context
     */
    public PreferenceStoreImpl(SharedPreferences.Editor editor, Context context) {
        // Each accessor gets its preference DAO through this editor and the context.
        super(editor, context);
    }

    /**
     * 取得配置值
     * @param key 选项名称
     * @return 选项值
     */
    @Override
    public String getString(String key) {
        return daoFactory.createPreferenceStore(editor, context).getString(key);
    }

    /**
     * 保存配置选项值
     * @param key 选项名称
     * @param value  选项值
     */
    @Override
    public void putLong(String key, long value) {
        daoFactory.createPreferenceStore(editor, context).putLong(key, value);
        // Each put commits at once. commit() writes synchronously, and its boolean result is
        // ignored.
        editor.commit();
    }

    /**
     * 保存配置选项值
     * @param key 选项名称
     * @param value  选项值
     */
    @Override
    public void putString(String key, String value) {
        daoFactory.createPreferenceStore(editor, context).putString(key, value);
        // Commits right away, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * 保存配置选项值
     * @param key 选项名称
     * @param value  选项值
     */
    @Override
    public void putBoolean(String key, boolean value) {
        daoFactory.createPreferenceStore(editor, context).putBoolean(key, value);
        // Commits right away, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * 取得配置选项值
     * @param key 选项名称
     * @return 配置值
     */
    @Override
    public long getLong(String key) {
        return daoFactory.createPreferenceStore(editor, context).getLong(key);
    }

    /**
     * 取得配置选项值
     * @param key 选项名称
     * @return 配置值
     */
    @Override
    public boolean getBoolean(String key) {
        return daoFactory.createPreferenceStore(editor, context).getBoolean(key);
    }

}
