/*
 * Stand-in for the outside map (not the real library): draws nothing, only keeps what it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public OnMapClickListener onMapClickListener;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public LatLng target;

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void animateCamera(CameraUpdate update) {
		target = update.position.target;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}
}
