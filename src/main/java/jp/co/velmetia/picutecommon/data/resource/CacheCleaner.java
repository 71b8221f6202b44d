/*
 * Declares one contract method, clean, which takes no input and returns nothing.
 */
package jp.co.velmetia.picutecommon.data.resource;

public interface CacheCleaner {
    void clean();
}
