package be.jalreto.volleyinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.jalreto.volleyinfo.activities.MainActivity;
import be.jalreto.volleyinfo.fragments.MatchListFragment;
import be.jalreto.volleyinfo.ui.PullListView;

import org.robolectric.Robolectric;

/** Opens MainActivity on a screen as the widget and notifications do, and acts on that screen as a user. */
public abstract class ScreenTestBase extends AppTestBase {

	/** A NAVIGATE_TO_FAVORIET intent (type 1 club, 2 team, 3 series, 4 hall) into MainActivity. */
	protected MainActivity open(long id, int type) {
		return start(new Intent("NAVIGATE_TO_FAVORIET").putExtra("ID", id).putExtra("TYPE", type));
	}

	/** A NAVIGATE_TO_WEDSTRIJD intent into MainActivity. */
	protected MainActivity openMatch(String number) {
		return start(new Intent("NAVIGATE_TO_WEDSTRIJD").putExtra("wedstrijdnummer", number));
	}

	private MainActivity start(Intent intent) {
		loadData();
		MainActivity activity = Robolectric
				.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
		settle();
		return activity;
	}

	protected static String title(MainActivity activity) {
		return activity.getSupportActionBar().getTitle().toString();
	}

	protected static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view on the screen that shows the text. */
	protected static void click(MainActivity activity, String text) {
		find(activity.findViewById(R.id.content_frame), text).performClick();
		settle();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The shown page fragment of the given class. */
	protected static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && f.isResumed())
				return type.cast(f);
		return null;
	}

	protected static PullListView matchList(MainActivity activity) {
		return (PullListView) page(activity, MatchListFragment.class).getView();
	}

	/** The device's position: a GPS fix, kept as the last known one. */
	protected void locate(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		settle();
	}

	/** Pulls the list down from the top past its threshold and lets go. */
	protected static void pull(PullListView list) {
		float end = 20 + 150 * list.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 30, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, end, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, end, 0));
	}
}
