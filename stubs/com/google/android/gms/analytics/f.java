package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' tracker (f is its shrunk name), which Maven Central does not
 * serve. Application only keeps a map of them.
 */
public class f {
}
