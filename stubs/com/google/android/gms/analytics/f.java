/*
 * Stand-in for Google Analytics' tracker (f is its shrunk name), which Maven Central does not
 * serve. Application only keeps a map of them.
 */
package com.google.android.gms.analytics;

public class f {
}
