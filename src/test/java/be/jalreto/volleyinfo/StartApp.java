/*
 * Runs the app once as a first-time user would, inside a JUnit test under Robolectric. It starts
 * DataServer and points the app's server and reports properties at it. It then pages through
 * InfoActivity, presses the start button and polls for the activity that gets started next.
 * Finally it builds MainActivity from that intent and prints whether DataManager is initialized,
 * the title, each drawer item and every visible text in the content frame.
 */
package be.jalreto.volleyinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.InfoActivity;
import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.models.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DataServer;

/**
 * The start command (README), not a test: starts the stand-in server, then the app in Robolectric as a
 * first-time user: info pages, the start button, the data load, MainActivity; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// getUrl gives the one address used below for both the data and the reports property.
		DataServer server = DataServer.start(0);
		System.setProperty("volleyinfo.server", server.getUrl());
		System.setProperty("volleyinfo.reports", server.getUrl());
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		ViewPager pager = (ViewPager) info.findViewById(R.id.pager);
		// Starts at page 1 because page 0 is already showing; idling the main looper after each
		// step lets every page change finish.
		for (int page = 1; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
		}
		info.findViewById(R.id.beginButton).performClick();
		Intent next = null;
		// Polls every 100 ms, up to 600 times (about 60 seconds), because the data load runs off
		// the main thread. The loop stops as soon as an activity has been started; if none is,
		// next stays null.
		for (int i = 0; i < 600 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("DataManager initialized: " + DataManager.isInitialized());
		// setup takes the activity through create, start and resume, and makes it visible.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Activity: " + main.getClass().getSimpleName());
		System.out.println("Title: " + main.getSupportActionBar().getTitle());
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++)
			System.out.println("Drawer: " + drawer.getAdapter().getItem(i));
		print(main.findViewById(R.id.content_frame));
		server.stop();
	}

	/**
	 * Walks the view tree depth first and prints each TextView whose own visibility is VISIBLE.
	 * Children of a hidden group are still visited, because only each view's own flag is checked.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			System.out.println("Screen: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
