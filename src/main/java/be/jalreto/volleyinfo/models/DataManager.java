/*
 * Keeps one shared, lazily built set of in-memory caches for series, clubs, teams, sports halls
 * and matches, together with the favorite groups of each kind, and schedules match reminders
 * through AlarmManager. Single lookups check the id-keyed maps first, then the local database
 * through the DAOs and MatchStore, and cache whatever they find. The list getters read the local
 * tables and fall back to refreshAll, which needs a connection and downloads everything from the
 * server's JSON service. It then rebuilds the maps and links in dependency order (series and
 * clubs, halls, teams, matches) and re-reads the favorites. refreshById reloads only one group's
 * matches, and several steps run as runnables on new threads while refreshLock keeps full and
 * partial refreshes from overlapping.
 */
package be.jalreto.volleyinfo.models;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.database.ClubDao;
import be.jalreto.volleyinfo.database.FavoriteDao;
import be.jalreto.volleyinfo.database.HallDao;
import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.database.SeriesDao;
import be.jalreto.volleyinfo.database.TeamDao;
import be.jalreto.volleyinfo.models.online.JsonClub;
import be.jalreto.volleyinfo.models.online.JsonPloeg;
import be.jalreto.volleyinfo.models.online.JsonReeks;
import be.jalreto.volleyinfo.models.online.JsonSeason;
import be.jalreto.volleyinfo.models.online.JsonSponsor;
import be.jalreto.volleyinfo.models.online.JsonSporthal;
import be.jalreto.volleyinfo.models.online.JsonWedstrijd;
import be.jalreto.volleyinfo.util.DateFormatter;
import be.jalreto.volleyinfo.util.JsonFetcher;
import be.jalreto.volleyinfo.util.WedstrijdNotificationBroadcastReceiver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DataManager {
	/**
	 * Base URL of every request; the system property "volleyinfo.server" overrides the default, so
	 * requests can be pointed at another host without changing code.
	 */
	private static final String SERVER = System.getProperty("volleyinfo.server", "http://vvb.volleyadmin.be");
	/**
	 * Held by getFavoriteIds while it copies a favorite list; refresh() replaces it with a new
	 * object.
	 */
	static Object readLock = new Object();
	/**
	 * Serializes refreshAll, refreshById and updateNotifications; refresh() swaps in a new object,
	 * so code synchronizing after that uses the new lock.
	 */
	private static Object refreshLock = new Object();

	/**
	 * Becomes true at the end of the constructor even when loading failed, and false again in
	 * refresh().
	 */
	private static boolean initialized = false;

	/**
	 * Set by getInstance and cleared by refresh(); a later getInstance call then builds a fresh
	 * instance.
	 */
	public static DataManager instance;

	private ConnectivityManager connectivityManager;
	/**
	 * Favorite groups per kind, filled by startGroupThreads; their contains checks decide whether
	 * a new match gets a reminder when notifications for all favorites are on.
	 */
	List<Entity> clubGroups;
	List<Entity> teamGroups;
	List<Entity> sporthallGroups;
	List<Entity> seriesGroups;
	Context context;

	/**
	 * Id-keyed caches; the getters put each entity found in the database here, and refreshAll
	 * clears and refills them from the server.
	 */
	private Map<Long, Division> seriesById;
	private Map<Long, Team> teamsById;
	private Map<Long, Club> clubsById;
	private Map<Long, Venue> sporthallsById;
	/**
	 * Matches keyed by match number; setMatchAlarm finds its match here through getMatch, so a
	 * match must be stored here before its alarm is set.
	 */
	private Map<String, Match> matchesByNumber;

	/**
	 * Full lists shown to callers; refreshAll clears and refills these same list objects, so lists
	 * handed out earlier see the new content.
	 */
	List<Club> clubs = null;
	List<Team> teams = null;
	List<Division> series = null;
	List<Venue> sporthalls = null;

	/**
	 * Builds all empty collections before any loading, because both branches below read or fill
	 * them.
	 */
	private DataManager(Context applicationContext) throws ModelException {
		context = applicationContext;
		teamsById = new HashMap<Long, Team>();
		seriesById = new HashMap<Long, Division>();
		clubsById = new HashMap<Long, Club>();
		sporthallsById = new HashMap<Long, Venue>();
		matchesByNumber = new HashMap<String, Match>();
		teams = new ArrayList<Team>();
		series = new ArrayList<Division>();
		sporthalls = new ArrayList<Venue>();
		clubs = new ArrayList<Club>();

		teamGroups = new ArrayList<Entity>();
		clubGroups = new ArrayList<Entity>();
		sporthallGroups = new ArrayList<Entity>();
		seriesGroups = new ArrayList<Entity>();

		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Without a load (no tables and no internet) the lists stay empty and the getters try
		// again, so the instance still exists.
		try {
			// A changed active season on the server triggers a full download; otherwise the four
			// lists come from the local tables (each falling back to refreshAll when its table is
			// empty) and the favorites are read.
			if (isNewSeason()) {
				for (Entity item : getInstance(context).getGroups()) {
					getInstance(context)
							.addGroup(item, item.getKind());
				}
				refreshAll();
			} else {
				getClubs();
				getTeams();
				getSeriesList();
				getSporthalls();
				startGroupThreads();
			}
		} catch (ModelException e) {
			e.printStackTrace();
		}
		// Runs whether loading succeeded or a ModelException was only printed.
		initialized = true;
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the application context
	 * is kept so no activity is held. Returns null if construction throws.
	 */
	public synchronized static DataManager getInstance(Context context) {
		if (instance == null)
			try {
				instance = new DataManager(context.getApplicationContext());
			} catch (ModelException e) {
				e.printStackTrace();
			}
		return instance;
	}

	// Cancels the alarms of the given matches that no favorite group covers.
	void cancelNotifications(List<Match> matches) {
		// Works on a copy so the caller's list is not changed; a match still covered by any
		// favorite group keeps its alarm, and only the rest are cancelled and passed to
		// MatchResetRunnable.
		if (matches != null && matches.size() > 0) {
			matches = new ArrayList<Match>(matches);
			for (Entity group : getGroups()) {
				if (group instanceof MatchSource) {
					for (Match match : ((MatchSource) group).getMatches()) {
						// Relies on Match equality to find the same match in a group's list.
						matches.remove(match);
					}
				}
			}
			for (Match match : matches) {
				setMatchAlarm(match.getMatchNumber(), false);
			}
			// The runnable gets only the matches whose alarms were just cancelled.
			new Thread(new MatchResetRunnable(this, matches)).start();
		}
	}

	/**
	 * Sets or cancels the alarm of each match on the caller's thread, then hands the same list and
	 * flag to MatchUpdateRunnable; the lock covers only these steps, not the runnable's later
	 * work.
	 */
	private void updateNotifications(List<Match> matches, boolean setAlarm) {
		synchronized (refreshLock) {
			for (Match match : matches) {
				setMatchAlarm(match.getMatchNumber(), setAlarm);
			}
			new Thread(new MatchUpdateRunnable(this, matches, setAlarm)).start();
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}


	/**
	 * Returns null when the number is unknown both in the cache and in MatchStore; only a found
	 * match is cached.
	 */
	public final Match getMatch(String matchNumber) {
		Match match = matchesByNumber.get(matchNumber);
		if (match == null) {
			match = MatchStore.getInstance(context).getMatch(matchNumber);
			if (match != null)
				matchesByNumber.put(matchNumber, match);
		}
		return match;
	}

	/**
	 * Returns null when the fetch returns null, and a possibly empty list otherwise, so callers
	 * can tell a failed download from one without matches. Entries that are null, have an unknown
	 * team or series, or carry an unparsable date or time are skipped.
	 */
	private List<Match> loadMatches(String path) {
		JsonWedstrijd[] jmatches = matchLoader.fetch(path);
		List<Match> matches = null;
		if (jmatches != null) {
			matches = new ArrayList<Match>();
			DateFormatter f = new DateFormatter("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// When the "favorites_notifications" preference is on, new matches of favorite groups
			// get a reminder automatically.
			boolean notifyAll = prefs.getBoolean("favorites_notifications",
					false);
			Set<String> notifiedNumbers = MatchStore.getInstance(context)
					.getNotifiedMatchNumbers();
			for (JsonWedstrijd wedstrijd : jmatches) {
				if (wedstrijd != null) {
					Team home = getTeam(wedstrijd.match_home_team_id);
					Team away = getTeam(wedstrijd.match_visitors_team_id);
					// A match whose series is not known (e.g. a cup match) is left out too.
					if (home == null || away == null || getSeries(wedstrijd.serie_id) == null)
						continue;
					Calendar date = Calendar.getInstance();
					try {
						// Date and time are joined with one space to fit the "yyyy-MM-dd HH:mm:ss"
						// pattern; a ParseException skips only this match.
						date.setTime(f.parse(wedstrijd.match_date + " "
								+ wedstrijd.match_time));
						// A match is notified when its number is already marked in MatchStore, or
						// when all-favorite notifications are on, the match is not yet known
						// (getMatch returns null) and its hall, either team, either team's club or
						// the home team's division is a favorite. getMatch is called before this
						// match is cached, so it reflects earlier loads only.
						boolean notified = notifiedNumbers
								.contains(wedstrijd.match_number)
								|| (notifyAll
										&& getMatch(wedstrijd.match_number) == null && (sporthallGroups
											.contains(sporthallsById
													.get(wedstrijd.match_sporthall_id))
											|| clubGroups.contains(home.getClub())
											|| clubGroups.contains(away.getClub())
											|| teamGroups.contains(home)
									|| teamGroups.contains(away)
									|| seriesGroups.contains(home.getDivision())));
						Match match = new Match(
								wedstrijd.match_number,
								getSeries(wedstrijd.serie_id),
								(int) wedstrijd.serie_id,
								getSporthall(wedstrijd.match_sporthall_id),
								home,
								away,
								date,
								wedstrijd.getSets(),
								notified,
								(wedstrijd.match_datechanged == 1 || wedstrijd.match_timechanged == 1),
								wedstrijd.match_sporthallchanged == 1,
								wedstrijd.match_home_forfait == 1,
								wedstrijd.match_visitors_forfait == 1);
						matches.add(match);
						// Must come before setMatchAlarm, which looks the match up again through
						// getMatch.
						matchesByNumber.put(wedstrijd.match_number, match);
						if (notified)
							setMatchAlarm(wedstrijd.match_number, true);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return matches;
	}

	/**
	 * The match must be found by getMatch. Its notification id serves as the PendingIntent request
	 * code, so each match has its own alarm, and a later call with false builds a matching intent
	 * that cancels it.
	 */
	private void setMatchAlarm(String matchNumber, boolean gezet) {
		final Match match = getMatch(matchNumber);
		int requestCode = match.getNotificationId();
		Intent intent = new Intent(context,
				WedstrijdNotificationBroadcastReceiver.class);
		// The receiver gets the match number under this extra key.
		intent.putExtra("wedstrijdnummer", matchNumber);

		// From this API level the flag lets the broadcast reach the app even while it is stopped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}

		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this request code and replaces
		// its extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		if (gezet) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The preference holds the lead time in minutes as a string; the default "60" gives 60
			// × 60000 = 3,600,000 ms before the start. A non-numeric value makes parseLong throw
			// NumberFormatException.
			long duration = Long.parseLong(prefs.getString("notifications",
					"60")) * DateUtils.MINUTE_IN_MILLIS;
			// A match that has already started gets no alarm; otherwise it first fires at start
			// minus lead time and then repeats every 10 seconds until cancelled.
			if (!match.getDate().before(Calendar.getInstance()))
				am.setRepeating(AlarmManager.RTC_WAKEUP, match.getDate()
						.getTimeInMillis() - duration, 10 * DateUtils.SECOND_IN_MILLIS, pendingIntent);

		} else {
			am.cancel(pendingIntent);
		}
		// The flag is set on the match even when no alarm was scheduled because the date has
		// passed.
		match.setNotified(gezet);
	}

	/**
	 * A series with no matches in memory is filled from MatchStore; an empty result is queried
	 * again on every call.
	 */
	public final List<Match> fillSeriesMatches(Division series) {
		if (series.getMatches() == null || series.getMatches().size() == 0) {
			series.setMatches(MatchStore.getInstance(context)
					.getMatchesBySeries(series.getId()));
		}

		return series.getMatches();
	}

	/**
	 * One fetcher per JSON type; refresh() replaces all six.
	 */
	private JsonFetcher<JsonReeks> seriesLoader = new JsonFetcher<JsonReeks>(
			JsonReeks.class);
	private JsonFetcher<JsonSporthal> sporthallLoader = new JsonFetcher<JsonSporthal>(
			JsonSporthal.class);
	private JsonFetcher<JsonClub> clubLoader = new JsonFetcher<JsonClub>(
			JsonClub.class);
	private JsonFetcher<JsonPloeg> teamLoader = new JsonFetcher<JsonPloeg>(
			JsonPloeg.class);
	private JsonFetcher<JsonWedstrijd> matchLoader = new JsonFetcher<JsonWedstrijd>(
			JsonWedstrijd.class);
	private JsonFetcher<JsonSponsor> sponsorLoader = new JsonFetcher<JsonSponsor>(
			JsonSponsor.class);

	/**
	 * The id must resolve to a series, since getRanking is called on the result directly.
	 */
	public final Ranking getSeriesDetails(long id) {
		Division series = getSeries(id);
		return series.getRanking();
	}

	/**
	 * Cache first, then the database; null when neither has the series.
	 */
	public final Division getSeries(long id) {
		Division result = seriesById.get(id);
		if (result == null) {
			result = loadSeriesFromDb(id);
		}
		return result;
	}

	/**
	 * Synchronized on this instance so that two database loads of series do not run at once; only
	 * a found series is cached.
	 */
	private synchronized Division loadSeriesFromDb(long id) {
		Division serie = SeriesDao.getInstance(context).getById(id, true);
		if (serie != null) {
			seriesById.put(id, serie);
		}
		return serie;
	}

	/**
	 * Refreshes the matches of every team playing in the hall, then re-reads the hall from the
	 * database and replaces the cached Venue.
	 */
	private void refreshSporthallMatches(long id) {
		for (Team team : getSporthall(id).getTeams()) {
			refreshTeamMatches(team.getId());
		}
		sporthallsById.put(id, loadSporthall(id));
	}

	/**
	 * The club must be known; each of its teams has its matches refreshed in turn.
	 */
	private void refreshClubMatches(long id) {
		for (Team team : getClub(id).getTeams()) {
			refreshTeamMatches(team.getId());
		}
	}

	/**
	 * The stored matches of the team are replaced only when the download gives at least one match,
	 * so a failed or empty fetch keeps the old ones. Deleting before saving drops matches the
	 * server no longer lists.
	 */
	private void refreshTeamMatches(long id) {
		List<Match> matches = loadMatches(SERVER + "/services/smart.php?content=matches&teamid="
				+ id);
		if (matches != null && matches.size() > 0) {
			MatchStore store = MatchStore.getInstance(context);
			store.deleteByTeam(id);
			store.saveMatches(matches);
			getTeam(id).setMatches(matches);
		}
	}

	/**
	 * Reads the hall from the database and caches it only when found.
	 */
	private Venue loadSporthall(long id) {
		Venue sporthall = HallDao.getInstance(context).getById(id, true);
		if (sporthall != null) {
			sporthallsById.put(id, sporthall);
		}
		return sporthall;
	}

	private Club loadClub(long id) {
		Club club = ClubDao.getInstance(context).getById(id, true);
		if (club != null) {
			clubsById.put(id, club);
		}
		return club;
	}


	public final Venue getSporthall(long id) {
		Venue hall = sporthallsById.get(id);
		if (hall == null) {
			hall = loadSporthall(id);
		}
		return hall;
	}


	/**
	 * Always re-reads the club from the database first, so the returned teams reflect the stored
	 * state; the id must resolve to a club.
	 */
	public final List<Team> getClubTeams(long clubId) {
		loadClub(clubId);
		Club club = getClub(clubId);
		return club.getTeams();
	}


	/**
	 * An empty list triggers a read of the "Clubs" table sorted by name. If the table is empty
	 * too, refreshAll fills the same list from the server, and its ModelException (no connection
	 * or failed download) reaches the caller.
	 */
	public final List<Club> getClubs() throws ModelException {
		if (clubs == null || clubs.size() == 0) {
			List<Club> clubs = new ArrayList<Club>();
			ClubDao dao = ClubDao.getInstance(context);

			Cursor cursor = dao.db.query("Clubs",
					dao.columns, null, null, null, null, "naam");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// The false argument is passed through to the DAO as in the other list getters.
				Club club = dao.fromCursor(cursor, false);
				clubs.add(club);
				cursor.moveToNext();
			}
			cursor.close();
			this.clubs = clubs;
			if (this.clubs == null || this.clubs.size() == 0)
				refreshAll();
		}
		// Refers to the field, since the local list exists only inside the if block.
		return clubs;
	}

	/**
	 * A cached club without teams (as startGroupThreads stores favorites) is read from the
	 * database again.
	 */
	public final Club getClub(long id) {
		Club club = clubsById.get(id);
		if (club == null || club.getTeams() == null) {
			club = loadClub(id);
		}
		return club;
	}

	/**
	 * Builds a new list of entities looked up again by id, ordered teams, clubs, series, halls; an
	 * id that no longer resolves adds a null entry.
	 */
	public final List<Entity> getGroups() {
		List<Entity> result = new ArrayList<Entity>();
		for (Entity group : teamGroups)
			result.add(getTeam(group.getId()));
		for (Entity group : clubGroups)
			result.add(getClub(group.getId()));
		for (Entity group : seriesGroups) {
			getSeries(group.getId()).getMatches().toString();
			result.add(getSeries(group.getId()));
		}
		for (Entity group : sporthallGroups)
			result.add(getSporthall(group.getId()));
		return result;
	}

	/**
	 * Returns at once; the change is made by RemoveFavoriteRunnable on a new thread.
	 */
	public final void removeGroup(Entity group, int kind) {
		new Thread(new RemoveFavoriteRunnable(this, kind, group)).start();
	}

	/**
	 * Returns at once; AddFavoriteRunnable does the work on a new thread.
	 */
	public final void addGroup(Entity entity, int kind) {
		new Thread(new AddFavoriteRunnable(this, kind, entity)).start();
	}

	/**
	 * Fails fast with the no-internet message before touching any cache, so the old data stays
	 * when offline.
	 */
	public final void refreshAll() throws ModelException {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			throw new ModelException(context.getResources().getString(
					R.string.exception_geen_internet));
		}
		try {
			synchronized (refreshLock) {

				// Maps and lists are cleared rather than replaced, keeping references held by
				// callers valid; matchesByNumber is left as is, so earlier matches still count as
				// known below.
				seriesById.clear();
				clubsById.clear();
				sporthallsById.clear();
				teamsById.clear();
				series.clear();
				clubs.clear();
				sporthalls.clear();
				teams.clear();


				// Series and clubs are built first because teams are linked to both, and teams are
				// built before matches, which need both teams. A fetch that returns null makes its
				// loop throw, which ends in the catch below.
				JsonReeks[] jseries = seriesLoader
						.fetch(SERVER + "/services/smart.php?content=series");
				for (JsonReeks jserie : jseries) {
					if (jserie.serie_name != null) {
						// Region is fixed to "Vlaanderen"; serie_serietype "punten" gives true,
						// any other value false.
						Division series = new Division(
								jserie.serie_id,
								jserie.serie_name,
								"Vlaanderen",
								jserie.serie_abbreviation,
								jserie.serie_hasreserves == 1,
								"punten".equals(jserie.serie_serietype));
						seriesById.put(jserie.serie_id, series);
						this.series.add(series);
					}
				}
				JsonClub[] jclubs = clubLoader
						.fetch(SERVER + "/services/smart.php?content=clubs");
				for (JsonClub jclub : jclubs) {
					if (jclub.club_name != null) {
						Club club = new Club(jclub.club_id, jclub.club_name,
								jclub.club_number, jclub.club_website);
						clubsById.put(jclub.club_id, club);
						clubs.add(club);
					}
				}

				// Every hall is kept, with no name check as for series and clubs.
				JsonSporthal[] jsporthalls = sporthallLoader
						.fetch(SERVER + "/services/smart.php?content=sporthalls");
				for (JsonSporthal sporthall : jsporthalls) {
					Venue hall = new Venue(sporthall.sporthall_id,
							sporthall.sporthall_name,
							sporthall.sporthall_street,
							sporthall.sporthall_housenumber,
							sporthall.sporthall_zipcode,
							sporthall.sporthall_city,
							sporthall.sporthall_contactpersonname,
							sporthall.sporthall_phonenumber,
							sporthall.sporthall_faxnumber,
							sporthall.sporthall_lat, sporthall.sporthall_long);
					sporthallsById.put(sporthall.sporthall_id, hall);
					sporthalls.add(hall);
				}
				JsonPloeg[] jteams = teamLoader
						.fetch(SERVER + "/services/smart.php?content=teams");
				for (JsonPloeg jteam : jteams) {
					// A team whose series or club is not in this download is skipped; a missing
					// hall only leaves the team without one.
					if (seriesById.get(jteam.team_serie_id) != null
							&& clubsById.get(jteam.team_club_id) != null) {
						Team team = new Team(
								jteam.team_id,
								jteam.team_name,
								jteam.team_trainingdays,
								seriesById.get(jteam.team_serie_id),
								clubsById.get(jteam.team_club_id),
								sporthallsById.get(jteam.team_sporthall_id));
						teamsById.put(jteam.team_id, team);
						seriesById.get(jteam.team_serie_id).getTeams().add(team);

						clubsById.get(jteam.team_club_id).addTeam(team);
						// The team is added to its hall and gets the same hall set again only when
						// the hall id resolves.
						if (sporthallsById.get(jteam.team_sporthall_id) != null) {
							sporthallsById.get(jteam.team_sporthall_id)
									.addTeam(
											teamsById.get(jteam.team_id));
							team.setVenue(sporthallsById
									.get(jteam.team_sporthall_id));
						}
						teams.add(team);
					}
				}


				JsonWedstrijd[] jmatches = matchLoader
						.fetch(SERVER + "/services/smart.php?content=matches");
				DateFormatter f = new DateFormatter("yyyy-MM-dd HH:mm:ss",
						Locale.getDefault());

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				boolean notifyAll = prefs.getBoolean("favorites_notifications",
						false);
				Set<String> notified = MatchStore.getInstance(context)
						.getNotifiedMatchNumbers();
				// Skips null entries, unknown teams, teams without a club and unknown series.
				// getTeam may fall back to the database, which also puts the team into teamsById
				// for the addMatch calls below.
				for (JsonWedstrijd jwedstrijd : jmatches) {

					if (jwedstrijd == null) {
						continue;
					}

					Team home = getTeam(jwedstrijd.match_home_team_id);
					Team away = getTeam(jwedstrijd.match_visitors_team_id);
					Calendar date = Calendar.getInstance();
					if (home == null || away == null
							|| home.getClub() == null || away.getClub() == null
							|| seriesById.get(jwedstrijd.serie_id) == null) {
						continue;
					}

					try {
						date.setTime(f.parse(jwedstrijd.match_date + " "
								+ jwedstrijd.match_time));

						// Same rule as in loadMatches: already marked in MatchStore, or notify-all
						// on, the match not known before and tied to a favorite hall, club, team
						// or home division.
						boolean isNotified = notified
								.contains(jwedstrijd.match_number)
								|| (notifyAll
										&& getMatch(jwedstrijd.match_number) == null && (sporthallGroups
											.contains(sporthallsById
													.get(jwedstrijd.match_sporthall_id))
											|| clubGroups.contains(home.getClub())
											|| clubGroups.contains(away.getClub())
											|| teamGroups.contains(home)
									|| teamGroups.contains(away)
									|| seriesGroups.contains(home.getDivision())));


						Match match = new Match(
								jwedstrijd.match_number,
								seriesById.get(jwedstrijd.serie_id),
								(int) jwedstrijd.serie_id,
								sporthallsById.get(jwedstrijd.match_sporthall_id),
								home,
								away,
								date,
								jwedstrijd.getSets(),
								isNotified,
								(jwedstrijd.match_datechanged == 1 || jwedstrijd.match_timechanged == 1),
								jwedstrijd.match_sporthallchanged == 1,
								jwedstrijd.match_home_forfait == 1,
								jwedstrijd.match_visitors_forfait == 1);
						// Stored before setMatchAlarm, which finds the match through getMatch.
						matchesByNumber.put(jwedstrijd.match_number, match);
						seriesById.get(jwedstrijd.serie_id).addMatch(match);

						teamsById.get(home.getId()).addMatch(match);
						teamsById.get(away.getId()).addMatch(match);
						if (isNotified) {
							setMatchAlarm(jwedstrijd.match_number, true);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
				// Sorting uses each type's natural order.
				Collections.sort(teams);
				Collections.sort(sporthalls);
				Collections.sort(clubs);
				Collections.sort(series);
				// Rebuilds the favorite lists from FavoriteDao now that the caches hold the new
				// entities.
				startGroupThreads();
				new Thread(new DatabaseSyncRunnable(this)).start();
			}
		} catch (Exception e) {
			// Any failure, including one from a background step started above, is reported as a
			// ModelException with the refresh error message; the caches may then be partly filled.
			e.printStackTrace();
			throw new ModelException(context.getResources().getString(
					R.string.exception_refreshing));
		}
	}

	/**
	 * Returns true only when a connection exists and the active season's name differs from the one
	 * stored in the "volleyinfo" preferences; any exception gives false.
	 */
	private boolean isNewSeason() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			try {

				String url = SERVER + "/services/smart.php?content=seasons";
				SeasonLoadTask task = new SeasonLoadTask(this);
				// get() blocks until SeasonLoadTask finishes, so the constructor waits for the
				// season list.
				JsonSeason[] seasonArray = task.execute(url).get();
				if (seasonArray == null) {
					return false;
				}
				JsonSeason season = null;
				// Takes the first season with season_active 1; with none active, the last element
				// stays in season. An empty array leaves it null, and the comparison below throws
				// into the catch.
				for (int i = 0; i < seasonArray.length; i++) {
					season = seasonArray[i];
					if (season.season_active == 1) {
						break;
					}
				}

				SharedPreferences prefs = context.getSharedPreferences(
						"volleyinfo", Context.MODE_PRIVATE);
				String currentSeason = prefs.getString("currentSeason", "");
				if (!currentSeason.equals(season.season_name)) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("currentSeason", season.season_name);
					// commit writes synchronously, so the new name is stored before true is
					// returned.
					editor.commit();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}


	/**
	 * Same pattern as getClubs, on the "Ploegen" table sorted by name.
	 */
	public final List<Team> getTeams() throws ModelException {
		if (teams == null || teams.size() == 0) {
			TeamDao dao = TeamDao.getInstance(context);
			List<Team> teams = new ArrayList<Team>();
			Cursor cursor = dao.db.query("Ploegen",
					dao.columns, null, null, null, null, "naam");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Team team = dao.fromCursor(cursor, false);
				teams.add(team);
				cursor.moveToNext();
			}
			cursor.close();
			this.teams = teams;
			if (this.teams == null || this.teams.size() == 0)
				refreshAll();
		}
		return teams;
	}

	/**
	 * The group getters return the live lists, so changes by callers affect this manager.
	 */
	public final List<Entity> getTeamGroups() {
		return teamGroups;

	}

	public final List<Entity> getClubGroups() {
		return clubGroups;

	}

	public final List<Entity> getSeriesGroups() {
		return seriesGroups;

	}

	public final List<Entity> getSporthallGroups() {
		return sporthallGroups;

	}

	/**
	 * Same pattern as getClubs, on the "Sporthallen" table with no sort order.
	 */
	public final List<Venue> getSporthalls() throws ModelException {
		if (sporthalls == null || sporthalls.size() == 0) {
			HallDao dao = HallDao.getInstance(context);
			List<Venue> sporthalls = new ArrayList<Venue>();
			Cursor cursor = dao.db.query("Sporthallen",
					dao.columns, null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Venue sporthal = dao.fromCursor(cursor, false);
				sporthalls.add(sporthal);
				cursor.moveToNext();
			}
			cursor.close();
			this.sporthalls = sporthalls;
			if (this.sporthalls == null || this.sporthalls.size() == 0)
				refreshAll();
		}
		return sporthalls;
	}

	/**
	 * Same pattern as getClubs, on the "Reeksen" table with no sort order.
	 */
	public final List<Division> getSeriesList() throws ModelException {
		if (series == null || series.size() == 0) {
			SeriesDao dao = SeriesDao.getInstance(context);
			List<Division> series = new ArrayList<Division>();
			Cursor cursor = dao.db.query("Reeksen",
					dao.columns, null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Division serie = dao.fromCursor(cursor, false);
				series.add(serie);
				cursor.moveToNext();
			}
			cursor.close();
			this.series = series;
			if (this.series == null || this.series.size() == 0)
				refreshAll();
		}
		return series;
	}

	/**
	 * The id must resolve to a hall; an empty match list is loaded from MatchStore and kept on the
	 * hall.
	 */
	public final List<Match> getSporthallMatches(long sporthalId) {
		Venue hall = getSporthall(sporthalId);
		List<Match> matches = hall.getMatches();
		if (matches == null || matches.size() == 0) {
			matches = MatchStore.getInstance(context).getMatchesBySporthal(
					sporthalId);
			hall.setMatches(matches);
		}
		return matches;
	}

	/**
	 * Cache first, then TeamDao.getWithDetails; null when neither knows the team.
	 */
	public final Team getTeam(long teamId) {
		Team team = teamsById.get(teamId);
		if (team == null) {
			team = TeamDao.getInstance(context).getWithDetails(teamId);
			if (team != null)
				teamsById.put(teamId, team);
		}
		return team;
	}

	public final List<Match> getTeamMatches(long teamId) {
		Team team = getTeam(teamId);
		// An unknown team gives an empty list, not null.
		List<Match> matches = new ArrayList<Match>();
		if (team != null) {
			matches = team.getMatches();
			if (matches == null || matches.size() == 0) {
				matches = MatchStore.getInstance(context).getMatchesByTeam(
						teamId);
				team.setMatches(matches);
			}
		}
		return matches;
	}

	// kind: 1 club, 2 team, 3 series, 4 sporthall
	public final Entity getEntity(int kind, long id) {
		// An unknown kind gives null.
		Entity result;
		switch (kind) {
		case 1:
			result = getClub(id);
			break;
		case 2:
			result = getTeam(id);
			break;
		case 3:
			result = getSeries(id);
			break;
		case 4:
			result = getSporthall(id);
			break;
		default:
			result = null;
		}
		return result;
	}

	// kind 0 collects the matches of all favorite groups
	public final List<Match> getMatches(int kind, long id) {
		List<Match> result = null;
		switch (kind) {

		// Lists are appended without removing duplicates, so a match of a favorite team inside a
		// favorite series appears twice before sorting.
		case 0:
			result = new ArrayList<Match>();
			for (Entity group : teamGroups)
				result.addAll(getTeamMatches(group.getId()));
			for (Entity group : clubGroups)
				result.addAll(getClubMatches(group.getId()));
			for (Entity group : seriesGroups)
				result.addAll(getSeriesMatches(group.getId()));
			for (Entity group : sporthallGroups)
				result.addAll(getSporthallMatches(group.getId()));
			Collections.sort(result);
			break;
		case 1:
			result = getClubMatches(id);
			break;
		case 2:
			result = getTeamMatches(id);
			break;
		case 3:
			result = getSeriesMatches(id);
			break;
		case 4:
			result = getSporthallMatches(id);
			break;
		// An unknown kind gives an empty list, not null.
		default:
			result = new ArrayList<Match>();
		}
		return result;
	}

	/**
	 * Uses each team's in-memory matches only, without the MatchStore fallback of getTeamMatches;
	 * an unknown club gives an empty list.
	 */
	private List<Match> getClubMatches(long id) {
		List<Match> matches = new ArrayList<Match>();
		Club club = getClub(id);
		if (club != null) {
			for (Team team : club.getTeams())
				matches.addAll(getTeam(team.getId()).getMatches());
		}
		return matches;
	}

	/**
	 * The id must resolve to a series, which fillSeriesMatches reads directly.
	 */
	private List<Match> getSeriesMatches(long id) {
		Division series = getSeries(id);
		return fillSeriesMatches(series);
	}

	/**
	 * Copies the ids under readLock into a new set; kinds follow getEntity, and an unknown kind
	 * gives an empty set.
	 */
	public final Set<Long> getFavoriteIds(int kind) {
		Set<Long> ids = new HashSet<Long>();
		synchronized (readLock) {
			if (kind == 2) {
				for (Entity team : teamGroups)
					ids.add(team.getId());
			} else if (kind == 1) {
				for (Entity club : clubGroups)
					ids.add(club.getId());
			} else if (kind == 3) {
				for (Entity serie : seriesGroups)
					ids.add(serie.getId());
			} else if (kind == 4) {
				for (Entity group : sporthallGroups)
					ids.add(group.getId());
			}
		}
		return ids;
	}

	/**
	 * Only stores the flag; setMatchNotification also sets or cancels the alarm.
	 */
	public final void setMatchNotified(String matchNumber, boolean set) {
		MatchStore store = MatchStore.getInstance(context);
		store.setNotified(matchNumber, set);
	}

	/**
	 * Schedules alarms for every given match and starts MatchUpdateRunnable with them.
	 */
	public final void setNotifications(List<Match> matches) {
		updateNotifications(matches, true);
	}

	/**
	 * Returns false only when an exception is caught; an unknown kind does nothing and returns
	 * true.
	 */
	public final boolean refreshById(int kind, long id) {
		boolean succes = true;
		synchronized (refreshLock) {

			try {

				List<Match> matches;
				MatchStore store;
				// Series matches are replaced in the store only for a non-empty download, then the
				// series is read again from the database and cached in place of the old object.
				if (kind == 3) {
					matches = loadMatches(SERVER + "/services/smart.php?content=matches&serieid="
							+ id);
					if (matches != null && matches.size() > 0) {
						store = MatchStore.getInstance(context);
						store.deleteBySeries(id);
						store.saveMatches(matches);
						getSeries(id).setMatches(matches);
					}
					seriesById.put(id, loadSeriesFromDb(id));
				} else if (kind == 4) {
					refreshSporthallMatches(id);
				} else if (kind == 1) {
					refreshClubMatches(id);
				} else if (kind == 2) {
					refreshTeamMatches(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
				succes = false;
			}
		}
		return succes;
	}

	/**
	 * Clears the four favorite lists and refills them from FavoriteDao by kind (team, club,
	 * series, hall), starting one runnable thread per favorite. Each stored item is cast to its
	 * kind's class, so a mismatched item throws ClassCastException.
	 */
	private void startGroupThreads() {
		teamGroups.clear();
		clubGroups.clear();
		seriesGroups.clear();
		sporthallGroups.clear();

		FavoriteDao dao = FavoriteDao.getInstance(context);
		List<Favorite> favorites = dao.getByType(2);
		for (Favorite favorite : favorites) {
			Team team = (Team) favorite.item;
			teamGroups.add(team);

			Thread thread = new Thread(new TeamFavoriteRunnable(this, favorite,
					team));

			thread.start();
		}
		favorites = dao.getByType(1);
		for (Favorite favorite : favorites) {
			Club club = (Club) favorite.item;
			clubGroups.add(club);
			// Cached without a guarantee of teams; getClub re-reads such a club when its teams are
			// null.
			clubsById.put(club.getId(), club);

			Thread thread = new Thread(new ClubFavoriteRunnable(this, club));
			thread.start();
		}
		favorites = dao.getByType(3);
		for (Favorite favorite : favorites) {
			Division series = (Division) favorite.item;
			seriesGroups.add(series);

			Thread thread = new Thread(
					new DivisionFavoriteRunnable(this, series));
			thread.start();
		}
		favorites = dao.getByType(4);
		for (Favorite favorite : favorites) {
			// Halls are looked up by favoriteId through getSporthall instead of using the stored
			// item.
			sporthallGroups.add(getSporthall(favorite.favoriteId));

			Thread thread = new Thread(
					new VenueFavoriteRunnable(this, favorite));
			thread.start();
		}
	}

	/**
	 * Fetches synchronously on the caller's thread and returns whatever the fetcher gives.
	 */
	public final JsonSponsor[] getSponsors() {

		return sponsorLoader
				.fetch(SERVER + "/services/smart.php?content=sponsors");
	}


	public final void notifyFavorites() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// With the preference on, every favorite group's matches get alarms; with it off, the
		// matches MatchStore marks as notified get their alarms cancelled, since notifyAll is
		// false there.
		boolean notifyAll = prefs.getBoolean("favorites_notifications", false);
		if (notifyAll) {
			for (Entity group : getGroups()) {
				if (group instanceof MatchSource) {
					updateNotifications(((MatchSource) group).getMatches(),
							true);
				}
			}
			return;
		} else {
			updateNotifications(MatchStore.getInstance(context)
					.getNotifiedMatches(), notifyAll);
		}
	}

	/**
	 * Sets or cancels the alarm first, then stores the flag in MatchStore.
	 */
	public final void setMatchNotification(String matchNumber, boolean gezet) {
		setMatchAlarm(matchNumber, gezet);
		setMatchNotified(matchNumber, gezet);
	}

	// Drops the shared instance and all cached data.
	public static void refresh() {
		// instance must be non-null here. Afterwards getInstance builds a new manager, and
		// isInitialized reports false until it is done.
		initialized = false;
		// New lock objects: code synchronizing from now on does not wait for threads still holding
		// the old ones.
		readLock = new Object();
		refreshLock = new Object();
		// Nulling every cache on the old object means any code still holding it finds null
		// collections.
		instance.teamGroups = null;
		instance.clubGroups = null;
		instance.seriesGroups = null;
		instance.sporthallGroups = null;
		instance.teamsById = null;
		instance.seriesById = null;
		instance.clubsById = null;
		instance.sporthallsById = null;
		instance.matchesByNumber = null;
		instance.clubs = null;
		instance.teams = null;
		instance.series = null;
		instance.sporthalls = null;
		instance.seriesLoader = new JsonFetcher<JsonReeks>(JsonReeks.class);
		instance.sporthallLoader = new JsonFetcher<JsonSporthal>(
				JsonSporthal.class);
		instance.clubLoader = new JsonFetcher<JsonClub>(JsonClub.class);
		instance.teamLoader = new JsonFetcher<JsonPloeg>(JsonPloeg.class);
		instance.matchLoader = new JsonFetcher<JsonWedstrijd>(
				JsonWedstrijd.class);
		instance.sponsorLoader = new JsonFetcher<JsonSponsor>(
				JsonSponsor.class);
		instance.connectivityManager = null;
		// Cleared last, because the lines above reach the fields through it.
		instance = null;
	}

}
