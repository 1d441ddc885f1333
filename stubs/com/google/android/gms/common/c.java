/*
 * Stand-in for the outside "connected" callback of the location client (not the real library).
 */
package com.google.android.gms.common;

public interface c {
	void a();
}
