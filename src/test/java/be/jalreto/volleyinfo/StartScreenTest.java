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
	public void startScreenShowsEachFavouritesMatchesFromTheNextOne() {
		startMain();
		assertEquals(main.getString(R.string.start_info), ((TextView) screen().getView()).getText().toString());

		main.addFavorite(data.getTeam(103), 2);
		settle();
		tapDrawer("Start");
		assertEquals("VolleyInfo", title());
		ViewGroup block = (ViewGroup) screen().getView().findViewById(R.id.startFragment);
		assertEquals("Vbc Zonhoven A (HP1)", ((TextView) block.getChildAt(0)).getText().toString());
		com.a.a.a.a matches = (com.a.a.a.a) block.getChildAt(2);
		assertEquals(asList("Vbc Zonhoven A", "Volley Genk A", "Vc Hasselt A", "Vbc Zonhoven A"),
				texts(matches, R.id.textThuisPloeg));
		assertEquals(asList("17 Oct 20:00", "07 Nov 20:30", "30 Jan 20:30", "13 Feb 20:00"),
				texts(matches, R.id.textUitslag));

		// scrolled to the first match still to come (the last one when all are played)
		String[] numbers = { "HP1-02", "HP1-03", "HP1-05", "HP1-06" };
		int next = 4 - future("HP1-02@2026-10-17T20:00", "HP1-03@2026-11-07T20:30", "HP1-05@2027-01-30T20:30",
				"HP1-06@2027-02-13T20:00").size();
		ViewGroup row = (ViewGroup) matches.getChildAt(0);
		next = Math.min(next, 3);
		assertEquals(row.getChildAt(next).getLeft(), matches.getScrollX());

		row.getChildAt(next).performClick();
		settle();
		assertTrue(screen() instanceof MatchFragment);
		assertEquals(numbers[next], screen().getArguments().getString("wedstrijdnummer"));
		assertEquals("Wedstrijd", title());
	}
}
