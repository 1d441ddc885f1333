/*
 * Tests the standings page of a series and of a team. Rows are read from the adapter as "team
 * points won-lost sets". A click on the points header shows a toast, and a tap on a row opens that
 * team. On a team's page, the team's own row is highlighted. The one expected HP1 string serves
 * both tests, including the case where the series' matches are cleared first.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.fragments.StandingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J12: standings of a series and of a team's series. */
public class StandingsTest extends ScreenTestBase {

	// HP1-03 is a forfeit by the visitors: the home side wins three 25-0 sets, the visitors lose a point.
	private static final String HP1 = "Vc Hasselt A 4 5-4, Volley Genk A 3 4-3, Vbc Zonhoven A 1 3-5";

	@Test
	public void seriesStandingsShowPointsInOrderAndOpenTheTeam() {
		// open takes an id and a kind, here series 11 with kind 3; the second test opens team 101
		// with kind 2.
		MainActivity a = open(11, 3);
		ListView list = standings(a);
		assertEquals(HP1, rows(list));
		click(a, "Ptn");
		assertEquals(app.getString(R.string.totaalPunten), ShadowToast.getTextOfLatestToast());
		// Row 1 is Volley Genk A in the expected order, so its team screen must open, showing its
		// club.
		list.performItemClick(null, 1, 1);
		settle();
		assertEquals("Volley Genk A", title(a));
		assertEquals("Volley Genk", text(a, R.id.textClub));
	}

	@Test
	public void teamStandingsRefreshWhenUnscoredAndHighlightTheTeam() {
		loadData().getSeries(11).getMatches().clear(); // no scores known yet
		ListView list = standings(open(101, 2));
		assertEquals(HP1, rows(list));
		// Row 0 is Vc Hasselt A, the team that was opened, so it gets the coloured background
		// while row 1 stays white.
		assertEquals(Color.rgb(51, 180, 228), background(list, 0));
		assertEquals(Color.WHITE, background(list, 1));
	}

	private static ListView standings(MainActivity a) {
		return (ListView) page(a, StandingsFragment.class).getView().findViewById(R.id.listWedstrijden);
	}

	/**
	 * Builds every row fresh from the adapter with no convert view, so rows beyond the visible
	 * area are read too, and joins them with ", ".
	 */
	private static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append(i > 0 ? ", " : "").append(cell(row, R.id.textPloeg)).append(' ')
					.append(cell(row, R.id.textPunten)).append(' ').append(cell(row, R.id.textWSets)).append('-')
					.append(cell(row, R.id.textVSets));
		}
		return rows.toString();
	}

	private static CharSequence cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}

	private static int background(ListView list, int position) {
		return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
	}
}
