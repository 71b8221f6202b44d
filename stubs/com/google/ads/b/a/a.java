// Stand-in for the empty ad-service class that com.google.ads.a.a extends.
package com.google.ads.b.a;

public class a {
}
