/*
 * Tests the settings screen. Toggling favourite notifications and changing the lead time must
 * rearm the favourite matches' alarms, as reported by AlarmsTest.alarms. A sync must reload the
 * database while its progress dialog holds back both Back and Up. An offline sync must end in a
 * toast, and a change made during a sync must be refused. Preference-change work is captured by
 * the executor set in open and run only when runTasks is called, so the new value is already saved
 * when the tasks read it.
 */
package be.jalreto.volleyinfo;

import static be.jalreto.volleyinfo.AlarmsTest.alarms;
import static be.jalreto.volleyinfo.AlarmsTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.text.InputType;

import be.jalreto.volleyinfo.activities.SettingsActivity;
import be.jalreto.volleyinfo.database.ClubDao;
import be.jalreto.volleyinfo.models.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J20: the settings screen. */
public class SettingsTest extends AppTestBase {

	/**
	 * Positions in the preference list used by click; they follow the order in which the screen
	 * lists the preferences.
	 */
	private static final int LEAD_TIME = 0, SYNC = 1, FAVOURITES = 2;

	/**
	 * Tasks caught from the AsyncTask executor, in the order they were queued; runTasks drains
	 * this list.
	 */
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private SettingsActivity settings;

	/**
	 * Opens the screen as the drawer's "Instellingen" does. The change listener's task reads the preferences;
	 * Android saves the new value as the listener returns, before a pool thread picks the task up, so the tasks
	 * are held and run after the click.
	 */
	private void open() {
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		settings = Robolectric.setupActivity(SettingsActivity.class);
	}

	private void click(int row) {
		// The position is also passed as the row id; no row view is needed, so that argument is
		// null.
		settings.getListView().performItemClick(null, row, row);
	}

	/**
	 * Runs each captured task on its own thread and joins it before starting the next, so the
	 * tasks finish in queue order. Clearing the list afterwards means a later click queues only
	 * new work, and settle then handles whatever the tasks posted back.
	 */
	private void runTasks() throws InterruptedException {
		for (Runnable task : tasks) {
			Thread thread = new Thread(task);
			thread.start();
			thread.join();
		}
		tasks.clear();
		settle();
	}

	@Test
	public void favouritesSwitchAndLeadTimeRearmFavouriteAlarms() throws Exception {
		DataManager data = loadData();
		// Team 101 as a favourite of kind 2 gives the two matches HP1-04 and HP1-05 whose alarms
		// are checked.
		data.addGroup(data.getTeam(101), 2);
		settle();
		open();

		click(FAVOURITES);
		runTasks();
		// Alarms are keyed by match number; the last argument of at follows the lead time, 60 here
		// and 30 once "30" is entered below.
		assertEquals(Map.of("HP1-04", at(31, "20:30", 60), "HP1-05", at(45, "20:30", 60)), alarms(app));

		click(LEAD_TIME);
		EditTextPreference lead = (EditTextPreference) settings.findPreference("notifications");
		// The lead-time box must accept numbers only.
		assertEquals(InputType.TYPE_CLASS_NUMBER, lead.getEditText().getInputType());
		lead.getEditText().setText("30");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		runTasks();
		assertEquals(Map.of("HP1-04", at(31, "20:30", 30), "HP1-05", at(45, "20:30", 30)), alarms(app));
		assertTrue(settings.findPreference("sync").isEnabled());
	}

	@Test
	public void syncReloadsAllDataAndHoldsBackUntilDone() {
		loadData();
		// With the Clubs table emptied, the 4 rows counted after the sync show that the data were
		// loaded again.
		ClubDao.getInstance(app).db.delete("Clubs", null, null);
		open();

		click(SYNC);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Both Back and Up are pressed while the dialog shows; the screen must not finish before
		// the sync is done.
		settings.onBackPressed();
		assertTrue((settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(settings).clickMenuItem(android.R.id.home); // Up in the action bar
		assertFalse(settings.isFinishing());

		// The sync works off the main thread, so the test polls until the dialog closes.
		waitFor(() -> !dialog.isShowing());
		settle();
		assertEquals(4, DatabaseUtils.queryNumEntries(ClubDao.getInstance(app).db, "Clubs"));
		// After the sync, Up finishes the screen.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void syncOfflineShowsToastAndChangesAreRefusedWhileSyncing() {
		loadData();
		open();
		// With no active network, the sync must end in the no-internet toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		click(SYNC);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Toggling favourites during the sync is refused: a toast shows, the box stays unchecked
		// and no task is queued.
		click(FAVOURITES);
		assertEquals(app.getString(R.string.notificaties_vernieuwen), ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBoxPreference) settings.findPreference("favorites_notifications")).isChecked());
		assertTrue(tasks.isEmpty());

		waitFor(() -> !dialog.isShowing());
		assertEquals(app.getString(R.string.exception_geen_internet), ShadowToast.getTextOfLatestToast());
		// After the failed sync, Back finishes the screen at once.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
