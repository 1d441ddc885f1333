/*
 * Shows the details of one venue given by the "SporthalID" argument: its name, the clubs of its
 * teams, street, city, phone and fax, and the straight-line distance from the user. onCreateView
 * starts location updates through LocationFragment and fills the layout. onLocationChanged stops
 * the updates and writes the distance, or an error text when anything fails. With id 0 only the
 * empty layout is filled, and the distance row falls back to the error text.
 */
package be.jalreto.volleyinfo.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.Venue;
import be.jalreto.volleyinfo.util.FragmentOpenListener;

import java.util.HashSet;
import java.util.Set;

public final class SporthalInfoFragment extends LocationFragment {
	
	/**
	 * Stays null when the id is 0; onLocationChanged then throws on it and takes the catch branch.
	 */
	private Venue sporthal;
	private TextView textAfstand;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		// onLocationChanged reads sporthal and textAfstand. sporthal is only set below when id is
		// not 0; textAfstand always is, so a failed distance can still be shown.
		startLocationUpdates();
		
		final View view = inflater.inflate(R.layout.sporthal_info_fragment, container, false);
		textAfstand = (TextView) view.findViewById(R.id.textAfstand);

		long id = getArguments().getLong("SporthalID");
		
		if (id != 0) {
		
			final LinearLayout listClubs = (LinearLayout) view.findViewById(R.id.clubs_list);
			final DataManager data = DataManager.getInstance(getActivity());
			
			sporthal = data.getSporthall(id);
			
			TextView textNaam = (TextView) view.findViewById(R.id.textNaam);
			TextView textStreet = (TextView) view.findViewById(R.id.textStraat);
			TextView textStad = (TextView) view.findViewById(R.id.textStad);
			TextView textTelefoon = (TextView) view.findViewById(R.id.textTelefoon);
			TextView textFax = (TextView) view.findViewById(R.id.textFax);
			
			textNaam.setText(sporthal.getName());
			
			// Club ids already listed, so a club with several teams at this hall appears once;
			// teams of clubs 7, 7 and 9 give two rows.
			Set<Long> clubIds = new HashSet<>();
		
			for (Team t : sporthal.getTeams()) {
				if (!clubIds.contains(t.getClub().getId())) {
					Club c = t.getClub();
					clubIds.add(c.getId());
					TextView textElement = (TextView) inflater.inflate(R.layout.info_text_view, null);
					textElement.setText(c.toString());
					textElement.setOnClickListener(new FragmentOpenListener((MainActivity)getActivity(), new ClubFragment(), "ClubID", c.getId(), c.getName()));
					listClubs.addView(textElement);
				}
			}
			// When no team has a club to list, the whole clubs section is hidden.
			if (clubIds.size() == 0) {
				view.findViewById(R.id.clubsLayout).setVisibility(View.GONE);
			}

			textStreet.setText(sporthal.getStreet() + " " + sporthal.getNumber());
			
			// trim drops the joining space when one part is empty; an empty zip with city "Gent"
			// gives "Gent".
			textStad.setText((sporthal.getZip() + " " + sporthal.getCity()).trim());
			
			// A phone number that is null, empty or a single space hides the phone row.
			if (sporthal.getPhone() == null || sporthal.getPhone().isEmpty() || sporthal.getPhone().equals(" ")) {
				view.findViewById(R.id.telefoonLayout).setVisibility(View.GONE);
			} else {
				textTelefoon.setText(sporthal.getPhone());
			}
			
			// The fax row is hidden when there is no fax number.
			if (sporthal.getFax() == null || sporthal.getFax().isEmpty() ) {
				view.findViewById(R.id.faxLayout).setVisibility(View.GONE);
			} else {
				textFax.setText(sporthal.getFax());
			}
		}

		return view;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// Updates stop at the first position, so the distance is computed once each time updates
		// start.
		stopLocationUpdates();
		try {
			Location sporthalLocation = this.sporthal.getLocation();
			// Wordt uitgevoerd wanneer er een nieuw signaal van de locatie verkregen is.
			float distance = location.distanceTo(sporthalLocation);
			// 2500 m gives "2.500 km" followed by the vogelvlucht text in parentheses; the number
			// format follows the default locale.
			String afstandString = String.format("%.3f km (" + getActivity().getResources().getString(R.string.vogelvlucht) + ")", distance / 1000.0f);			
			this.textAfstand.setText(afstandString);
		} catch (Exception e){
			e.printStackTrace();
			// Any exception, including a null sporthal from id 0, shows the afstand_onberekenbaar
			// text instead.
			this.textAfstand.setText(R.string.afstand_onberekenbaar);
		}
	}
}
