/*
 * Checks that favourites toggled through list check boxes and through the action-bar star reach
 * the Favorieten table, the drawer and the match alarms, and that they survive a restart of
 * MainActivity. favourites reads the table directly, and box finds the check box in a given row of
 * a tab's list.
 */
package be.jalreto.volleyinfo;

import static be.jalreto.volleyinfo.AlarmsTest.alarms;
import static be.jalreto.volleyinfo.AlarmsTest.at;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.CheckBox;

import be.jalreto.volleyinfo.database.FavoriteDao;
import be.jalreto.volleyinfo.fragments.SeriesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** J6 favourite toggle: list check boxes and the action-bar star. */
public class FavoriteTest extends MainScreenTestBase {

	/** Stored favourites as "id/type". */
	private List<String> favourites() {
		List<String> rows = new ArrayList<String>();
		// Ordered only by type; each test holds at most one favourite per type, so the expected
		// lists are fixed.
		Cursor cursor = FavoriteDao.getInstance(app).db.rawQuery("SELECT favoriet, type FROM Favorieten ORDER BY type",
				null);
		while (cursor.moveToNext())
			rows.add(cursor.getLong(0) + "/" + cursor.getInt(1));
		cursor.close();
		return rows;
	}

	private CheckBox box(int tab, int row) {
		return (CheckBox) list(tab, R.id.listView).getChildAt(row).findViewById(R.id.checkFavorite);
	}

	@Test
	public void listBoxesAddAndRemoveFavouritesWithTheirAlarms() throws Exception {
		// With favourite notifications on, adding a favourite also arms alarms for its coming
		// matches.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("favorites_notifications", true).commit();
		startMain();
		tapDrawer("Zoeken");
		box(2, 1).performClick(); // series Heren Promo 1
		box(1, 2).performClick(); // team Vbc Zonhoven A
		settle();
		assertEquals(asList("103/2", "11/3"), favourites());
		// Team 103 and series 11 together arm HP1-04, HP1-05 and HP1-06; played matches get none.
		assertEquals(Set.of("HP1-04", "HP1-05", "HP1-06"), alarms(app).keySet());
		assertEquals((Long) at(45, "20:30", 60), alarms(app).get("HP1-05")); // an hour before the match
		assertTrue(openDrawer().containsAll(asList("Vbc Zonhoven A (HP1)", "Heren Promo 1")));

		// Destroying and restarting the activity proves the favourites are read back from storage.
		controller.pause().stop().destroy();
		startMain();
		assertEquals(singleton(103L), data.getFavoriteIds(2));
		assertEquals(singleton(11L), data.getFavoriteIds(3));
		tapDrawer("Zoeken");
		CheckBox series = box(2, 1);
		assertTrue(series.isChecked());
		series.performClick();
		settle();
		assertEquals(asList("103/2"), favourites());
		// the team still covers its matches; the series keeps all six
		assertEquals(Set.of("HP1-05", "HP1-06"), alarms(app).keySet());
		// Dropping the series removes HP1-04's alarm, yet querying series 11 still returns all six
		// matches.
		assertEquals(6, data.getMatches(3, 11).size());
		box(1, 2).performClick();
		settle();
		// Unticking the last favourite empties the table and clears every alarm.
		assertEquals(asList(), favourites());
		assertEquals(0, alarms(app).size());
	}

	@Test
	public void starAddsAndRemovesTheShownSeries() {
		startMain();
		Bundle args = new Bundle();
		args.putLong("ReeksID", 11);
		main.showFragmentWithArgs("Heren Promo 1", new SeriesFragment(), args);
		settle();
		// The first pass ticks the star and the second unticks it; supportInvalidateOptionsMenu
		// rebuilds the menu, so the next pass reads a fresh star item.
		for (boolean on : new boolean[] { true, false }) {
			MenuItem star = shadowOf(main).getOptionsMenu().findItem(R.id.action_favorite);
			assertTrue(star.isVisible());
			assertEquals(!on, star.isChecked());
			shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_favorite, 0);
			settle();
			assertEquals(on, star.isChecked());
			assertEquals(on ? "Verwijderen uit favorieten" : "Toevoegen aan favorieten", star.getTitle());
			assertEquals(on ? asList("11/3") : asList(), favourites());
			assertEquals(on, data.getFavoriteIds(3).contains(11L));
			main.supportInvalidateOptionsMenu();
			settle();
		}
	}
}
