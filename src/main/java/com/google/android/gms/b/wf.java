package com.google.android.gms.b;

import android.app.Activity;

public class wf {
	
	private Object a;
	
	public boolean a() {
		return a instanceof android.support.v4.app.FragmentActivity;
	}
	
	/**
	 * Casts without checking; callers should not rely on a() here, since a() tests for FragmentActivity, not
	 * Activity.
	 */
	public Activity b() {
		return (Activity)this.a;
	}
	
	public android.support.v4.app.FragmentActivity c() {
		// Throws ClassCastException unless a() returned true or a is null.
		return (android.support.v4.app.FragmentActivity)this.a;
	}
}
