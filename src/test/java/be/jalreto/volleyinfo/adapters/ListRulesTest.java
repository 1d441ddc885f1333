/*
 * Tests the list adapters' rules directly, without any screens. halls builds Venues at known
 * distances north of latitude 50.0, longitude 5.0, and filter runs an adapter's Filter, waits for
 * its callback and returns the names in visibleItems. The tests cover name order and section
 * initials in EntityFavoriteListAdapter, and case-insensitive substring filtering. They also cover
 * DistanceListAdapter keeping halls nearer than a typed km limit, and SectionedAdapter putting a
 * disabled header before each list.
 */
package be.jalreto.volleyinfo.adapters;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import be.jalreto.volleyinfo.AppTestBase;
import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Venue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Rules of the lists: name order and initials, search filter, km filter, drawer sections. */
public class ListRulesTest extends AppTestBase {

	private static List<Venue> halls(String... names) {
		List<Venue> halls = new ArrayList<Venue>();
		// At roughly 111 km per degree of latitude, the offsets 0.009, 0.054 and 0.18 give about
		// 1, 6 and 20 km; any further halls lie about 111 km away.
		for (int i = 0; i < names.length; i++) // 1, 6 and 20 km north of 50.0/5.0 for the first three
			halls.add(new Venue(i + 1, names[i], "", "", "", "", "", "", "", 50.0 + new double[] { 0.009, 0.054, 0.18,
					1, 1, 1 }[i], 5.0));
		return halls;
	}

	/** Filters as the search box does and returns the names shown. */
	private static List<String> filter(EntityFavoriteListAdapter adapter, String text) {
		// A one-element array lets the callback lambda set the flag; the results arrive later, so
		// waitFor polls until the callback has run.
		final boolean[] done = { false };
		adapter.getFilter().filter(text, count -> done[0] = true);
		waitFor(() -> done[0]);
		return names(adapter.visibleItems);
	}

	@Test
	public void namesSortFromTheirFirstLetterAAndZAndSectionByInitial() {
		List<Venue> halls = halls("Zeta", "'t Hof", "3 Ab", "beta", "123", "\u00c9mile");
		// The adapter sorts the list it is given in place, which is why the next assertion reads
		// halls itself.
		EntityFavoriteListAdapter adapter = new EntityFavoriteListAdapter(app, halls, 4, R.layout.favorietbaar_item);
		// leading non-letters and accented letters are skipped, case is ignored; no letter: from the start
		assertEquals(asList("123", "3 Ab", "beta", "\u00c9mile", "'t Hof", "Zeta"), names(halls));
		// Sections are the initials of the names in sorted order; "123" has no letter, so its
		// initial is "1".
		assertArrayEquals(new Object[] { "1", "A", "B", "M", "T", "Z" }, adapter.getSections());
		// Section 4 is "T", and it starts at position 4, "'t Hof".
		assertEquals(4, adapter.getPositionForSection(4));
		assertEquals("A", halls.get(1).getInitial());
		assertTrue(halls.get(0).compareByName(halls.get(1)) < 0);
		// The comparison ignores case and the id, so "ZETA" compares equal to "Zeta", which sits
		// at index 5 after sorting.
		assertEquals(0, new Venue(9, "ZETA", "", "", "", "", "", "", "", 0, 0).compareByName(halls.get(5)));
	}

	@Test
	public void searchFilterKeepsNamesContainingTheTextInAnyCase() {
		EntityFavoriteListAdapter adapter = new EntityFavoriteListAdapter(app, halls("De Kiosk", "Den Dijk", "Bampt"), 4,
				R.layout.favorietbaar_item);
		// "dE" matches both De names; "n di" matches across the space in "Den Dijk" only.
		assertEquals(asList("De Kiosk", "Den Dijk"), filter(adapter, "dE"));
		assertEquals(asList("Den Dijk"), filter(adapter, "n di"));
		assertEquals(asList(), filter(adapter, "Genk"));
		// A null text keeps all three halls; an empty text makes visibleItems the very same list
		// as allItems.
		assertEquals(3, filter(adapter, null).size());
		filter(adapter, "");
		assertSame(adapter.allItems, adapter.visibleItems);
	}

	@Test
	public void kmFilterKeepsHallsCloserThanTheLimit() {
		Location here = new Location("gps");
		here.setLatitude(50.0);
		here.setLongitude(5.0);
		DistanceListAdapter adapter = new DistanceListAdapter(app, halls("One", "Six", "Twenty"), here);
		// The text is a km limit: "5" keeps the 1 km hall, "7" adds the 6 km one, and "1" keeps
		// none, since the nearest hall is about 1 km away. Text that is not a number keeps all
		// three.
		assertEquals(asList("One"), filter(adapter, "5"));
		assertEquals(asList("One", "Six"), filter(adapter, "7"));
		assertEquals(asList(), filter(adapter, "1"));
		assertEquals(3, filter(adapter, "x").size());
		filter(adapter, "");
		assertSame(adapter.allItems, adapter.visibleItems);
	}

	@Test
	public void drawerSectionsPutAHeaderBeforeEachList() {
		SectionedAdapter adapter = new SectionedAdapter(app);
		adapter.addSection("Ploegen", new ArrayAdapter<String>(app, R.layout.list_item, asList("a", "b", "c")));
		adapter.addSection("Clubs", new ArrayAdapter<String>(app, R.layout.list_item, new ArrayList<String>()));
		adapter.addSection("", new ArrayAdapter<String>(app, R.layout.list_item, asList("Start")));
		// Three headers plus three, zero and one items make 7 rows; the empty "Clubs" list still
		// gets its header.
		assertEquals(7, adapter.getCount());
		List<Object> items = new ArrayList<Object>();
		List<Boolean> enabled = new ArrayList<Boolean>();
		for (int i = 0; i < 7; i++) {
			items.add(adapter.getItem(i));
			enabled.add(adapter.isEnabled(i));
		}
		assertEquals(asList("Ploegen", "a", "b", "c", "Clubs", "", "Start"), items);
		// Every header is disabled, including the one with an empty title before "Start".
		assertEquals(asList(false, true, true, true, false, false, true), enabled);
		// A position past the last row gives null.
		assertNull(adapter.getItem(7));
		// The 4 view types fit one type for headers plus one per added section; "Start", in the
		// third section, is type 3.
		assertEquals(4, adapter.getViewTypeCount());
		assertEquals(3, adapter.getItemViewType(6));
		ListView parent = new ListView(app);
		assertEquals("Clubs", ((TextView) adapter.getView(4, null, parent)).getText().toString());
		assertEquals("Start", ((TextView) adapter.getView(6, null, parent)).getText().toString());
	}
}
