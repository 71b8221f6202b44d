/*
 * Sends one analytics event on its own thread, holding the four values until run().
 */
package jp.co.velmetia.picutecommon.common;

import android.util.Log;

class TrackEventThread extends Thread {

  private final String category;
  private final String action;
  private final String label;
  private final int value;

  TrackEventThread(final String category, final String action, final String label, final int value) {
    super();
    this.category = category;
    this.action = action;
    this.label = label;
    this.value = value;
  }

  @Override
  public void run() {
    try {
      // The field is read at run time, not at construction, so the event is dropped if tracking
      // was turned off in between.
      if (AnalyticsTracker.tracker != null) {
        AnalyticsTracker.tracker.trackEvent(category, action, label, value);
      }
    } catch (Exception e) {
      Log.e("PicuteGoogleAnalyticsTracker", e.getMessage(), e);
    }
  }

}
