/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.google.android.apps.analytics;

class e
{
}
