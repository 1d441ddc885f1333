/*
 * Supplies the rows of one widget's match list. The constructor reads the group id and kind saved
 * for that widget id, and onCreate gets the DataManager. Each onDataSetChanged fetches the matches
 * again, and getCount and getViewAt then read that list. Each row shows both teams, the set score
 * or the scheduled date, and a warning icon when the match has changes. Each row also carries a
 * fill-in intent with its match number.
 */
package be.jalreto.volleyinfo.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MatchListFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    private DataManager repository;
    
    /**
     * Starts empty so getCount returns 0 until the first onDataSetChanged runs.
     */
    private List<Match> matches = new ArrayList<Match>();
    private long favorietId;
    private int favorietType;
    private int appWidgetId;
    
    /**
     * Formats as day name, day, month and the time in parentheses, in the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("E dd MMM (HH:mm)", Locale.getDefault());
    
    public MatchListFactory(Context context, Intent intent) {
        this.context = context;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Without the extra, the id is INVALID_APPWIDGET_ID, and the preference lookups below use
        // that value in their keys.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Get the favoriet configured for this widget
        favorietId = prefs.getLong(VolleyWidgetConfigure.favorietIdKey + appWidgetId, 0);
        // With nothing saved, both values stay 0, which is the id and kind of the all-items
        // option.
        favorietType = prefs.getInt(VolleyWidgetConfigure.favorietTypeKey + appWidgetId, 0);
        
    }
    @Override
    public void onCreate() {
        repository = DataManager.getInstance(context);
    }

    @Override
    public void onDataSetChanged() {
        // Get all records
        matches = repository.getMatches(favorietType, favorietId);
    }

    @Override
    public void onDestroy() {
        // Empties the list so getCount returns 0 until the next refresh.
        matches.clear();
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Maak een view op op de gespecifieerde positie en voer de data in om er iets van te maken
    	
        // Populate your widget Views.
		// Find the correct layout
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.wedstrijd_list_item_widget);
 
        rv.setTextViewText(R.id.textThuisPloeg, matches.get(position).getHomeTeam().getName());
        rv.setTextViewText(R.id.textUitPloeg, matches.get(position).getVisitorsTeam().getName());
        // A match with enough sets shows won and lost sets, for example 3 - 1; any other match
        // shows its date instead.
        if(matches.get(position).hasEnoughSets()) {
        	rv.setTextViewText(R.id.textUitslag, String.valueOf(matches.get(position).countWonSets()) + " - " + matches.get(position).countLostSets());
        } else {
        	rv.setTextViewText(R.id.textUitslag, dateFormat.format(matches.get(position).getDate().getTime()));
        }
        
        if(matches.get(position).hasChanges()) {
        	rv.setViewVisibility(R.id.imageWarning, View.VISIBLE);
        } else {
        	rv.setViewVisibility(R.id.imageWarning, View.GONE);
        }
        
        Bundle extras = new Bundle();
        // This extra is merged into the WEDSTRIJD_ACTION template, and
        // VolleyWidgetProvider.onReceive reads it back under the same key.
        extras.putString("be.jalreto.volleyinfo.widget.WEDSTRIJDNUMMER", matches.get(position).getMatchNumber());
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        rv.setOnClickFillInIntent(R.id.wedstrijd_list_item, fillInIntent);
        
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, and hasStableIds reports false, so ids are not kept across
        // refreshes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
