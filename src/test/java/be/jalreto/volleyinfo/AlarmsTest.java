/*
 * Checks the match-alarm flow on the app's data loaded through AppTestBase. Marking a match, the
 * favourite-notification switch and a boot broadcast each schedule alarms, which are read back
 * from Robolectric's AlarmManager shadow. Sending an alarm's PendingIntent must post a
 * notification that opens the match, and must clear both the alarm and the match's stored flag.
 * The static helpers alarms and at are shared with FavoriteTest, so that trigger times can be
 * compared with a match time minus the lead minutes. Tests call settle after each change because
 * the app schedules from its own threads and the main looper.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

/** Match alarms: J21 (alarm → notification), J22 (boot) and the rules under them. */
public class AlarmsTest extends AppTestBase {

	/** Match number → trigger time of every alarm the app has set. */
	static Map<String, Long> alarms(Context context) {
		// Keyed by the "wedstrijdnummer" extra, so two alarms for one match would leave only the
		// last trigger time read; comparing with Map.of does not depend on order.
		Map<String, Long> result = new TreeMap<String, Long>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms())
			result.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("wedstrijdnummer"),
					alarm.getTriggerAtMs());
		return result;
	}

	/** The time of a coming match (day offset, local "HH:mm") minus the lead minutes. */
	static long at(int offset, String time, int leadMinutes) throws Exception {
		// Example: at(45, "20:30", 15) parses day(45) at 20:30 in the default time zone, then
		// subtracts 15 × 60000 = 900000 ms; the 60000L literal keeps the product in long.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day(offset) + " " + time).getTime() - leadMinutes * 60000L;
	}

	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> all = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		// Fails unless exactly one alarm is scheduled, so every caller also proves that no extra
		// alarm was set.
		assertEquals(1, all.size());
		return all.get(0);
	}

	@Test
	public void matchAlarmShowsNotificationThatOpensTheMatch() throws Exception {
		loadData().setMatchNotification("HP1-04", true);
		settle();
		// Sending the alarm's PendingIntent by hand imitates the alarm going off; settle then lets
		// the receiver post the notification.
		onlyAlarm().operation.send();
		settle();

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals("Wedstrijd begint bijna", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("De wedstrijd Volley Genk A tegen Vc Hasselt A begint om 20:30 uur",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("[De wedstrijd, Volley Genk A tegen Vc Hasselt A, begint om 20:30 uur]",
				Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("NAVIGATE_TO_WEDSTRIJD", open.getAction());
		assertEquals("HP1-04", open.getStringExtra("wedstrijdnummer"));

		// Once shown, the alarm is gone, the match is no longer in the notified set, and the wake
		// lock taken while handling it has been released.
		assertTrue(alarms(app).isEmpty());
		assertTrue(MatchStore.getInstance(app).getNotifiedMatchNumbers().isEmpty());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void bootReArmsNotifiedMatchesWithTheLeadTime() throws Exception {
		loadData();
		MatchStore.getInstance(app).setNotified("HP1-05", true);
		// The lead time is stored as a string of minutes; "15" makes the expected trigger 15
		// minutes before HP1-05.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notifications", "15").commit();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		settle();

		ScheduledAlarm alarm = onlyAlarm();
		assertEquals("HP1-05", shadowOf(alarm.operation).getSavedIntent().getStringExtra("wedstrijdnummer"));
		assertEquals(at(45, "20:30", 15), alarm.getTriggerAtMs());
		// An interval of 0 means a one-shot alarm, not a repeating one.
		assertEquals(0, alarm.getIntervalMs());
	}

	@Test
	public void notificationIdsAreDistinctPerMatchAndStable() {
		DataManager data = loadData();
		Set<Integer> ids = new HashSet<Integer>();
		int count = 0;
		for (long series : new long[] { 11, 12, 13 })
			for (Match match : data.getMatches(3, series)) {
				count++;
				ids.add(match.getNotificationId());
				assertEquals(match.getNotificationId(),
						MatchStore.getInstance(app).getMatch(match.getMatchNumber()).getNotificationId());
			}
		// The three series hold 12 matches, and 12 distinct ids prove no two share a notification
		// id; each id also equals the one MatchStore returns for that match.
		assertEquals(12, count);
		assertEquals(12, ids.size());
	}

	@Test
	public void alarmIsMatchTimeMinusLeadTimeAndOnlyForComingMatches() throws Exception {
		DataManager data = loadData();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notifications", "45").commit();
		data.setMatchNotification("HP1-06", true);
		data.setMatchNotification("HP1-01", true); // played: flagged, but no alarm
		settle();
		// With a 45-minute lead, HP1-06 at 20:00 on day offset 59 gets at(59, "20:00", 45); HP1-01
		// is kept in the notified set but gets no alarm.
		assertEquals(Map.of("HP1-06", at(59, "20:00", 45)), alarms(app));
		assertEquals(Set.of("HP1-06", "HP1-01"), MatchStore.getInstance(app).getNotifiedMatchNumbers());

		// Unflagging removes both the alarm and the flag, leaving only HP1-01 flagged.
		data.setMatchNotification("HP1-06", false);
		settle();
		assertTrue(alarms(app).isEmpty());
		assertEquals(Set.of("HP1-01"), MatchStore.getInstance(app).getNotifiedMatchNumbers());
	}

	@Test
	public void notifyFavoritesArmsFavouriteMatchesWhenOnAndClearsAllWhenOff() throws Exception {
		DataManager data = loadData();
		data.setMatchNotification("DP2-03", true);
		data.addGroup(data.getTeam(101), 2);
		settle();

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("favorites_notifications", true).commit();
		data.notifyFavorites();
		settle();
		// No lead time is set here, so triggers use 60 minutes. Team 101's coming matches HP1-04
		// and HP1-05 get alarms alongside the hand-flagged DP2-03, while its played HP1-01 and
		// HP1-02 are only flagged.
		assertEquals(Map.of("DP2-03", at(38, "18:00", 60), "HP1-04", at(31, "20:30", 60), "HP1-05", at(45, "20:30", 60)),
				alarms(app));
		assertEquals(Set.of("DP2-03", "HP1-01", "HP1-02", "HP1-04", "HP1-05"),
				MatchStore.getInstance(app).getNotifiedMatchNumbers());

		// Switching off and calling notifyFavorites again clears every alarm and every flag,
		// including DP2-03, which was flagged by hand.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("favorites_notifications", false).commit();
		data.notifyFavorites();
		settle();
		assertTrue(alarms(app).isEmpty());
		assertTrue(MatchStore.getInstance(app).getNotifiedMatchNumbers().isEmpty());
	}

	@Test
	public void matchesOfAllFavouritesOrOneGroup() {
		DataManager data = loadData();
		data.addGroup(data.getTeam(101), 2);
		data.addGroup(data.getSeries(13), 3);
		settle();
		// Type 2 with id 101 gives only that team's matches; type 0 with id 0 merges all groups,
		// and the expected list mixes series 13 into series 11 rather than placing one group after
		// the other.
		assertEquals("[HP1-01, HP1-02, HP1-04, HP1-05]", numbers(data.getMatches(2, 101)));
		assertEquals("[HP1-01, HP1-02, JU15-01, HP1-04, HP1-05, JU15-02]", numbers(data.getMatches(0, 0)));
	}
}
