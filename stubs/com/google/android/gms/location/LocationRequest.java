/*
 * Stand-in for the outside location request (not the real library): its settings change nothing.
 */
package com.google.android.gms.location;

public final class LocationRequest {

	public static LocationRequest a() {
		return new LocationRequest();
	}

	public LocationRequest b() {
		return this;
	}

	public LocationRequest c() {
		return this;
	}

	public LocationRequest d() {
		return this;
	}
}
