/*
 * Shows one match, chosen by the "wedstrijdnummer" argument: its sets, venue, series, both teams,
 * date or result, a notification switch, a venue map and the straight-line distance from the user.
 * onCreateView loads the match from DataManager and fills the layout. onActivityCreated attaches a
 * child map fragment, and onResume sets up that map once the match exists. The location request
 * and client are built in onCreateView and used in onStart, in the a() callbacks and in onStop,
 * and a(Location) writes currentLatLng and the distance text. wedstrijd and sporthalLatLng are
 * package-visible so that the click listeners can read them.
 */
package be.jalreto.volleyinfo.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.SetScore;
import be.jalreto.volleyinfo.util.DateFormatter;
import be.jalreto.volleyinfo.util.FragmentOpenListener;

import com.google.a.a.a.bh;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public final class MatchFragment extends Fragment implements com.google.android.gms.common.c,
		com.google.android.gms.common.d, com.google.android.gms.location.e {
	
	/**
	 * Match number taken from the fragment arguments and used only for the lookup in onCreateView.
	 */
	private String wedstrijdnummer;
	/**
	 * Inflated root, kept so that a(Location) can still find textAfstand after onCreateView has
	 * returned.
	 */
	private View view;
	/**
	 * Stays null until onResume gets a non-null map, so the marker and the click listener are
	 * added once and a later resume retries if the map was not ready.
	 */
	private GoogleMap mMap;
	/**
	 * Formats the match date for the date row of played matches, or for the result row when no
	 * result exists yet, using the default locale.
	 */
	private final DateFormatter dateFormat = new DateFormatter("E dd MMM (HH:mm)", Locale.getDefault());
	/**
	 * Child map fragment, found or created in onActivityCreated and read in onResume.
	 */
	private SupportMapFragment mapFragment;
	/**
	 * Venue position, either the stored coordinates or the geocoded address, read by the map
	 * setup, the distance calculation and the map-click listener.
	 */
	LatLng sporthalLatLng;
	/**
	 * Overwritten from every position passed to a(Location).
	 */
	LatLng currentLatLng;
	/**
	 * Stays null when the lookup fails; the location fields are then never built, so onStart,
	 * onStop and onResume all skip their work.
	 */
	Match wedstrijd;
	
	/**
	 * Both location fields are set only in the branch of onCreateView where the match was found,
	 * which is why onStart and onStop test mLocationClient for null.
	 */
	private LocationRequest mLocationRequest;
	private com.google.android.gms.location.d mLocationClient;
	
	@Override
	public void a(com.google.android.gms.common.a connectionResult) {
	}
	
	@Override
	public void a() {	
		// Passes mLocationRequest and this fragment to the client; both fields are set in
		// onCreateView, which runs before onStart.
		mLocationClient.a(mLocationRequest, this);
	}
	
	@Override
	public void a(Location location) {
		// When the static check returns 0, updates are removed so that later positions stop
		// rewriting the text; a NullPointerException from the check is ignored so the distance
		// below is still computed.
		try {
			int resultaat = com.google.android.gms.common.f.a(getActivity());
			if (resultaat == 0) {
				removeLocationUpdates();
			}
		} catch (NullPointerException e) {
			;
		}
		this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		// distanceTo needs a Location, so the venue LatLng is copied into one; "sporthal" is only
		// its provider string.
		Location sporthal = new Location("sporthal");
		sporthal.setLatitude(sporthalLatLng.latitude);
		sporthal.setLongitude(sporthalLatLng.longitude);
		float afstand = location.distanceTo(sporthal);
		// Metres become kilometres with three decimals: 12345.6 m gives "12.346 km", or "12,346
		// km" when the default locale uses a decimal comma.
		StringBuilder afstandString = new StringBuilder(String.format("%.3f km", (afstand / 1000)));
		afstandString.append(" (").append(this.getActivity().getResources().getString(R.string.vogelvlucht)).append(")");
		TextView textview = (TextView) view.findViewById(R.id.textAfstand);
		textview.setText(afstandString.toString());
	}
	
	private void removeLocationUpdates() {
		// Shared by a(Location) and onStop; the client is only handed this listener for removal
		// while mLocationClient.a.d() returns true.
		if (mLocationClient.a.d()) {
			mLocationClient.a(this);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// The map lives inside this fragment's layout, so it belongs to the child manager; looking
		// it up first avoids adding a second map when restored child fragments already hold one.
		FragmentManager fm = getChildFragmentManager();
		mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();
			// The commit is not applied at once, so onResume guards against getMap() returning
			// null.
			fm.beginTransaction().add(R.id.map, mapFragment).commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		
		view = inflater.inflate(R.layout.wedstrijd_fragment, container, false);
		
		// The arguments must carry this key; StartItemClickListener puts the tapped match number
		// there.
		this.wedstrijdnummer = getArguments().getString(
				"wedstrijdnummer");

		// Caps the lookup at 20000 calls to getMatch, each of which fetches the DataManager
		// instance again.
		int i = 0;
		
		// Retry the lookup until the match is found
		while (this.wedstrijd == null && i < 20000) {
			final DataManager data = DataManager.getInstance(getActivity());
			wedstrijd = data.getMatch(wedstrijdnummer);
			i++;
		}

		// After a failed lookup only a toast is shown and the bare layout is returned, with no map
		// setup, switch or location client.
		if (wedstrijd == null) {
			Toast.makeText(getActivity(),
					R.string.wedstrijd_niet_gevonden,
					Toast.LENGTH_LONG).show();

		} else {
			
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

			// Each set becomes a "home TAB - TAB away" line; sets 25-20 and 23-25 give two lines,
			// and trim drops the final newline.
			if (wedstrijd.hasEnoughSets()) {
				TextView setsView = (TextView) view
						.findViewById(R.id.textSets);
				String sets = "";

				for (SetScore set : wedstrijd.getSets()) {
					sets += set.home + "\t-\t" + set.away + "\n";
				}

				sets = sets.trim();
				setsView.setText(sets);

			} else {
				view.findViewById(R.id.setsLayout).setVisibility(View.GONE);
			}

			TextView textviewSporthal = (TextView) view
					.findViewById(R.id.textSporthal);
			TextView textviewAdres = (TextView) view
					.findViewById(R.id.textAdres);

			// One listener, opening SporthalFragment under "SporthalID", is shared by the name row
			// and the address row.
			FragmentOpenListener openListener = new FragmentOpenListener(
					(MainActivity) getActivity(), new SporthalFragment(),
					"SporthalID", wedstrijd.getSporthal().getId(), wedstrijd
							.getSporthal().getName());

			// Without a venue name, the address moves into the name row and the address row is
			// hidden; the address row gets the click listener only when it is shown, while the
			// name row always gets it.
			if (wedstrijd.getSporthal().getName() == null
					|| wedstrijd.getSporthal().getName().isEmpty()) {
				textviewAdres.setVisibility(View.GONE);
				textviewSporthal.setText(wedstrijd.getSporthal().getAddress());
			} else {
				textviewSporthal.setText(wedstrijd.getSporthal().getName());
				textviewAdres.setText(wedstrijd.getSporthal().getAddress());
				textviewAdres.setOnClickListener(openListener);
			}

			textviewSporthal.setOnClickListener(openListener);

			// A changed sporthal adds a warning icon to the venue row.
			if (wedstrijd
					.hasNewSporthal()) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.warning));
				LinearLayout layout = (LinearLayout) view
						.findViewById(R.id.sporthalLayout);
				layout.addView(imageView);
			}

			TextView textviewSerie = (TextView) view
					.findViewById(R.id.textReeks);
			textviewSerie.setText(wedstrijd.getSerie()
					.getName());
			// The series row and both team rows each open their own fragment, passing the
			// "ReeksID" or "PloegID" key with that entity's id and name.
			textviewSerie
					.setOnClickListener(new FragmentOpenListener(
							(MainActivity) getActivity(),
							new SeriesFragment(), "ReeksID", wedstrijd
									.getSerie().getId(), wedstrijd
									.getSerie().getName()));

			TextView textviewThuisploeg = (TextView) view
					.findViewById(R.id.textThuisPloeg);
			textviewThuisploeg.setText(wedstrijd.getHomeTeam()
					.getName());
			textviewThuisploeg.setOnClickListener(new FragmentOpenListener(
					(MainActivity) getActivity(), new TeamFragment(),
					"PloegID", wedstrijd.getHomeTeam().getId(), wedstrijd
							.getHomeTeam().getName()));

			TextView textviewUitPloeg = (TextView) view
					.findViewById(R.id.textUitPloeg);
			textviewUitPloeg.setText(wedstrijd.getVisitorsTeam()
					.getName());
			textviewUitPloeg.setOnClickListener(new FragmentOpenListener(
					(MainActivity) getActivity(), new TeamFragment(),
					"PloegID", wedstrijd.getVisitorsTeam().getId(),
					wedstrijd.getVisitorsTeam().getName()));

			TextView textviewUitslag = (TextView) view
					.findViewById(R.id.textUitslag);

			// Played matches show the date in the date row and the won-lost set count in the
			// result row, for example "3 - 1". Otherwise the date row is hidden and the date takes
			// the result row, and hasNewDate puts the warning icon on whichever row holds the
			// date.
			if (wedstrijd.hasEnoughSets()) {
				LinearLayout layoutDatum = (LinearLayout) view
						.findViewById(R.id.datumLayout);
				layoutDatum.setVisibility(View.VISIBLE);
				TextView datum = (TextView) view.findViewById(R.id.textDatum);
				datum.setText(dateFormat.format(wedstrijd.getDate().getTime()));
				textviewUitslag.setText(wedstrijd.countWonSets() + " - "
						+ wedstrijd.countLostSets());
				if (wedstrijd.hasNewDate()) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.warning));
					LinearLayout layout = (LinearLayout) view
							.findViewById(R.id.datumLayout);
					layout.addView(imageView);
				}
			} else {
				view.findViewById(R.id.datumLayout).setVisibility(View.GONE);
				textviewUitslag.setText(dateFormat
						.format(wedstrijd.getDate().getTime()));
				if (wedstrijd.hasNewDate()) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setImageDrawable(getActivity().getResources()
							.getDrawable(R.drawable.warning));
					LinearLayout layout = (LinearLayout) view
							.findViewById(R.id.uitslagLayout);
					layout.addView(imageView);
				}
			}
			
			double latitude = wedstrijd.getSporthal().getLatitude();
			double longitude = wedstrijd.getSporthal().getLongitude();
			// Placeholder coordinates: look the address up instead
			if (latitude == 51.0760002 && longitude == 5.5782442) {
				// Geocoding asks for at most one address and takes the first result; with no
				// result, a null address or any exception, the stored coordinates are kept.
				try {
					Geocoder coder = new Geocoder(getActivity());
					
					String addressText = wedstrijd.getSporthal().getAddress();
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
			CompoundButton compoundButton;
			
			// Switch exists only from API 14 onward, so older devices get a ToggleButton; both are
			// CompoundButtons and share the listener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				compoundButton = new Switch(getActivity());
			} else {
				compoundButton = new ToggleButton(getActivity());
			}
			
			// The initial state is set before the listener is attached, so showing the screen does
			// not call setMatchNotification.
			compoundButton.setChecked(wedstrijd.isNotified());
			compoundButton.setOnCheckedChangeListener(new MatchCheckedChangeListener(this));

			// The button is added to switchPosition at its natural size and aligned to the right
			// edge.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);

			((RelativeLayout) view.findViewById(R.id.switchPosition))
					.addView(compoundButton, params);
		}
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The map is set up once: zoom 10 around the venue, one marker, the user's location layer,
		// and a map-click listener built from this fragment.
		if (wedstrijd != null && mMap == null) {
			mMap = mapFragment.getMap();
		    if(mMap != null){
		        mMap.setOnMapClickListener(new MatchDirectionsClickListener(this));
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
		// The client is null when the match lookup failed.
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
