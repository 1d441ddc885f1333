/*
 * Any tap on the map opens directions to the hall, and the tapped point itself is ignored. When a
 * current position is known it opens a maps URL from currentLatLng to sporthalLatLng. Otherwise it
 * opens a geo: URI that is centred on the hall's coordinates and also queries them.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MatchDirectionsClickListener implements GoogleMap.OnMapClickListener {
	final MatchFragment fragment;

	MatchDirectionsClickListener(MatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapClick(LatLng point) {
		Intent intent;
		if (fragment.currentLatLng != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + fragment.currentLatLng.latitude
					+ "," + fragment.currentLatLng.longitude + "&daddr=" + fragment.sporthalLatLng.latitude + "," + fragment.sporthalLatLng.longitude));
		} else {
			// Example: a hall at 50.8,4.3 gives geo:50.8,4.3?q=50.8,4.3.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + fragment.sporthalLatLng.latitude + ","
					+ fragment.sporthalLatLng.longitude + "?q=" + fragment.sporthalLatLng.latitude + "," + fragment.sporthalLatLng.longitude));
		}

		fragment.startActivity(intent);
	}
}
