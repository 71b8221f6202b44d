// Stand-in for the analytics service's hit: one tracked event.
package com.google.android.apps.analytics;

public class Hit {
  final String event;

  Hit(String event) {
    this.event = event;
  }
}
