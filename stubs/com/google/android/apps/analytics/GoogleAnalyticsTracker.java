// Stand-in for the analytics service's tracker, which can't be had here: it sends no event
// anywhere.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
  private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

  public static GoogleAnalyticsTracker getInstance() {
    return INSTANCE;
  }

  public void startNewSession(String accountId, Context context) {
  }

  public void trackEvent(String category, String action, String label, int value) {
  }

  public void dispatch() {
  }

  public void stopSession() {
  }
}
