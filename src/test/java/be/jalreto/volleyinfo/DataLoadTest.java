/*
 * Exercises how DataManager fills and refreshes its tables from the test data server. A start
 * after DataManager.refresh reads the stored tables and re-fetches the favourite groups, and a
 * changed season keeps the favourites. refreshAll rebuilds the object graph and needs a network,
 * while refreshById replaces the matches of one group. renameClub edits a club name in SQL so that
 * a test can tell whether a value came from the table or from the server. clearMatches empties
 * series 11 to 13, so that only matches fetched afterwards remain.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import be.jalreto.volleyinfo.database.ClubDao;
import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Entity;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.ModelException;
import be.jalreto.volleyinfo.models.SetScore;
import be.jalreto.volleyinfo.models.Standing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/** D1 start-up load, D2 full refresh, D3 per-group refresh against the stand-in server. */
public class DataLoadTest extends AppTestBase {

	@Test
	public void startUpLoadsSeasonThenTablesAndRefreshesFavourites() throws Exception {
		DataManager data = loadData();
		// The first load stores the server's current season under "currentSeason".
		assertEquals("2026-2027", seasons().getString("currentSeason", ""));
		assertEquals(4, data.getClubs().size());
		data.addGroup(data.getTeam(101), 2);
		data.addGroup(data.getSporthall(54), 4);
		// The renamed club shows that the next start reads club names from the table rather than
		// from the server.
		renameClub(2, "Tabelnaam");
		settle();
		// Clearing after settle leaves only what the next start's group refresh fetches.
		MatchStore store = clearMatches();

		DataManager.refresh(); // the app drops it in MainActivity.onDestroy; the next start reads the tables
		DataManager later = loadData();
		assertTrue(names(later.getClubs()).contains("Tabelnaam"));
		assertEquals("[101]", ids(later.getTeamGroups()));
		// group threads: team 101 -> its series 11; hall 54 -> its home teams 203 and 302
		assertEquals("[HP1-01, HP1-02, HP1-03, HP1-04, HP1-05, HP1-06]", numbers(store.getMatchesBySeries(11)));
		// Only three DP2 matches come back, so series 12 is filled through the hall's teams, not
		// fetched whole.
		assertEquals("[DP2-01, DP2-02, DP2-04]", numbers(store.getMatchesBySeries(12)));
	}

	@Test
	public void newSeasonKeepsFavouritesAndRefreshesAll() throws Exception {
		DataManager data = loadData();
		data.addGroup(data.getClub(1), 1);
		renameClub(2, "Vorigseizoen");
		settle();
		// An older stored season makes the next load treat the data as a new season.
		seasons().edit().putString("currentSeason", "2025-2026").commit();

		DataManager.refresh();
		DataManager next = loadData();
		assertEquals("2026-2027", seasons().getString("currentSeason", ""));
		assertEquals("[1]", ids(next.getClubGroups()));
		// The club name is back to the server's, so the tables were refreshed while club favourite
		// 1 survived.
		assertTrue(names(next.getClubs()).contains("Volley Genk"));
	}

	@Test
	public void fullRefreshBuildsGraphRewritesTablesAndNeedsInternet() throws Exception {
		DataManager data = loadData();
		renameClub(2, "oud");
		data.refreshAll(); // Settings -> sync
		assertEquals(3, data.getSeries(11).getTeams().size());
		int score = -1;
		for (Standing standing : data.getSeriesDetails(11).standings)
			if (standing.getTeam().getId() == 101)
				score = standing.getScore();
		assertEquals(4, score); // 3-1 win and 2-3 loss
		// BK-01 is a cup match; the server lists no cup series, so the match is left out
		assertEquals("[HP1-01, HP1-03, HP1-04, HP1-06]", numbers(data.getTeam(102).getMatches()));
		// The tables are written after refreshAll returns, so settle must run before the renamed
		// club is read back.
		settle();
		assertEquals("Volley Genk", ClubDao.getInstance(app).getById(2, false).getName());

		// With no active network, refreshAll throws ModelException carrying the no-internet string
		// instead of querying.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		try {
			data.refreshAll();
			fail();
		} catch (ModelException e) {
			assertEquals(app.getString(R.string.exception_geen_internet), e.getMessage());
		}
	}

	@Test
	public void refreshByIdQueriesTheGroupAndReplacesItsMatches() {
		DataManager data = loadData();
		MatchStore store = clearMatches();
		// OUD-1 involves team 101, so its absence after refreshById(2, 101) shows that a team
		// refresh replaces old matches instead of adding to them.
		store.saveMatches(Arrays.asList(new Match("OUD-1", data.getSeries(11), 11, null, data.getTeam(101),
				data.getTeam(103), Calendar.getInstance(), new ArrayList<SetScore>(), false, false, false, false, false)));

		assertTrue(data.refreshById(3, 13));
		assertEquals("[JU15-01, JU15-02]", numbers(store.getMatchesBySeries(13)));
		assertTrue(data.refreshById(2, 101));
		assertEquals("[HP1-01, HP1-02, HP1-04, HP1-05]", numbers(store.getMatchesByTeam(101)));
		// Team 102 holds only the matches it shares with 101 until its own group is refreshed.
		assertEquals("[HP1-01, HP1-04]", numbers(store.getMatchesByTeam(102)));
		assertTrue(data.refreshById(1, 4)); // club 4: teams 203 and 302
		assertEquals("[DP2-01, DP2-02, DP2-04]", numbers(store.getMatchesByTeam(203)));
		assertTrue(data.refreshById(4, 52)); // hall 52: home teams 102 and 202
		assertEquals("[DP2-02, DP2-03]", numbers(store.getMatchesByTeam(202)));
		// Refreshing hall 52 fetches team 102's own matches, adding HP1-03 and HP1-06.
		assertEquals("[HP1-01, HP1-03, HP1-04, HP1-06]", numbers(store.getMatchesByTeam(102)));
		assertEquals("[HP1-01, HP1-03, HP1-04, HP1-06]", numbers(data.getTeam(102).getMatches())); // no cup match
	}

	private SharedPreferences seasons() {
		return app.getSharedPreferences("volleyinfo", Context.MODE_PRIVATE);
	}

	/** The full refresh stored every match; clearing them shows what a later refresh fetched. */
	private MatchStore clearMatches() {
		MatchStore store = MatchStore.getInstance(app);
		for (long series = 11; series <= 13; series++)
			store.deleteBySeries(series);
		return store;
	}

	/**
	 * Writes straight to the Clubs table through the DAO's database, without going through
	 * DataManager.
	 */
	private void renameClub(long id, String name) {
		ClubDao.getInstance(app).db.execSQL("UPDATE Clubs SET naam = ? WHERE id = ?", new Object[] { name, id });
	}

	/**
	 * A TreeSet sorts the ids and drops duplicates, so the string comparison does not depend on
	 * the order of the groups.
	 */
	private static String ids(List<Entity> groups) {
		TreeSet<Long> ids = new TreeSet<Long>();
		for (Entity group : groups)
			ids.add(group.getId());
		return ids.toString();
	}
}
