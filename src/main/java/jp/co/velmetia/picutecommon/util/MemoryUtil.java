/*
 * Writes a snapshot of memory use to Logger.logInfo under the tag MemoryUtil, all in kilobytes:
 * the Java heap limit and in-use amount from Runtime, and the native heap size, allocated and free
 * amounts from Debug. The unlabelled entry point passes a null label, which skips the heading
 * line.
 */
package jp.co.velmetia.picutecommon.util;

import android.os.Debug;

import jp.co.velmetia.picutecommon.common.Logger;

/**
 * メモリ使用量検査クラス.
 * 
 * デバッグ用・メモリの使用状況を確認する.
 * 
 */
public class MemoryUtil {
	private static final String LOG_TAG = "MemoryUtil";

	/**
	 * メモリーログ出力.
	 */
	public static void logMemoryUsage() {
		logMemoryUsageAt(null);
	}

	/**
	 * メモリーログ出力（ラベル付き）.
	 * 
	 * @param label ラベル
	 */
	public static void logMemoryUsageAt(String label) {
		Runtime info = Runtime.getRuntime();
		// Byte counts are divided by 1024 and cast to int, truncating, so 1536 bytes logs as 1
		// Kbyte.
		int memMax = (int) (info.maxMemory() / 1024);
		int nativeMax = (int) (Debug.getNativeHeapSize() / 1024);
		int memJava = (int) ((info.totalMemory() - info.freeMemory()) / 1024);
		int memNative = (int) (Debug.getNativeHeapAllocatedSize() / 1024);
		int nfree = (int) (Debug.getNativeHeapFreeSize() / 1024);
		if (label != null) {
			Logger.logInfo(LOG_TAG, "memory check at [" + label + "]");
		}
		Logger.logInfo(LOG_TAG, "memory usage: max    =" + memMax + " Kbyte");
		Logger.logInfo(LOG_TAG, "memory usage: nat max=" + nativeMax + " Kbyte");
		Logger.logInfo(LOG_TAG, "memory usage: native =" + memNative + " Kbyte");
		Logger.logInfo(LOG_TAG, "memory usage: nfree  =" + nfree + " Kbyte");
		Logger.logInfo(LOG_TAG, "memory usage: java   =" + memJava + " Kbyte");
	}
}
