/*
 * Callback interface reporting a finished dispatch and each dispatched hit by its id.
 */
package com.google.android.apps.analytics;

public abstract interface c
{
  public abstract void dispatchFinished();

  public abstract void hitDispatched(long hitId);
}
