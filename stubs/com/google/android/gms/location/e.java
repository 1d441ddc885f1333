/*
 * Stand-in for the outside location listener (not the real library).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface e {
	void a(Location location);
}
