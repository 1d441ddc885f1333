package be.jalreto.volleyinfo.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

final class ConfigureItemClickListener implements AdapterView.OnItemClickListener {
	
	final VolleyWidgetConfigure configure;

	ConfigureItemClickListener(VolleyWidgetConfigure configure) {
		this.configure = configure;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Context context = configure;
        
        // When an item is clicked, store its id and kind for this widget
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The position indexes configure.items directly; that is valid because the adapter wraps
        // the same list.
        editor.putLong(VolleyWidgetConfigure.favorietIdKey + configure.appWidgetId, configure.items.get(position).getId());
        editor.putInt(VolleyWidgetConfigure.favorietTypeKey + configure.appWidgetId, configure.items.get(position).getKind());
        // commit writes synchronously, so updateWidget below already reads the new values.
        editor.commit();
        
        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        VolleyWidgetProvider.updateWidget(context, appWidgetManager, configure.appWidgetId);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, configure.appWidgetId);
        // RESULT_OK with the same id keeps the widget; the RESULT_CANCELED set in onCreate would
        // have dropped its placement.
        configure.setResult(Activity.RESULT_OK, resultValue);
        configure.finish();
	}

}
