/*
 * Key-based storage contract with paired put and get methods for string, long and boolean values,
 * and no delete method.
 */
package jp.co.velmetia.picutecommon.data.resource;

public interface PreferenceStore {
    String getString(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    long getLong(String key);

    boolean getBoolean(String key);
}
