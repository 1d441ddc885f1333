/*
 * For each match the MatchStore lists as notified, schedules a wake-up alarm at the match time
 * minus the "notifications" preference in minutes. Each alarm targets
 * WedstrijdNotificationBroadcastReceiver and carries the match number.
 */
package be.jalreto.volleyinfo.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.Match;

public class BootNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// lees alle matchen waarvoor een melding werd aangemaakt uit de database
		final MatchStore matchStore = MatchStore.getInstance(context);

		// voeg alle meldingen aan de planner toe
		final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		long notiftime;
		final String notiftimeStr = settings.getString("notifications", "60");
		// A stored value that is not a whole number makes parseLong throw.
		notiftime = Long.parseLong(notiftimeStr);
		// Minutes to milliseconds: the default 60 is one hour before the match.
		notiftime *= DateUtils.MINUTE_IN_MILLIS;
		for (final Match match : matchStore.getNotifiedMatches()) {
			final Intent intentNotificatie = new Intent(context, WedstrijdNotificationBroadcastReceiver.class);
			intentNotificatie.putExtra("wedstrijdnummer", match.getMatchNumber());
			// The notification id as request code, with FLAG_UPDATE_CURRENT, gives one
			// PendingIntent per match, so running this again replaces alarms instead of adding new
			// ones.
			final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, match.getNotificationId(),
					intentNotificatie, PendingIntent.FLAG_UPDATE_CURRENT);

			// Example: a match at 20:00 with 60 minutes fires at 19:00.
			alarmManager.set(AlarmManager.RTC_WAKEUP, match.getDate().getTimeInMillis() - notiftime, alarmIntent);
		}
	}
}
