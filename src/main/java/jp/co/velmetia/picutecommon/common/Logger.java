package jp.co.velmetia.picutecommon.common;

import android.util.Log;

/**
 * Every method does nothing while enabled is false. The flag starts true, and the one-argument
 * overloads use the tag "picute".
 */
public class Logger {
	private static boolean enabled = true;

	public static void logVerbose(String message){
		logVerbose("picute",message);
	}

	public static void logVerbose(String string, String message){
		if(enabled) Log.v(string,message);
	}

	public static void logError(String string, String message,Throwable e){
		if(enabled) Log.e(string,message,e);
	}

	public static void logError(String message, Throwable e){
		logError("picute",message,e);
	}

	/**
	 * Affects all threads at once, because the flag is static.
	 */
	public static void setEnabled(boolean v){
		enabled=v;
	}

	public static void logInfo(String message){
		logInfo("picute",message);
	}

	public static void logInfo(String string, String message){
		if(enabled) Log.i(string,message);
	}

	public static void logDebug(String string, String message){
		if(enabled) Log.d(string,message);
	}
}
