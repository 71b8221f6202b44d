/*
 * Holds one process-wide analytics tracker in a static field and wraps its calls so failures are
 * logged, not thrown. startTracking opens the session, and trackEvent hands each event to a new
 * TrackEventThread that reads the same field. dispatchEvents and stopTracking act only while that
 * field is set.
 */
package jp.co.velmetia.picutecommon.common;

import android.content.Context;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public final class AnalyticsTracker {

  static GoogleAnalyticsTracker tracker = null;

  public static void startTracking(final Context context) {
    try {
      tracker = GoogleAnalyticsTracker.getInstance();
      tracker.startNewSession("UA-00000000-0", context);
    } catch (Exception e) {
      Log.e("PicuteGoogleAnalyticsTracker", e.getMessage(), e);
    }
  }

  public static void stopTracking() {
    try {
      if (tracker != null) {
        tracker.stopSession();
      }
    } catch (Exception e) {
      Log.e("PicuteGoogleAnalyticsTracker", e.getMessage(), e);
    }
  }

  public static void setTrackingState(final String state, final Context context) {
    // Only the string "1" starts a session; any other value, null included, clears the field, so
    // later events are dropped.
    if ("1".equals(state)) {
      startTracking(context);
    } else {
      tracker = null;
    }
  }

  public static void trackEvent(final String category, final String action, final String label, final int value) {
    TrackEventThread trackEvent = new TrackEventThread(category, action, label, value);
    trackEvent.start();
  }

  public static void dispatchEvents() {
    try {
      if (tracker != null) {
        tracker.dispatch();
      }
    } catch (Exception e) {
      Log.e("PicuteGoogleAnalyticsTracker", e.getMessage(), e);
    }
  }

}
