/*
 * Stores and reads simple key-value settings. Reads open the SharedPreferences file named by
 * DataHub's file config in private mode, looking that name up again on every call. Writes go only
 * to the editor handed to the constructor, and nothing here commits or applies them, so whoever
 * owns that editor must do so.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.velmetia.picutecommon.data.DataHub;
import jp.co.velmetia.picutecommon.data.dao.PreferenceStore;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;

public class SharedPrefsStore extends DaoBase implements PreferenceStore {

	public SharedPrefsStore(SharedPreferences.Editor editor, Context context) {
		super(editor, context);
	}

	/**
	 * The file name is fetched from DataHub on every call, so a changed file config takes effect
	 * on the next read.
	 */
	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(
				DataHub.getInstance().getFileConfig().getName(), Context.MODE_PRIVATE);
	}

	@Override
	public String getString(String key) {
		// Missing keys read as the defaults: empty string here, 0L for longs and false for
		// booleans, never null.
		return getPreferences().getString(key, "");
	}

	@Override
	public void putLong(String key, long value) {
		getEditor().putLong(key, value);
	}

	@Override
	public void putString(String key, String value) {
		getEditor().putString(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		getEditor().putBoolean(key, value);
	}

	@Override
	public long getLong(String key) {
		return getPreferences().getLong(key, 0L);
	}

	@Override
	public boolean getBoolean(String key) {
		return getPreferences().getBoolean(key, false);
	}

}
