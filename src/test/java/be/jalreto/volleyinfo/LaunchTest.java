/*
 * Runs launch and navigation flows under Robolectric. These are the intro pager on first run and
 * the splash on later launches, and MainActivity opened plainly, from a match intent and from a
 * favourite intent. They also cover back navigation with its title history across a save/restore
 * and a recreation, and a first start with no active network. Data comes from loadData or
 * startMain in the base classes. The shadow application records started activities and broadcasts,
 * which nextActivity and the widget check read, and settle is called after each action before
 * asserting.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowToast;

/** J1 launch and intro (also without internet), J2 main shell, J19 back and title history. */
public class LaunchTest extends MainScreenTestBase {

	@Test
	public void firstRunIntroThenLaterLaunchSplash() {
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		ViewPager pager = (ViewPager) info.findViewById(R.id.pager);
		// The intro has eight pages; the loop below visits pages 1 to 7 in turn before the begin
		// button is tapped.
		assertEquals(8, pager.getAdapter().getCount());
		assertTrue(info.findViewById(R.id.indicator) instanceof CirclePageIndicator);
		for (int page = 1; page < 8; page++)
			pager.setCurrentItem(page);
		settle();
		info.findViewById(R.id.beginButton).performClick();
		// Tapping begin starts MainActivity, finishes the intro and stores SKIP_INFO as true in
		// the preferences named after app_name.
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
		assertTrue(app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
				.getBoolean("SKIP_INFO", false));

		// Reloads the data as a restart would, so the second launch runs with SKIP_INFO already
		// set.
		DataManager.refresh();
		InfoActivity later = Robolectric.setupActivity(InfoActivity.class);
		// With SKIP_INFO set, the splash layout is shown instead of the intro, so the pager id is
		// not found.
		assertNull(later.findViewById(R.id.pager)); // splash_screen
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void mainShellOpensStartMatchOrFavouriteAndTellsTheWidget() {
		loadData();
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		main = start.get();
		assertEquals("VolleyInfo", title(main));
		// The drawer starts with nine rows.
		assertEquals(9, ((ListView) main.findViewById(R.id.left_drawer)).getAdapter().getCount());
		assertTrue(screen() instanceof StartFragment);
		// Pausing sends an APPWIDGET_UPDATE broadcast to the widget provider, and it is the first
		// broadcast recorded.
		start.pause();
		Intent update = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(VolleyWidgetProvider.class.getName(), update.getComponent().getClassName());
		// Destroying the activity leaves the DataManager singleton null.
		start.stop().destroy();
		assertNull(DataManager.instance);

		main = openMatch("HP1-04");
		assertEquals("Wedstrijd", title(main));
		assertTrue(screen() instanceof MatchFragment);
		assertEquals("Volley Genk A", ((TextView) main.findViewById(R.id.textThuisPloeg)).getText().toString());

		// Type 2 is a team; its id reaches the team fragment as the PloegID argument, and the
		// title is the team name.
		main = open(101, 2);
		assertEquals("Vc Hasselt A", title(main));
		assertEquals(101L, screen().getArguments().getLong("PloegID"));
		assertTrue(screen() instanceof TeamFragment);
	}

	@Test
	public void backRestoresPreviousScreenAndTitleAlsoAfterRecreation() {
		DataManager data = loadData();
		// Making team 101 a favourite of type 2 puts it at drawer row 1.
		data.addGroup(data.getTeam(101), 2);
		settle();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		assertTrue(drawer.getAdapter().getItem(1) instanceof Team);
		shadowOf(drawer).performItemClick(1); // the favourite team
		settle();
		assertEquals("Vc Hasselt A", title(main));
		shadowOf(drawer).performItemClick(4); // "Zoeken"
		settle();
		assertEquals("Zoeken", title(main));
		// The saved state must keep the back history, or the back press below would not find the
		// team screen.
		controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume(); // e.g. to Settings and back

		// Back returns to the team screen and restores its title, not the search title.
		main.onBackPressed();
		settle();
		assertEquals("Vc Hasselt A", title(main));
		assertTrue(screen() instanceof TeamFragment);

		// After recreation the restored history still holds the team screen, and one more back
		// reaches the start screen with the app title.
		main = controller.recreate().get();
		settle();
		assertEquals("Vc Hasselt A", title(main));
		main.onBackPressed();
		settle();
		assertEquals("VolleyInfo", title(main));
		assertTrue(screen() instanceof StartFragment);
	}

	@Test
	public void firstStartWithoutInternetOpensEmptyScreensThenLoadsOnceOnline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network makes the app see no internet; the real one is kept to restore
		// later.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startMain();
		assertTrue(DataManager.isInitialized());
		assertTrue(screen() instanceof StartFragment);
		tapDrawer("Zoeken");
		assertEquals("Zoeken", title(main));
		assertEquals(app.getString(R.string.exception_geen_internet), ShadowToast.getTextOfLatestToast());
		// Offline, page 3 of the search screen's pager has no rows, and a no-internet toast was
		// shown.
		assertEquals(0, list(3, R.id.listView).getCount());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		data.refreshAll(); // Settings -> sync
		// Once the network is back, a full refresh loads all four clubs.
		assertEquals(4, data.getClubs().size());
	}

	/**
	 * Polls until a started activity is recorded; the one-element array lets the lambda hand the
	 * intent out, since a lambda cannot assign a local variable.
	 */
	private Intent nextActivity() {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		settle();
		return next[0];
	}
}
