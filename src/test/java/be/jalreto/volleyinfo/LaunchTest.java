package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.InfoActivity;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.fragments.MatchFragment;
import be.jalreto.volleyinfo.fragments.StartFragment;
import be.jalreto.volleyinfo.fragments.TeamFragment;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.widget.VolleyWidgetProvider;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1 launch and intro, J2 main shell, J19 back and title history. */
public class LaunchTest extends AppTestBase {

	@Test
	public void firstRunIntroThenLaterLaunchSplash() {
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		ViewPager pager = (ViewPager) info.findViewById(R.id.pager);
		assertEquals(8, pager.getAdapter().getCount());
		assertTrue(info.findViewById(R.id.indicator) instanceof CirclePageIndicator);
		for (int page = 1; page < 8; page++)
			pager.setCurrentItem(page);
		settle();
		info.findViewById(R.id.beginButton).performClick();
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
		assertTrue(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
				.getBoolean("SKIP_INFO", false));

		DataManager.refresh();
		InfoActivity later = Robolectric.setupActivity(InfoActivity.class);
		assertNull(later.findViewById(R.id.pager)); // splash_screen
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void mainShellOpensStartMatchOrFavouriteAndTellsTheWidget() {
		loadData();
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("VolleyInfo", title(start.get()));
		assertEquals(9, ((ListView) start.get().findViewById(R.id.left_drawer)).getAdapter().getCount());
		assertTrue(current(start.get()) instanceof StartFragment);
		start.pause();
		Intent update = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(VolleyWidgetProvider.class.getName(), update.getComponent().getClassName());
		start.stop().destroy();
		assertNull(DataManager.instance);

		MainActivity match = open(new Intent("NAVIGATE_TO_WEDSTRIJD").putExtra("wedstrijdnummer", "HP1-04"));
		assertEquals("Wedstrijd", title(match));
		assertTrue(current(match) instanceof MatchFragment);
		assertEquals("Volley Genk A", ((TextView) match.findViewById(R.id.textThuisPloeg)).getText().toString());

		MainActivity team = open(new Intent("NAVIGATE_TO_FAVORIET").putExtra("ID", 101L).putExtra("TYPE", 2));
		assertEquals("Vc Hasselt A", title(team));
		assertEquals(101L, current(team).getArguments().getLong("PloegID"));
		assertTrue(current(team) instanceof TeamFragment);
	}

	@Test
	public void backRestoresPreviousScreenAndTitleAlsoAfterRecreation() {
		DataManager data = loadData();
		data.refreshGroup(data.getTeam(101), 2);
		settle();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView drawer = (ListView) controller.get().findViewById(R.id.left_drawer);
		assertTrue(drawer.getAdapter().getItem(1) instanceof Team);
		shadowOf(drawer).performItemClick(1); // the favourite team
		settle();
		assertEquals("Vc Hasselt A", title(controller.get()));
		shadowOf(drawer).performItemClick(4); // "Zoeken"
		settle();
		assertEquals("Zoeken", title(controller.get()));
		controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume(); // e.g. to Settings and back

		controller.get().onBackPressed();
		settle();
		assertEquals("Vc Hasselt A", title(controller.get()));
		assertTrue(current(controller.get()) instanceof TeamFragment);

		controller.recreate();
		settle();
		assertEquals("Vc Hasselt A", title(controller.get()));
		controller.get().onBackPressed();
		settle();
		assertEquals("VolleyInfo", title(controller.get()));
		assertTrue(current(controller.get()) instanceof StartFragment);
	}

	private MainActivity open(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class))
				.setup().get();
		settle();
		return main;
	}

	private Intent nextActivity() {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		settle();
		return next[0];
	}

	private static String title(MainActivity main) {
		return main.getSupportActionBar().getTitle().toString();
	}

	private static Fragment current(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("currentFragment");
	}
}
