/*
 * Interface for pipeline-mode changes, server error status codes and sent requests.
 */
package com.google.android.apps.analytics;

interface g
{
  public abstract void pipelineModeChanged(boolean pipelineMode);

  public abstract void serverError(int status);

  public abstract void requestSent();
}
