// Stand-in for the analytics service's hit type, which can't be had here: the dispatch contract
// names it, and nothing makes one.
package com.google.android.apps.analytics;

public class Hit {
}
