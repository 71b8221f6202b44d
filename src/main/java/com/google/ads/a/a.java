/*
 * Empty public subclass of com.google.ads.b.a.a that adds no members.
 */
package com.google.ads.a;

public class a extends com.google.ads.b.a.a {

}
