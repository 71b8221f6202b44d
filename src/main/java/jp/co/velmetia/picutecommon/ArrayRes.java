/*
 * Holds one int identifier, info_items, assigned in the static block so that callers read it at
 * runtime.
 */
package jp.co.velmetia.picutecommon;

public final class ArrayRes {
	public static final int info_items;

	static {
		info_items = 2130968576;
	}
}
