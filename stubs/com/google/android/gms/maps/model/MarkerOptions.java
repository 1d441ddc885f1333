/*
 * Stand-in for the outside map marker description (not the real library).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
