/*
 * Stand-in for the outside "connection failed" callback of the location client (not the real
 * library).
 */
package com.google.android.gms.common;

public interface d {
	void a(a result);
}
