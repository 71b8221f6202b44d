/*
 * Interface that extends b with one method taking a listener, an activity, parameters, a size, a
 * request and extras.
 */
package com.google.ads.b;

import android.app.Activity;

public abstract interface c extends b {
  public abstract void a(d listener,
                         Activity activity,
                         g parameters,
                         com.google.ads.d size,
                         a_2 request,
                         j extras);
}
