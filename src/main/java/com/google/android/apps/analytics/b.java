/*
 * Package-private contract for dispatching Hit arrays, set up through init with c callbacks, with
 * a dry-run switch and stop.
 */
package com.google.android.apps.analytics;

interface b
{
  public abstract void dispatchHits(Hit[] hits);

  public abstract void init(c callbacks);

  public abstract void setDryRun(boolean dryRun);

  public abstract void stop();
}
