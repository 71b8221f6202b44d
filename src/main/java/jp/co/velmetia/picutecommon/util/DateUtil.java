/*
 * Formats dates with a pattern the caller supplies, offers three stock patterns, and reads the
 * current time.
 */
package jp.co.velmetia.picutecommon.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
  public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
  public static String DATE_PATTERN = "yyyy-MM-dd";
  public static String COMPACT_PATTERN = "yyyyMMddHHmmss";

  public static String formatDate(final Date date, final String pattern) {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads.
    return new SimpleDateFormat(pattern).format(date);
  }

  public static Date now() {
    return Calendar.getInstance().getTime();
  }

}
