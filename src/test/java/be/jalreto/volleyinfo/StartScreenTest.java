/*
 * Tests the start screen. With no favourite, it shows only the start_info text. Once team 103 is
 * added, the screen shows a header and a horizontal row of that team's matches, scrolled to the
 * first match still to come. A tap on that match must open MatchFragment. Later dates are compared
 * through shown, which formats them the way the screen does.
 */
package be.jalreto.volleyinfo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import be.jalreto.volleyinfo.fragments.MatchFragment;

import org.junit.Test;

/** J4 start screen. */
public class StartScreenTest extends MainScreenTestBase {

	@Test
	public void startScreenShowsEachFavouritesMatchesFromTheNextOne() throws Exception {
		startMain();
		assertEquals(main.getString(R.string.start_info), ((TextView) screen().getView()).getText().toString());

		main.addFavorite(data.getTeam(103), 2);
		settle();
		tapDrawer("Start");
		assertEquals("VolleyInfo", title(main));
		ViewGroup block = (ViewGroup) screen().getView().findViewById(R.id.startFragment);
		assertEquals("Vbc Zonhoven A (HP1)", ((TextView) block.getChildAt(0)).getText().toString());
		// The row of matches is a com.a.a.a.a, a HorizontalScrollView whose single child holds one
		// view per match, side by side.
		com.a.a.a.a matches = (com.a.a.a.a) block.getChildAt(2);
		assertEquals(asList("Vbc Zonhoven A", "Volley Genk A", "Vc Hasselt A", "Vbc Zonhoven A"),
				texts(matches, R.id.textThuisPloeg));
		assertEquals(asList("17 Oct 20:00", "07 Nov 20:30", shown("dd MMM HH:mm", 45, "20:30"),
				shown("dd MMM HH:mm", 59, "20:00")), texts(matches, R.id.textUitslag));

		// scrolled to the first match still to come
		ViewGroup row = (ViewGroup) matches.getChildAt(0);
		// Index 2 is the first match still to come, HP1-05, so its left edge must equal the scroll
		// offset; the click below opens that match.
		assertEquals(row.getChildAt(2).getLeft(), matches.getScrollX());

		row.getChildAt(2).performClick();
		settle();
		assertTrue(screen() instanceof MatchFragment);
		assertEquals("HP1-05", screen().getArguments().getString("wedstrijdnummer"));
		assertEquals("Wedstrijd", title(main));
	}
}
