/*
 * Tests the home-screen widget. placeWidget loads the data with team 101 as a favourite and
 * creates a widget through the AppWidgetManager shadow; its header reads "Alle favorieten" until
 * preferences keyed by the widget id select one favourite. rows binds VolleyWidgetService as a
 * host would and turns each RemoteViews into a real view. It lays those views out in the widget's
 * ListView so that clicks and visibility can be checked. The tests cover the launch intents of the
 * header and of a row, the row texts, and the configure activity storing a choice and returning
 * the widget id.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.widget.VolleyWidgetConfigure;
import be.jalreto.volleyinfo.widget.VolleyWidgetProvider;
import be.jalreto.volleyinfo.widget.VolleyWidgetService;

import com.android.internal.widget.IRemoteViewsFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J23 widget provider, J24 its list service, J25 its configure screen. */
public class WidgetTest extends AppTestBase {

	/**
	 * Set by placeWidget and used by every helper that reads the widget, together with widgetId,
	 * the id of the widget it created.
	 */
	private ShadowAppWidgetManager widgets;
	private int widgetId;

	/** Loads the data with team 101 as favourite and places a widget, as the home screen does. */
	private void placeWidget() {
		DataManager data = loadData();
		data.addGroup(data.getTeam(101), 2);
		settle();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgetId = widgets.createWidget(VolleyWidgetProvider.class, R.layout.widget);
		settle();
	}

	/**
	 * Looks up the id in the view the shadow holds for the widget now, so the result reflects the
	 * widget's latest update.
	 */
	private View widget(int id) {
		return widgets.getViewFor(widgetId).findViewById(id);
	}

	private String header() {
		return ((TextView) widget(R.id.textNaam)).getText().toString();
	}

	/**
	 * Settles first so that work posted by a click has started the activity before it is read.
	 */
	private Intent startedActivity() {
		settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Binds the list service as the widget host does and lays its rows out in the widget's list. */
	private List<View> rows() throws Exception {
		Intent service = new Intent(app, VolleyWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				widgetId);
		// onBind returns the factory's binder, and asInterface exposes the same calls a host
		// makes. onDataSetChanged has to come before getCount so that the rows are loaded.
		IRemoteViewsFactory factory = IRemoteViewsFactory.Stub
				.asInterface(Robolectric.setupService(VolleyWidgetService.class).onBind(service));
		factory.onDataSetChanged();
		ListView list = (ListView) widget(R.id.listView);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < factory.getCount(); i++) {
			RemoteViews row = factory.getViewAt(i);
			// Each row is flagged as a collection child, as the host does, and is then applied
			// against the widget's list.
			row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
			rows.add(row.apply(app, list));
		}
		// The adapter hands back the prebuilt views and ignores convertView, so each position maps
		// straight onto its row.
		list.setAdapter(new ArrayAdapter<View>(app, 0, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getItem(position);
			}
		});
		// An exact 480 by 2000 size gives room for all four rows, so the list has children that
		// can be clicked.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void configure(int kind, long id) {
		// The keys carry the widget id as a suffix, so each widget keeps its own choice; kind 2
		// with id 101 selects team 101.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("WIDGET_FAVORIET_TYPE" + widgetId, kind)
				.putLong("WIDGET_FAVORIET_ID" + widgetId, id).commit();
	}

	@Test
	public void widgetHeaderAndRowsOpenTheApp() throws Exception {
		placeWidget();
		assertEquals("Alle favorieten", header());

		configure(2, 101);
		// After a MainActivity is built, paused and settled, the header must show team 101 with
		// its series.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		settle();
		assertEquals("Vc Hasselt A (HP1)", header());

		widget(R.id.textNaam).performClick();
		Intent open = startedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("NAVIGATE_TO_FAVORIET", open.getAction());
		// The header's intent carries the chosen favourite's id and kind as extras.
		assertEquals(101L, open.getLongExtra("ID", 0));
		assertEquals(2, open.getIntExtra("TYPE", 0));

		rows();
		ListView list = (ListView) widget(R.id.listView);
		// Position 2 is match HP1-04, so the click must yield a NAVIGATE_TO_WEDSTRIJD intent
		// carrying that match number.
		list.performItemClick(list.getChildAt(2), 2, 2);
		open = startedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("NAVIGATE_TO_WEDSTRIJD", open.getAction());
		assertEquals("HP1-04", open.getStringExtra("wedstrijdnummer"));
	}

	@Test
	public void widgetListShowsTeamsScoreOrDateAndWarning() throws Exception {
		placeWidget();
		configure(2, 101);
		List<String> shown = new ArrayList<String>();
		// Each row becomes "home - away: result", with " !" added when the warning icon is
		// visible; the first two rows show a score, the later ones a date formatted through shown.
		for (View row : rows())
			shown.add(text(row, R.id.textThuisPloeg) + " - " + text(row, R.id.textUitPloeg) + ": "
					+ text(row, R.id.textUitslag)
					+ (row.findViewById(R.id.imageWarning).getVisibility() == View.VISIBLE ? " !" : ""));
		assertEquals(List.of("Vc Hasselt A - Volley Genk A: 3 - 1", "Vbc Zonhoven A - Vc Hasselt A: 3 - 2 !",
				"Volley Genk A - Vc Hasselt A: " + shown("E dd MMM (HH:mm)", 31, "20:30"),
				"Vc Hasselt A - Vbc Zonhoven A: " + shown("E dd MMM (HH:mm)", 45, "20:30") + " !"),
				shown);
	}

	@Test
	public void configureStoresTheChosenFavouriteAndShowsIt() {
		placeWidget();
		Activity configure = Robolectric.buildActivity(VolleyWidgetConfigure.class,
				new Intent(app, VolleyWidgetConfigure.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
				.setup().get();
		ListView list = (ListView) configure.findViewById(R.id.listView);
		// The list holds the all-favourites entry first and then the one favourite, team 101.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alle favorieten", list.getAdapter().getItem(0).toString());

		// Picking row 1 must store team 101 with kind 2 under this widget's keys, redraw the
		// header, and finish with RESULT_OK and the widget id.
		list.performItemClick(null, 1, 1);
		settle();
		assertEquals(101L, PreferenceManager.getDefaultSharedPreferences(app).getLong("WIDGET_FAVORIET_ID" + widgetId, 0));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("WIDGET_FAVORIET_TYPE" + widgetId, 0));
		assertEquals("Vc Hasselt A (HP1)", header());
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		assertEquals(widgetId, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(configure.isFinishing());
	}
}
