/*
 * Checks the club, team, series and hall screens, each opened by a favourite intent with a type
 * and id. Tests read texts by view id and tap views by their visible text through click. Back is
 * used to check that the previous screen returns with its contents. locate supplies a GPS fix for
 * the straight-line distance shown on the team and hall screens.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.fragments.SporthalMapFragment;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;

/** J7–J10: the club, team, series and hall screens. */
public class ScreensTest extends ScreenTestBase {

	@Test
	public void clubScreenShowsInfoAndItsTeamRowsOpenTheTeam() {
		MainActivity a = open(1, 1);
		assertEquals("Vc Hasselt", title(a));
		// The website text carries a link span whose URL is read.
		assertEquals("http://www.vchasselt.example",
				((TextView) a.findViewById(R.id.textWebsite)).getUrls()[0].getURL());
		assertEquals("L-0101", text(a, R.id.textStamnummer));
		assertEquals(7, matchList(a).getCount());
		// Tapping the team's series text opens that team; back then restores the club screen and
		// its texts.
		click(a, "Dames Promo 2");
		assertEquals("Vc Hasselt Dames", title(a));
		assertEquals("Dames Promo 2", text(a, R.id.textReeks));
		a.onBackPressed();
		settle();
		assertEquals("Vc Hasselt", title(a));
		assertEquals("L-0101", text(a, R.id.textStamnummer));
	}

	@Test
	public void teamScreenShowsInfoDistanceAndOpensClubAndHall() {
		MainActivity a = open(101, 2);
		// A team screen's pager has three pages.
		assertEquals(3, pages(a));
		assertEquals("Heren Promo 1", text(a, R.id.textReeks));
		assertEquals("Dinsdag 20:00-22:00, Donderdag 20:00-22:00", text(a, R.id.textTraining));
		locate(50.93, 5.33);
		// The team shows 0.562 km, the same distance the hall screen for hall 51 shows from this
		// fix; [.,] allows either decimal separator.
		assertTrue(text(a, R.id.textAfstand).matches("0[.,]562 km \\(vogelvlucht\\)"));
		click(a, "Vc Hasselt");
		assertEquals("Vc Hasselt", title(a));
		a.onBackPressed();
		settle();
		click(a, "Sporthal De Kiosk");
		assertEquals("Sporthal De Kiosk", title(a));
		assertEquals("3500 Hasselt", text(a, R.id.textStad));
	}

	@Test
	public void seriesScreenHasStandingsOnlyWhenRanked() {
		// Series 11 is ranked and gets two pages; series 13 is not ranked, so it has only its
		// match page.
		assertEquals(2, pages(open(11, 3)));
		MainActivity a = open(13, 3);
		assertEquals("Jongens U15", title(a));
		assertEquals(1, pages(a));
		assertEquals(2, matchList(a).getCount());
	}

	@Test
	public void hallScreenShowsInfoDistanceMapAndOpensClub() {
		MainActivity a = open(51, 4);
		assertEquals("Kioskplein 12", text(a, R.id.textStraat));
		assertEquals("011 21 34 56", text(a, R.id.textTelefoon));
		assertEquals("011 21 34 57", text(a, R.id.textFax));
		// The fax layout's first child is its label.
		assertEquals("Fax", ((TextView) ((ViewGroup) a.findViewById(R.id.faxLayout)).getChildAt(0)).getText());
		locate(50.93, 5.33);
		assertTrue(text(a, R.id.textAfstand).matches("0[.,]562 km \\(vogelvlucht\\)"));
		SupportMapFragment map = (SupportMapFragment) page(a, SporthalMapFragment.class)
				.getChildFragmentManager().findFragmentById(R.id.map);
		// The first map marker sits at exactly the hall's latitude, compared with a delta of 0.
		assertEquals(50.9311, map.getMap().markers.get(0).position.latitude, 0);
		// Tapping the map view opens a geo URI for the hall.
		map.getView().performClick();
		assertEquals("geo:50.9311,5.3378?q=50.9311,5.3378",
				shadowOf(a).getNextStartedActivity().getDataString());
		click(a, "Vc Hasselt");
		assertEquals("Vc Hasselt", title(a));
		assertEquals("L-0101", text(a, R.id.textStamnummer));
	}

	/**
	 * Counts the pages of the screen's pager.
	 */
	private static int pages(MainActivity a) {
		return ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount();
	}
}
