/*
 * Stand-in for the outside availability check (not the real library): always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class f {

	/** 0 = available. */
	public static int a(Context context) {
		return 0;
	}
}
