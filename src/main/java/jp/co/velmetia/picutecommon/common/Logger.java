/*
 * Wraps android.util.Log behind one static flag that silences every level at once; overloads
 * without a tag log under "picute".
 */
package jp.co.velmetia.picutecommon.common;

import android.util.Log;

public class Logger {
	/**
	 * Process-wide and true by default; setEnabled(false) stops all output from this class until
	 * it is set back.
	 */
	private static boolean enabled = true;

	public static void logVerbose(String message){
		logVerbose("picute",message);
	}

	public static void logVerbose(String tag, String message){
		if(enabled) Log.v(tag,message);
	}

	public static void logError(String tag, String message,Throwable e){
		if(enabled) Log.e(tag,message,e);
	}

	public static void logError(String message, Throwable e){
		logError("picute",message,e);
	}

	public static void setEnabled(boolean v){
		enabled=v;
	}

	public static void logInfo(String message){
		logInfo("picute",message);
	}

	public static void logInfo(String tag, String message){
		if(enabled) Log.i(tag,message);
	}

	public static void logDebug(String tag, String message){
		if(enabled) Log.d(tag,message);
	}
}
