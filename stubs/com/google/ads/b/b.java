// Stand-in for an empty type of the ad service that com.google.ads.b.c names.
package com.google.ads.b;

public interface b {
}
