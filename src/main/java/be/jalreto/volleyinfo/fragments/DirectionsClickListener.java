/*
 * Turns any tap on the venue map into a view intent for an external map app, started from the
 * owning SporthalMapFragment. The fragment's userLatLng and sporthalLatLng are read at tap time,
 * so a position that arrives after the map opened changes the next tap's intent.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.model.LatLng;

final class DirectionsClickListener implements OnMapClickListener {

	final SporthalMapFragment fragment;
	
	DirectionsClickListener(SporthalMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onMapClick(LatLng point) {
		// The tapped point is ignored, so every tap anywhere on the map gives the same intent for
		// the same stored coordinates.
		Intent intent = getDirectionsIntent();
		fragment.startActivity(intent);
	}
	
	private Intent getDirectionsIntent() {
		Intent navigation;
		// With a known user position this builds a route URL; for example, user 50.85,4.35 and
		// hall 51.0,5.0 give saddr=50.85,4.35&daddr=51.0,5.0. Without one it builds a geo: URI
		// centred on the hall and querying it.
		if (this.fragment.userLatLng != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("http://maps.google.com/maps?saddr=");
			builder.append(this.fragment.userLatLng.latitude).append(",").append(this.fragment.userLatLng.longitude);
			builder.append("&daddr=");
			builder.append(this.fragment.sporthalLatLng.latitude).append(",").append(this.fragment.sporthalLatLng.longitude);
			navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("geo:");
			builder.append(this.fragment.sporthalLatLng.latitude).append(",").append(this.fragment.sporthalLatLng.longitude);
			builder.append("?q=").append(this.fragment.sporthalLatLng.latitude).append(",").append(this.fragment.sporthalLatLng.longitude);			
			navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
		}
		return navigation;
	}

}
