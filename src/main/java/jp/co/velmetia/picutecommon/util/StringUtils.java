package jp.co.velmetia.picutecommon.util;

/**
 * 文字列の共通処理のUtilクラス.
 */
public final class StringUtils {

    /**
     * ブランク判定.
     *
     * <pre>
     * StringUtils.isBlank("abc")      = false
     * StringUtils.isBlank(" abc ")    = false
     * StringUtils.isBlank(" ")        = true
     * StringUtils.isBlank(null)       = true
     * </pre>
     *
     * @param str 文字列
     * @return boolean true=ブランク、空文字、空白のみ、null の場合
     */
    public static boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so a string of ideographic spaces (U+3000) is
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 非ブランク判定.
     *
     * @param str 文字列
     * @return boolean false=ブランク、空文字、空白のみ、null の場合
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
