/*
 * Follows the nearby-halls screen from the drawer. With GPS enabled before start, a simulated fix
 * fills the list with each hall's name and distance, and typing a km limit filters it. A row's
 * favourite box then marks the hall and a row tap opens the hall screen. The list is read with
 * page -1 because this screen has no pager.
 */
package be.jalreto.volleyinfo;

import static android.location.LocationManager.GPS_PROVIDER;
import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import be.jalreto.volleyinfo.fragments.SporthalFragment;

import org.junit.Test;

/** J14 nearby halls. */
public class NearbyTest extends MainScreenTestBase {

	@Test
	public void nearbyHallsShowTheirDistanceFilterByKmAndOpen() {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled before MainActivity starts so the screen can take location
		// updates.
		shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true);
		startMain();
		tapDrawer("In de buurt zoeken");
		assertEquals("In de buurt zoeken", title(main));
		Location here = new Location(GPS_PROVIDER);
		here.setLatitude(50.93);
		here.setLongitude(5.34);
		shadowOf(locations).simulateLocation(here);
		settle();
		ListView list = list(-1, R.id.listView);
		assertEquals(asList("Sportcentrum Genk Zuid", "Sporthal De Bampt", "Sporthal De Kiosk", "Sporthal Den Dijk"),
				texts(list, R.id.textItem));
		// With a limit of 7 km, 6.036 and 0.197 stay while 11.534 and 7.010 drop out, leaving the
		// two halls checked below.
		assertEquals(asList("11.534 km", "6.036 km", "0.197 km", "7.010 km"), texts(list, R.id.textSub));

		((EditText) screen().getView().findViewById(R.id.editKm)).setText("7");
		// The filter applies later, so this polls until two rows remain and then rebuilds the row
		// views.
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		assertEquals(asList("Sporthal De Bampt", "Sporthal De Kiosk"), texts(list, R.id.textItem));

		// Checking the second row, De Kiosk, makes hall 51 the only type 4 favourite.
		list.getChildAt(1).findViewById(R.id.checkFavorite).performClick();
		settle();
		assertEquals(singleton(51L), data.getFavoriteIds(4));
		shadowOf(list).performItemClick(1);
		settle();
		assertEquals(SporthalFragment.class, screen().getClass());
		assertEquals(51, screen().getArguments().getLong("SporthalID"));
		assertEquals("Sporthal De Kiosk", title(main));
	}
}
