/*
 * Drives the search screen end to end, starting from a fresh main screen each time. It opens the
 * four-page PagerFragment and checks the title and each page's strip colour, then filters the team
 * page through its text box. A tap on a row must open the matching fragment, with the row's id as
 * its argument and the row's name as the title. The second test goes back from two screens deep
 * and checks that every page still has rows and that filtering and tapping still work.
 */
package be.jalreto.volleyinfo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import be.jalreto.volleyinfo.fragments.ClubFragment;
import be.jalreto.volleyinfo.fragments.PagerFragment;
import be.jalreto.volleyinfo.fragments.SeriesFragment;
import be.jalreto.volleyinfo.fragments.SporthalFragment;
import be.jalreto.volleyinfo.fragments.TeamFragment;

import org.junit.Test;

/** J5 search: four lists, the filter box, a tap opens the row's screen. */
public class SearchTest extends MainScreenTestBase {

	@Test
	public void searchListsFilterAndOpenTheTappedRow() {
		// Each row gives, for the page at the same index, the fragment class a tap must open, the
		// argument key, the id that key must hold, and the title expected.
		Object[][] tabs = { { ClubFragment.class, "ClubID", 4L, "Diepenbeek Volley" },
				{ TeamFragment.class, "PloegID", 301L, "Vbc Zonhoven U15" },
				{ SeriesFragment.class, "ReeksID", 12L, "Dames Promo 2" },
				{ SporthalFragment.class, "SporthalID", 52L, "Sportcentrum Genk Zuid" } };
		// Only the first page is reached through the drawer; the others go through the action
		// bar's search item, so both ways in are covered.
		for (int tab = 0; tab < 4; tab++) {
			startMain(); // a fresh screen for each tab
			if (tab == 0)
				tapDrawer("Zoeken");
			else
				shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_search, 0);
			settle();
			assertTrue(screen() instanceof PagerFragment);
			assertEquals("Zoeken", title(main));
			final ListView list = list(tab, R.id.listView);
			// Indexed by page, in the same order as the rows of tabs.
			int[] colours = { R.color.club_color, R.color.ploeg_color, R.color.reeks_color, R.color.sporthal_color };
			assertEquals(main.getResources().getColor(colours[tab]), ((ColorDrawable) screen().getView()
					.findViewById(R.id.pager_title_strip).getBackground()).getColor());
			// On the team page, "ZON" leaves only the two Zonhoven teams, so the tap below uses
			// row 1 to reach "Vbc Zonhoven U15" (id 301); every other page taps row 0.
			if (tab == 1) {
				((EditText) ((View) list.getParent()).findViewById(R.id.editSearch)).setText("ZON");
				// The filter publishes its results later, so the test polls the adapter count
				// until it reaches 2.
				waitFor(() -> list.getAdapter().getCount() == 2);
				// Makes the ListView create its row views so texts can read them.
				shadowOf(list).populateItems();
				assertEquals(asList("Vbc Zonhoven A", "Vbc Zonhoven U15"), texts(list, R.id.textItem));
			}
			shadowOf(list).performItemClick(tab == 1 ? 1 : 0);
			settle();
			assertEquals(tabs[tab][0], screen().getClass());
			assertEquals(tabs[tab][2], screen().getArguments().getLong((String) tabs[tab][1]));
			assertEquals(tabs[tab][3], title(main));
		}
	}

	@Test
	public void backIntoTheSearchScreenShowsItsRows() {
		startMain();
		tapDrawer("Zoeken");
		shadowOf(list(0, R.id.listView)).performItemClick(0); // Diepenbeek Volley
		settle();
		// Tapping the series name on the club screen opens a screen titled with the club's team in
		// it; the two back presses below must return through the club screen to search.
		click(main, "Dames Promo 2");
		assertEquals("Diepenbeek Volley Dames", title(main));
		main.onBackPressed();
		settle();
		main.onBackPressed();
		settle();
		assertTrue(screen() instanceof PagerFragment);
		assertEquals("Zoeken", title(main));
		// After going back, each of the four pages must have shown its rows again.
		for (int tab = 0; tab < 4; tab++)
			assertTrue(list(tab, R.id.listView).getChildCount() > 0);
		final ListView list = list(1, R.id.listView);
		((EditText) ((View) list.getParent()).findViewById(R.id.editSearch)).setText("ZON");
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(1);
		settle();
		assertEquals("Vbc Zonhoven U15", title(main));
		main.onBackPressed();
		settle();
		assertEquals("Zoeken", title(main));
	}
}
