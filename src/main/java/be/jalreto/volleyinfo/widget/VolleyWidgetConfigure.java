package be.jalreto.volleyinfo.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;

import java.util.List;

public class VolleyWidgetConfigure extends Activity {
	
	/**
	 * Per-widget preference keys: the widget id is appended, e.g. "WIDGET_FAVORIET_ID" + 12 gives
	 * "WIDGET_FAVORIET_ID12". The same keys are read by VolleyWidgetProvider and MatchListFactory.
	 */
	public static String favorietIdKey = "WIDGET_FAVORIET_ID";
	public static String favorietTypeKey = "WIDGET_FAVORIET_TYPE";
	
	/**
	 * Stays 0 when the intent has no extras; 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so
	 * the check below then finishes.
	 */
	int appWidgetId;
	
	private ListView listView;
	/**
	 * ConfigureItemClickListener uses a click position as an index into this list, so it must stay
	 * the list the adapter shows.
	 */
	List<Entity> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the title
		setTitle(R.string.widget_configuatie_titel);
		// Set the theme
		setTheme(R.style.Theme_Base_AppCompat);
		// Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
        
		setContentView(R.layout.activity_volley_widget_configure);
		
		// Generate the data
        items = DataManager.getInstance(getApplicationContext()).getGroups();
        // Put first in the list; its kind 0 is the "all" choice. getGroups must return a list that
        // accepts add.
        items.add(0, new AllItemsOption(this));
        
        // Find the widget id from the intent. 
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        listView = (ListView) findViewById(R.id.listView);
        ArrayAdapter<Entity> adapter = new ArrayAdapter<Entity>(
                getApplicationContext(),
                R.layout.list_item,
                items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConfigureItemClickListener(this));
	}

}
