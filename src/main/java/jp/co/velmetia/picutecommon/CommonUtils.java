/*
 * Final class with no members; being final, it cannot be subclassed.
 */
package jp.co.velmetia.picutecommon;

public final class CommonUtils
{
}
