/*
 * Uncaught-exception handler that, once installed as the thread default, passes every uncaught
 * exception on to the handler that was default before.
 */
package jp.co.velmetia.picutecommon.control;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static CrashHandler instance;
  private static Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    if (instance == null) {
      instance = new CrashHandler();
      // Captured only on the first getInstance() call, so that call must come before install()
      // replaces the default.
      defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    return instance;
  }

  private void delegateUncaughtException(final Thread thread, final Throwable throwable) {
    defaultHandler.uncaughtException(thread, throwable);
  }

  @Override
  public void uncaughtException(final Thread thread, final Throwable throwable) {
    delegateUncaughtException(thread, throwable);
  }

  public void install(final Context context) {
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

}
