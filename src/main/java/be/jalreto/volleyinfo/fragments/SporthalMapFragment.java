/*
 * Shows a map of one venue given by the "SporthalID" argument and keeps the user's latest position
 * for directions. onCreateView loads the venue, builds the location request and client, and
 * resolves the venue coordinates, geocoding the address for one fixed coordinate pair.
 * onActivityCreated adds the child map fragment, and onResume centres the map on the venue with a
 * marker and installs DirectionsClickListener. a(Location) stores userLatLng, which that listener
 * reads on each tap to choose between a route and a plain location.
 */
package be.jalreto.volleyinfo.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Venue;

import com.google.a.a.a.bh;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Fragment die de kaart van het aangeklikte sporthal toont
 */
public final class SporthalMapFragment extends Fragment implements com.google.android.gms.common.c,
		com.google.android.gms.common.d, com.google.android.gms.location.e {
	
	private View view;
	private GoogleMap mMap;
	private SupportMapFragment mapFragment;
	/**
	 * Package-visible for DirectionsClickListener; set in onCreateView before onResume installs
	 * that listener.
	 */
	LatLng sporthalLatLng;
	/**
	 * Null until a position arrives; until then a map tap gives a geo: URI instead of a route.
	 */
	LatLng userLatLng;
	private Venue sporthal;
	private long id;
	
	private LocationRequest mLocationRequest;
	private com.google.android.gms.location.d mLocationClient;
	
	@Override
	public void a(com.google.android.gms.common.a connectionResult) {
	}
	
	@Override
	public void a() {	
		// Both fields are built in onCreateView, which runs before onStart.
		mLocationClient.a(mLocationRequest, this);
	}
	
	@Override
	public void a(Location location) {
		// The fix is kept as userLatLng. Updates are removed after the first callback when the
		// check returns 0.
		userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		try {
			int resultaat = com.google.android.gms.common.f.a(getActivity());
			if (resultaat == 0) {
				removeLocationUpdates();
			}
		} catch (NullPointerException e) {
			;
		}
	}
	
	/**
	 * Shared by a(Location) and onStop; the client is only handed this listener for removal while
	 * mLocationClient.a.d() returns true.
	 */
	private void removeLocationUpdates() {
		if (mLocationClient.a.d()) {
			mLocationClient.a(this);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		// The map sits inside this fragment's layout, so it belongs to the child manager; looking
		// it up first avoids a second map when restored child fragments already hold one.
		mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();
			fm.beginTransaction().add(R.id.map, mapFragment).commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		
		view = inflater.inflate(R.layout.sporthal_map_fragment, container, false);
		
		// getLong returns 0 when the key is absent.
		this.id = getArguments().getLong("SporthalID");
		
		// The id must name a stored venue, because sporthal is dereferenced a few lines below.
		this.sporthal = DataManager.getInstance(getActivity()).getSporthall(this.id);
		
		// Create a new location request
		mLocationRequest = LocationRequest.a();

		mLocationRequest.c();

		mLocationRequest.b();

		mLocationRequest.d();

		/*
		 * Create a new location client, using the enclosing class to handle
		 * callbacks.
		 */
		mLocationClient = new com.google.android.gms.location.d(getActivity(), this, this);
		
		double latitude = sporthal.getLatitude();
		double longitude = sporthal.getLongitude();

		// Placeholder coordinates: look the address up instead
		if (latitude == 51.0760002 && longitude == 5.5782442) {
			// Only this exact coordinate pair leads to geocoding; the first address found replaces
			// it, and with no result or any exception the stored pair is kept.
			try {
				Geocoder coder = new Geocoder(getActivity());

				String addressText = sporthal.getAddress();
				List<Address> list = coder.getFromLocationName(addressText, 1);
				if (list != null && list.size() > 0) {
					Address address = list.get(0);
					if (address != null) {
						latitude = address.getLatitude();
						longitude = address.getLongitude();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		sporthalLatLng = new LatLng(latitude, longitude);

		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mMap stays null until getMap returns a map, so setup runs once and a later resume
		// retries if the map was not ready.
		if (sporthal != null && mMap == null) {
			mMap = mapFragment.getMap();
		    if(mMap != null){
		        // The listener reads userLatLng and sporthalLatLng from this fragment at tap time
		        // rather than copying them now.
		        mMap.setOnMapClickListener(new DirectionsClickListener(this));
		        // The camera animates to the venue at zoom 10, and one marker is placed there.
		        CameraPosition target = new CameraPosition.Builder()
		                .target(sporthalLatLng).zoom(10).build();
		        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(target));
		        MarkerOptions marker = new MarkerOptions().position(sporthalLatLng);
		        mMap.addMarker(marker);
		        mMap.setMyLocationEnabled(true);
		    }
		    
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (mLocationClient != null) {
			/*
			 * Connect the client.
			 */
			mLocationClient.a.c();
		}
		bh t = com.google.a.a.a.p.a(getActivity());
		t.a("&cd", "Wedstrijd scherm");
		t.a(com.google.a.a.a.au.b().a());
	}
	
	@Override
	public void onStop() {
		// Updates are removed before mLocationClient.a.f() is called, and super.onStop runs last.
		if (mLocationClient != null) {
			if (mLocationClient.a.d()) {
				removeLocationUpdates();
			}
			mLocationClient.a.f();
		}
		com.google.a.a.a.p.a(getActivity()).a();
		super.onStop();
	}

}
