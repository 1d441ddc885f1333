/*
 * Checks the match lists inside the team, hall and club screens, reached through matchList as the
 * view of the resumed MatchListFragment. One test removes a loaded match and pulls the list to get
 * it back from the server, then taps a row. The other tests check the hall list's own fetch, the
 * toasts shown when offline or while DataManager's refreshLock is held, and the date order and
 * first visible row of the club list.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.ui.ListItem;
import be.jalreto.volleyinfo.ui.PullListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11: match lists, pull-to-refresh, their toasts and the row tap. */
public class MatchListTest extends ScreenTestBase {

	@Test
	public void pullBringsTheServersMatchesAndARowOpensTheMatch() {
		// Removing index 3 leaves team 101 with three matches before the pull.
		loadData().getTeam(101).getMatches().remove(3); // HP1-05 not yet known here
		MainActivity a = open(101, 2);
		PullListView list = matchList(a);
		assertEquals(3, list.getCount());
		// The pull refresh brings HP1-05 back as the fourth row.
		pull(list);
		settle();
		assertEquals(4, list.getCount());
		assertEquals("HP1-05", match(list, 3).getMatchNumber());
		// Tapping position 1 opens that match's screen with its home team and result.
		list.performItemClick(null, 1, 1);
		settle();
		assertEquals("Wedstrijd", title(a));
		assertEquals("Vbc Zonhoven A", text(a, R.id.textThuisPloeg));
		assertEquals("3 - 2", text(a, R.id.textUitslag));
	}

	@Test
	public void emptyHallListFetchesByItself() {
		// A full load gives halls no matches; the list refreshes the home teams' matches at once.
		MainActivity a = open(51, 4);
		PullListView list = matchList(a);
		assertEquals(3, list.getCount());
		assertEquals("HP1-01", match(list, 0).getMatchNumber());
		assertEquals("DP2-01", match(list, 1).getMatchNumber());
		assertEquals("HP1-05", match(list, 2).getMatchNumber());
	}

	@Test
	public void pullWarnsWhenOfflineOrAlreadyRefreshing() throws Exception {
		PullListView list = matchList(open(101, 2));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(list);
		assertEquals(app.getString(R.string.exception_geen_internet), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		// Reflection reads the private static refreshLock. Holding its monitor blocks the first
		// pull's refresh, so the second pull finds a refresh in progress and shows the
		// alAanhetVernieuwen toast.
		Field f = DataManager.class.getDeclaredField("refreshLock");
		f.setAccessible(true);
		synchronized (f.get(null)) { // keeps the first refresh busy
			pull(list);
			pull(list);
		}
		assertEquals(app.getString(R.string.alAanhetVernieuwen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clubListIsInDateOrderAndOpensTwoPlayedMatchesAboveTheNext() {
		PullListView list = matchList(open(1, 1));
		assertEquals(7, list.getCount());
		// Each match is dated no earlier than the row before it.
		for (int i = 1; i < list.getCount(); i++)
			assertFalse(match(list, i).getDate().before(match(list, i - 1).getDate()));
		// Rows 0 to 2 are played and row 3 is the next match, so starting at row 1 shows two
		// played rows above it.
		assertEquals(1, list.getFirstVisiblePosition()); // three played
	}

	/**
	 * Each list row is a ListItem whose payload is the Match.
	 */
	private static Match match(PullListView list, int position) {
		return (Match) ((ListItem) list.getAdapter().getItem(position)).payload;
	}
}
