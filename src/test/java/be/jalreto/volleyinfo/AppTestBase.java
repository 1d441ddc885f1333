package be.jalreto.volleyinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DataServer;

/**
 * Runs the app in Robolectric against the stand-in data server, started once in-process. Robolectric gives each
 * test new files, so the app's singletons that hold databases are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final DataServer SERVER;

	static {
		try {
			SERVER = DataServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("volleyinfo.server", SERVER.getUrl());
		System.setProperty("volleyinfo.reports", SERVER.getUrl());
	}

	private static final LocalDate SERVER_DAY = LocalDate.now();

	protected Application app;

	@Before
	public void resetApp() throws Exception {
		settle();
		for (String name : new String[] { "database.ClubDao", "database.FavoriteDao", "database.MatchStore",
				"database.MatchDatabaseHelper", "database.TeamDao", "database.SeriesDao", "database.HallDao",
				"models.DataManager" })
			setStatic(name, "instance", null);
		setStatic("models.DataManager", "initialized", false);
		setStatic("activities.InfoActivity", "skipInfo", false);
		setStatic("activities.SettingsActivity", "syncing", false);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void settleApp() {
		settle();
	}

	/** The app's data, loaded as MainActivity does, once its background work is done. */
	protected DataManager loadData() {
		DataManager data = DataManager.getInstance(app);
		settle();
		return data;
	}

	/**
	 * Waits until no thread runs the app's code and the main looper is idle. Threads are checked before and after
	 * the idle, so work posted by a thread that just ended still runs; a thread just started (no frames yet) counts.
	 */
	protected static void settle() {
		waitFor(() -> {
			if (appThreadBusy())
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			return !appThreadBusy();
		});
	}

	private static boolean appThreadBusy() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread != Thread.currentThread()) {
				// a thread the app has just started has not reached the app's code yet
				boolean starting = !thread.isDaemon();
				for (StackTraceElement frame : thread.getStackTrace()) {
					if (frame.getClassName().startsWith("be.jalreto.volleyinfo."))
						return true;
					starting &= frame.getClassName().equals("java.lang.Thread");
				}
				if (starting)
					return true;
			}
		return false;
	}

	/**
	 * Polls the condition for up to 30 seconds, idling the main looper while no thread runs the app's code (the app
	 * changes some lists from its threads, so no layout runs meanwhile).
	 */
	protected static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 600; i++) {
				if (!appThreadBusy())
					shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return;
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
	}

	/** The date ("yyyy-MM-dd") of a coming match the stand-in data dates "{+offset}". */
	protected static String day(int offset) {
		return SERVER_DAY.plusDays(offset).toString();
	}

	/** That day at the time ("HH:mm") as the app shows it with this pattern (default locale). */
	protected static String shown(String pattern, int offset, String time) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.getDefault())
				.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day(offset) + " " + time));
	}

	/** The items' names (toString), in order. */
	protected static List<String> names(List<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items)
			names.add(item.toString());
		return names;
	}

	/** The matches' numbers, in order, as "[A, B]". */
	protected static String numbers(List<Match> matches) {
		List<String> numbers = new ArrayList<String>();
		for (Match match : matches)
			numbers.add(match.getMatchNumber());
		return numbers.toString();
	}

	private static void setStatic(String className, String field, Object value) throws Exception {
		Field f = Class.forName("be.jalreto.volleyinfo." + className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
