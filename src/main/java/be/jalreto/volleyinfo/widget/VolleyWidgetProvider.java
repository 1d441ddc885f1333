/*
 * Draws each home-screen widget and sends its taps on to MainActivity. updateWidget reads the
 * group id and kind stored for a widget id and shows that group's name as the header. It then
 * points the list at VolleyWidgetService for its rows and attaches broadcast intents to the header
 * and to the rows. onReceive turns those broadcasts into MainActivity starts, with a navigation
 * action and either the match number or the group id and kind. onUpdate and the configuration
 * click listener both go through updateWidget.
 */
package be.jalreto.volleyinfo.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;

@TargetApi(14)
public class VolleyWidgetProvider extends AppWidgetProvider {
	
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		
        // Get the value of favoriet from the shared preference file
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long favorietId = prefs.getLong(VolleyWidgetConfigure.favorietIdKey + appWidgetId, 0);
        int favorietType = prefs.getInt(VolleyWidgetConfigure.favorietTypeKey + appWidgetId, 0);
        
        String groupName;
        // Kind 0 is the all-items option, which has no entity to look up, so its label comes from
        // resources.
        if(favorietType == 0) {
        	groupName = context.getResources().getString(R.string.widget_alle);
        } else {
        	groupName = DataManager.getInstance(context).getEntity(favorietType, favorietId).toString();
        }
        
        // Passes the widget id on so MatchListFactory reads the same preference keys for this
        // widget.
        Intent intent = new Intent(context, VolleyWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.textNaam, groupName);
        // Registreer onclicklistener op header (naam van team)
        Intent favorietIntent = new Intent(FAVORIET_ACTION);
        favorietIntent.putExtra("ID", favorietId);
        favorietIntent.putExtra("TYPE", favorietType);
        // Request code per widget, so every widget keeps its own extras
        PendingIntent favorietPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, favorietIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.textNaam, favorietPendingIntent);

        views.setRemoteAdapter(R.id.listView, intent);
        views.setEmptyView(R.id.listView, R.id.empty_view);
        
        // All rows share this one template, and each row's fill-in intent adds its own match
        // number before the broadcast is sent.
        Intent clickIntentTemplate = new Intent(WEDSTRIJD_ACTION);
        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setPendingIntentTemplate(R.id.listView, clickPendingIntentTemplate);
        
        // Tells the host to call the factory's onDataSetChanged so the list loads its matches
        // again.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listView);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
	// De filters van de receiver voor navigatie
	private static final String WEDSTRIJD_ACTION = "be.jalreto.volleyinfo.widget.WEDSTRIJD_ACTION";
	private static final String FAVORIET_ACTION = "be.jalreto.volleyinfo.widget.FAVORIET_ACTION";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (WEDSTRIJD_ACTION.equals(intent.getAction())) {
			String wedstrijdnummer = intent.getStringExtra("be.jalreto.volleyinfo.widget.WEDSTRIJDNUMMER");
			
			Intent intentToStart = new Intent(context, MainActivity.class);
			// NEW_TASK is needed because the context of a broadcast receiver is not an activity.
			intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentToStart.setAction("NAVIGATE_TO_WEDSTRIJD");
			intentToStart.putExtra("wedstrijdnummer", wedstrijdnummer);
			context.startActivity(intentToStart);
        }  else if(FAVORIET_ACTION.equals(intent.getAction())) {
        	Intent intentToStart = new Intent(context, MainActivity.class);
        	intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentToStart.setAction("NAVIGATE_TO_FAVORIET");
			// If an extra is missing, it falls back to 0, the id and kind of the all-items option.
			intentToStart.putExtra("ID", intent.getLongExtra("ID", 0));
			intentToStart.putExtra("TYPE", intent.getIntExtra("TYPE", 0));
			context.startActivity(intentToStart);
        }
		
		// Passing every intent on lets AppWidgetProvider dispatch the standard widget broadcasts,
		// such as the one that leads to onUpdate.
		super.onReceive(context, intent);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Voer iedere update uit voor elke id
		for (int i = 0; i < appWidgetIds.length; i++) {
			// Each widget id is redrawn with its own saved group.
			updateWidget(context, appWidgetManager, appWidgetIds[i]);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
