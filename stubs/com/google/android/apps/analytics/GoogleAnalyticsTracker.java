// Stand-in for the analytics service's tracker, which can't be had here: it keeps the session's
// events as hits in memory and sends none of them anywhere.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
  private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

  private final List<Hit> hits = new ArrayList<Hit>();
  private String accountId;

  public static GoogleAnalyticsTracker getInstance() {
    return INSTANCE;
  }

  public void startNewSession(String accountId, Context context) {
    this.accountId = accountId;
  }

  public void trackEvent(String category, String action, String label, int value) {
    if (accountId != null) {
      hits.add(new Hit(category + "/" + action + "/" + label + "/" + value));
    }
  }

  public boolean dispatch() {
    hits.clear();
    return accountId != null;
  }

  public void stopSession() {
    accountId = null;
  }
}
