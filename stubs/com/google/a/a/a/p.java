/*
 * Stand-in for the outside analytics entry point (not the real library): one shared tracker that
 * does nothing.
 */
package com.google.a.a.a;

import android.content.Context;

public class p extends bh {
	private static final p TRACKER = new p();

	/** The shared tracker, whatever the context. */
	public static p a(Context context) {
		return TRACKER;
	}

	/** Stops tracking for an activity. Ignored. */
	public void a() {
	}
}
