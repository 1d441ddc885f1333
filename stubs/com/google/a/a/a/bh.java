/*
 * Stand-in for the outside analytics tracker (not the real library): accepts the calls, sends nothing.
 */
package com.google.a.a.a;

import java.util.Map;

public class bh {

	/** Sets a field of the following hits, e.g. "&cd" (screen name). Ignored. */
	public void a(String key, String value) {
	}

	/** Sends a hit. Ignored. */
	public void a(Map<String, String> hit) {
	}
}
