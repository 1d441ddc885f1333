/*
 * Turns a scheduled alarm into a user notification for one match. Under a partial wake lock it
 * looks up the match by the "wedstrijdnummer" extra, clears its notified flag in the store and in
 * memory, builds a notification that opens MainActivity on that match, posts it under the match's
 * notification id and cancels the alarm that fired. An intent without the extra only takes and
 * releases the wake lock.
 */
package be.jalreto.volleyinfo.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.Match;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WedstrijdNotificationBroadcastReceiver extends BroadcastReceiver {

	@SuppressLint("Wakelock")
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// lock dit proces zodat het opspringen van de alarm gegarandeerd is (zelfs al is de cpu in sluimerstand)
		final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		final PowerManager.WakeLock partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My wakelook");
		partialWakeLock.acquire();

		// BootNotificationReceiver puts the match number here when it schedules the alarm.
		final String wedstrijdnummer = intent.getStringExtra("wedstrijdnummer");
		if (wedstrijdnummer != null) {
			// HH:mm in the default locale: a match at 20:30 shows as "20:30".
			final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

			// toon een melding dat de wedstrijd begint
			// match uit de db
			final MatchStore matchStore = MatchStore.getInstance(context);
			final Match match = matchStore.getMatch(wedstrijdnummer);

			// verwijder deze uit de lijst der meldingen
			matchStore.setNotified(wedstrijdnummer, false);
			// Clearing the flag in the store keeps getNotifiedMatches, and so
			// BootNotificationReceiver, from scheduling this match again.
			match.setNotified(false);
			// configureer de notificatie
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.ic_launcher);
			// Read as off and on times in milliseconds: wait 100, vibrate 200, pause 300, vibrate
			// 500.
			final long[] vibratePattern = {100, 200, 300, 500};
			builder.setVibrate(vibratePattern);
			final String title = context.getResources().getString(R.string.notificatieTitel);
			builder.setContentTitle(title);
			// The collapsed text joins the four string resources with the team names and start
			// time, one space between each part.
			final String text = context.getResources().getString(R.string.notificatieTekst1) + " "
					+ match.getHomeTeam().getName() + " " + context.getResources().getString(R.string.notificatieTekst2) + " "
					+ match.getVisitorsTeam().getName() + " " + context.getResources().getString(R.string.notificatieTekst3)
					+ " " + dateFormat.format(match.getDate().getTime()) + " " + context.getResources().getString(R.string.notificatieTekst4);
			builder.setContentText(text);
			final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
			// The expanded inbox view shows the same words as three lines: the first resource, the
			// pairing, and the start time sentence.
			final String[] events = {context.getResources().getString(R.string.notificatieTekst1),
					match.getHomeTeam().getName() + " " + context.getResources().getString(R.string.notificatieTekst2) + " "
							+ match.getVisitorsTeam().getName(),
					context.getResources().getString(R.string.notificatieTekst3)
							+ " " + dateFormat.format(match.getDate().getTime()) + " " + context.getResources().getString(R.string.notificatieTekst4)};

			final String header = context.getResources().getString(R.string.notificatieTitel);
			style.setBigContentTitle(header);
			for (final String event : events) {
				style.addLine(event);
			}

			builder.setStyle(style);

			// sluit de notificatie automatisch wanneer ze wordt aangetikt
			builder.setAutoCancel(true);
			// open de wedstrijd indien notificatie wordt aangetikt
			final Intent openIntent = new Intent(context, MainActivity.class);
			openIntent.setAction("NAVIGATE_TO_WEDSTRIJD");
			openIntent.putExtra("wedstrijdnummer", match.getMatchNumber());
			// bouw de back-stack op met MainActivity als ouder
			final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// Adds any parents declared for MainActivity before the open intent, so Back leads
			// through them.
			stackBuilder.addParentStack(MainActivity.class);
			stackBuilder.addNextIntent(openIntent);
			final PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
			final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Using the match's notification id means a second notification for the same match
			// replaces the first.
			notificationManager.notify(match.getNotificationId(), builder.build());

			// verwijder de geplande taak zodat deze niet meer kan starten
			final Intent alarmReceiverIntent = new Intent(context, WedstrijdNotificationBroadcastReceiver.class);
			// Extras are ignored when Android compares intents, so this one, with the same class
			// and request code as the scheduled alarm, matches that alarm.
			final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, match.getNotificationId(), alarmReceiverIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			final AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(alarmIntent);
		}
		partialWakeLock.release();
	}
}
