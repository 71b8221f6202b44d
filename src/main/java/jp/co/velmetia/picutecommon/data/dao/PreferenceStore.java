package jp.co.velmetia.picutecommon.data.dao;

/**
 *
 * システム設定データアクセスオブジェクトインタフェース。
 */
public interface PreferenceStore {

    /**
     * キーに対応する値(文字列型)を取得する。
     *
     * @param key キー。
     *
     * @return 値。
     */
    public String getString(String key);

    /**
     * キーに対応する値(long型)を設定する。
     *
     * @param key キー。
     * @param value 値。
     */
    public void putLong(String key, long value);

    /**
     * キーに対応する値(文字列型)を設定する。
     *
     * @param key キー。
     * @param value 値。
     */
    public void putString(String key, String value);

    /**
     * キーに対応する値(boolean型)を設定する。
     *
     * @param key キー。
     * @param value 値。
     */
    public void putBoolean(String key, boolean value);

    /**
     * キーに対応する値(long型)を取得する。
     *
     * @param key キー。
     *
     * @return 値。
     */
    public long getLong(String key);

    /**
     * キーに対応する値(boolean型)を取得する。
     *
     * @param key キー。
     *
     * @return 値。
     */
    public boolean getBoolean(String key);

}
