/*
 * Exercises the match screen opened from a match intent. It checks set scores, the result and the
 * change-warning icons, and that tapping a team name opens the team. It checks that sets and
 * standings survive a sync followed by a restart. It also drives the notification switch against
 * the shadow alarm manager and the map button with and without a known position. Each test opens
 * MainActivity afresh through openMatch or open, which load the data first, and locate feeds a GPS
 * fix that later screens use for distance and route.
 */
package be.jalreto.volleyinfo;

import static be.jalreto.volleyinfo.AlarmsTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Switch;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Standing;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** J13: the match screen, its notification switch and the directions of both maps. */
public class MatchDetailTest extends ScreenTestBase {

	@Test
	public void matchScreenShowsSetsResultWarningsAndOpensTeam() {
		MainActivity a = openMatch("HP1-02");
		// Each set is on its own line as home, tab, dash, tab, away; the result counts sets won,
		// here 3 to 2 after a 15-12 fifth set.
		assertEquals("25\t-\t21\n20\t-\t25\n25\t-\t23\n19\t-\t25\n15\t-\t12", text(a, R.id.textSets));
		assertEquals("3 - 2", text(a, R.id.textUitslag));
		// A layout holds two children when its value changed (text plus warning icon) and one
		// otherwise.
		assertEquals(2, children(a, R.id.datumLayout)); // date changed: warning icon
		assertEquals(1, children(a, R.id.sporthalLayout));
		click(a, "Vc Hasselt A");
		assertEquals("Vc Hasselt A", title(a));
		a = openMatch("DP2-02");
		assertEquals(2, children(a, R.id.sporthalLayout)); // hall changed
		assertEquals(1, children(a, R.id.datumLayout));
	}

	@Test
	public void storedMatchKeepsItsSetsOnceAfterSyncAndRestart() throws Exception {
		loadData().refreshAll(); // first start, then Settings -> sync
		settle();
		DataManager.refresh(); // restart: read back from the database
		MainActivity a = openMatch("HP1-02");
		assertEquals("25\t-\t21\n20\t-\t25\n25\t-\t23\n19\t-\t25\n15\t-\t12", text(a, R.id.textSets));
		assertEquals("3 - 2", text(a, R.id.textUitslag));
		String hasselt = null;
		for (Standing standing : DataManager.getInstance(app).getSeriesDetails(11).standings)
			if (standing.getTeam().getId() == 101)
				hasselt = standing.getScore() + " " + standing.getSetsWon() + "-" + standing.getSetsLost();
		// Team 101 gets 3 points for the 3-1 win and 1 for the 2-3 loss, so 4 points, with 3+2 = 5
		// sets won and 1+3 = 4 lost.
		assertEquals("4 5-4", hasselt); // 3-1 win and 2-3 loss
	}

	@Test
	public void notificationSwitchSetsAndCancelsTheAlarm() throws Exception {
		// The notifications preference is set to 30, the same value passed to at for the expected
		// trigger time.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notifications", "30").commit();
		MainActivity a = openMatch("JU15-02");
		// The switch is the second child of the switchPosition layout.
		Switch bell = (Switch) ((ViewGroup) a.findViewById(R.id.switchPosition)).getChildAt(1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		bell.performClick();
		settle();
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(at(80, "12:30", 30), alarm.triggerAtTime); // a noon match: 12:00, not 00:00
		// The alarm repeats every 10000 ms.
		assertEquals(10000, alarm.interval);
		// Switching on records the match number as notified; switching off below cancels every
		// alarm and removes the number.
		assertTrue(MatchStore.getInstance(app).getNotifiedMatchNumbers().contains("JU15-02"));
		bell.performClick();
		settle();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertFalse(MatchStore.getInstance(app).getNotifiedMatchNumbers().contains("JU15-02"));
	}

	@Test
	public void mapsOfferARouteOnlyFromAKnownPosition() {
		MainActivity a = openMatch("HP1-04");
		click(a, "Kaart");
		// Without a known position, the map button opens a geo URI for the hall alone.
		assertEquals("geo:50.9564,5.4987?q=50.9564,5.4987", shadowOf(a).getNextStartedActivity().getDataString());
		// After a GPS fix, reopening the match shows the straight-line distance and the map opens
		// a route from the fix to the hall.
		locate(50.93, 5.33);
		String route = "http://maps.google.com/maps?saddr=50.93,5.33&daddr=50.9564,5.4987";
		a = openMatch("HP1-04");
		// The class [.,] accepts either decimal separator, so the check holds in any locale.
		assertTrue(text(a, R.id.textAfstand).matches("12[.,]215 km \\(vogelvlucht\\)"));
		click(a, "Kaart");
		assertEquals(route, shadowOf(a).getNextStartedActivity().getDataString());
		// The hall screen for hall 52 gives the same route string, so its map uses the same
		// destination and the same fix.
		a = open(52, 4);
		click(a, "Kaart");
		assertEquals(route, shadowOf(a).getNextStartedActivity().getDataString());
	}

	/**
	 * Counts the children of the view with this id.
	 */
	private static int children(MainActivity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildCount();
	}
}
