package be.jalreto.volleyinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.SetScore;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.Venue;
import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.util.DateFormatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Process-wide singleton over the Wedstrijden and Sets tables. Every reader goes through
 * readMatch, which depends on the order of matchColumns.
 */
public final class MatchStore {
	private static MatchStore instance = null;
	// Static dateformatter for easy access
	public static final DateFormatter dateFormatter = new DateFormatter(
			"yyyy-MM-dd HH:mm", Locale.getDefault());
	/**
	 * Order matters. readMatch reads by position (0 = wedstrijd_nummer, 1 = reeks … 10 =
	 * uit_forfait), and the writers index this array, so inserting a name shifts every index after
	 * it.
	 */
	private String[] matchColumns = { "wedstrijd_nummer", "reeks", "sporthal",
			"thuisploeg", "uitploeg", "datum", "notificatie",
			"datum_veranderd", "sporthal_veranderd", "thuis_forfait",
			"uit_forfait" };
	/**
	 * Only thuis and heen are read back, at indexes 0 and 1. wedstrijd_nummer links each set row
	 * to its match.
	 */
	private String[] setColumns = { "thuis", "heen", "wedstrijd_nummer" };
	private MatchDatabaseHelper databaseHelper;
	private Context context;

	/**
	 * Create database store for handling matches and sets
	 * 
	 * @param context
	 *            Application or activity context
	 */
	private MatchStore(Context context) {
		// getInstance is the only caller and always passes the application context, so the
		// singleton holds no activity.
		this.context = context;
		databaseHelper = MatchDatabaseHelper.getInstance(context);
	}

	/**
	 * Retrieve the MatchStore.
	 * 
	 * @param context
	 *            Current context
	 * 
	 * @return The MatchStore instance
	 */
	public static synchronized MatchStore getInstance(Context context) {
		// The first context passed wins; later calls ignore their argument.
		if (instance == null) {
			instance = new MatchStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Load the Match object from the row the cursor points to.
	 * 
	 * @param cursor
	 *            Database cursor to load match from.
	 * @param withDetails
	 *            Load details
	 * 
	 * @return The Match it loaded.
	 */
	private Match readMatch(Cursor cursor, boolean withDetails) {
		// Columns are read by position, in matchColumns order.
		String number = cursor.getString(0);

		TeamDao teamDao = TeamDao.getInstance(context);
		Team home = teamDao.findById(cursor.getLong(3));
		Team away = teamDao.findById(cursor.getLong(4));

		// If the stored datum fails to parse, the match keeps the current time, since a new
		// GregorianCalendar starts at now.
		Calendar date = new GregorianCalendar();
		try {
			date.setTime(dateFormatter.parse(cursor.getString(5)));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Sets are loaded for summaries too, costing one extra query per match.
		List<SetScore> sets = loadSets(number);
		Division serie = null;
		Venue sporthal = null;
		// Without details, serie and sporthal stay null. The raw reeks id is still passed on
		// below.
		if (withDetails) {
			SeriesDao serieDao = SeriesDao.getInstance(context);
			HallDao hallDao = HallDao.getInstance(context);

			serie = serieDao.getById(cursor.getLong(1), false);
			sporthal = hallDao.getById(cursor.getLong(2), false);
		}

		// Flags are stored as 0/1 integers, and any value but 1 reads as false.
		boolean notified = cursor.getInt(6) == 1;
		boolean hasNewDate = cursor.getInt(7) == 1;
		boolean hasNewSporthal = cursor.getInt(8) == 1;
		boolean homeForfait = cursor.getInt(9) == 1;
		boolean visitorsForfait = cursor.getInt(10) == 1;

		// The reeks id is narrowed to int, so 2147483648 would become -2147483648.
		return new Match(number, serie, (int) cursor.getLong(1), sporthal,
				home, away, date, sets, notified, hasNewDate, hasNewSporthal,
				homeForfait, visitorsForfait);
	}

	/**
	 * Load all set scores for the given match number.
	 * 
	 * @param matchNumber
	 *            Match to load details from.
	 * 
	 * @return List of sets.
	 */
	private List<SetScore> loadSets(String matchNumber) {
		// Returns an empty list when the match has no sets. Rows come back without an ORDER BY.
		List<SetScore> setScores = new ArrayList<SetScore>();
		Cursor setCursor = databaseHelper.getWritableDatabase().query("Sets",
				setColumns, "wedstrijd_nummer = ?",
				new String[] { matchNumber }, null, null, null);
		// On an empty result the cursor is already after the last row, so the loop runs zero
		// times.
		setCursor.moveToFirst();

		while (!setCursor.isAfterLast()) {
			setScores.add(new SetScore(setCursor.getInt(0), setCursor.getInt(1)));
			setCursor.moveToNext();
		}
		setCursor.close();

		return setScores;
	}

	/**
	 * Load the match with the given identifier.
	 * 
	 * @param matchNumber
	 *            Number of the match to load.
	 * 
	 * @return The match, or null if it doesn't exist.
	 */
	public final Match getMatch(String matchNumber) {
		// wedstrijd_nummer is the primary key, so at most one row matches.
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, "wedstrijd_nummer = ?",
				new String[] { matchNumber }, null, null, null);
		Match match = null;
		if (cursor.moveToFirst()) {
			match = readMatch(cursor, true);
		}
		cursor.close();

		return match;
	}

	/**
	 * Retrieve a set of all notified match numbers.
	 * 
	 * @return The notified match numbers.
	 */
	public final Set<String> getNotifiedMatchNumbers() {
		// The string "1" matches the integer 1 written by setNotified and saveMatches, because the
		// column has integer affinity.
		Set<String> notifications = new HashSet<String>();

		// Load match numbers
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				new String[] { matchColumns[0] }, matchColumns[6] + " = ?",
				new String[] { "1" }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			notifications.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();

		return notifications;
	}

	/**
	 * Remove all matches belonging to serie with given identifier.
	 * 
	 * @param serieId
	 *            Identifier of the serie to remove the matches from.
	 */
	public final void deleteBySeries(long serieId) {
		// Each deleted match fires the delete trigger in MatchDatabaseHelper, which removes its
		// Sets rows as well.
		databaseHelper.getWritableDatabase().delete("Wedstrijden",
				matchColumns[1] + " = ?", new String[] { serieId + "" });
	}

	/**
	 * Set a match notification.
	 * 
	 * @param matchNumber
	 *            Number of the match to notify.
	 * @param notify
	 *            Indicates if we must be notified for this match.
	 */
	public final void setNotified(String matchNumber, boolean notify) {
		ContentValues args = new ContentValues();
		// Stored as 1/0 so that the notificatie = 1 queries find it.
		args.put(matchColumns[6], notify ? 1 : 0);

		// Changes nothing if no match with this number is stored yet.
		databaseHelper.getWritableDatabase().update("Wedstrijden", args,
				matchColumns[0] + " = ?", new String[] { matchNumber });
	}

	/**
	 * Save all given matches and the their sets to the database.
	 * 
	 * @param matches
	 *            Match to save.
	 */
	public final void saveMatches(List<Match> matches) {
		// All inserts share one transaction, so the whole list is written in a single commit
		// instead of one per row.
		databaseHelper.getWritableDatabase().beginTransaction();
		for (Match m : matches) {
			// A match with a null serie, team, date or sets throws here. It is logged and skipped
			// while the other matches are still committed. Rows already written for it before the
			// throw stay in the transaction.
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(matchColumns[0], m.getMatchNumber());
				contentValues.put(matchColumns[1], m.getSerie().getId());
				// Sporthal is optional; null is stored as SQL NULL.
				contentValues.put(matchColumns[2], m.getSporthal() == null ? null
						: m.getSporthal().getId());
				contentValues.put(matchColumns[3], m.getHomeTeam().getId());
				contentValues.put(matchColumns[4], m.getVisitorsTeam().getId());
				contentValues.put(matchColumns[5],
						dateFormatter.format(m.getDate().getTime()));
				contentValues.put(matchColumns[6], m.isNotified() ? 1 : 0);
				contentValues.put(matchColumns[7], m.hasNewDate() ? 1 : 0);
				contentValues.put(matchColumns[8], m.hasNewSporthal() ? 1 : 0);
				contentValues.put(matchColumns[9], m.isHomeForfait() ? 1 : 0);
				contentValues.put(matchColumns[10], m.isVisitorsForfait() ? 1
						: 0);
				// REPLACE on the primary key overwrites a stored match that has the same number.
				databaseHelper.getWritableDatabase()
						.insertWithOnConflict("Wedstrijden", null, contentValues,
								SQLiteDatabase.CONFLICT_REPLACE);
				// REPLACE does not fire the delete trigger, so the sets stored before are removed here.
				databaseHelper.getWritableDatabase().delete("Sets", setColumns[2] + " = ?",
						new String[] { m.getMatchNumber() });

				for (SetScore set : m.getSets()) {
					contentValues = new ContentValues();
					contentValues.put(setColumns[0], set.home);
					contentValues.put(setColumns[1], set.away);
					// The match number is the only link from a set row back to its match.
					contentValues.put(setColumns[2], m.getMatchNumber());

					databaseHelper.getWritableDatabase()
							.insertWithOnConflict("Sets", null, contentValues,
									SQLiteDatabase.CONFLICT_REPLACE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		// Commit the inserted matches
		databaseHelper.getWritableDatabase().setTransactionSuccessful();
		// endTransaction commits only because setTransactionSuccessful ran just before it. Without
		// that call, every insert above rolls back.
		databaseHelper.getWritableDatabase().endTransaction();
	}

	/**
	 * Load minimum set of details for the match with the given identifier.
	 * 
	 * @param matchNumber
	 *            Identifier of the match to load.
	 * 
	 * @return The match, otherwise null.
	 */
	public final Match getMatchSummary(String matchNumber) {
		// Same query as getMatch, but without loading the serie and sporthal objects.
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, "wedstrijd_nummer = ?",
				new String[] { matchNumber }, null, null, null);
		Match match = null;
		if (cursor.moveToFirst()) {
			match = readMatch(cursor, false);
		}
		cursor.close();

		return match;
	}

	/**
	 * Get a collection of all notified matches.
	 * 
	 * @return Collection of all notified matches.
	 */
	public final List<Match> getNotifiedMatches() {
		List<Match> matches = new ArrayList<Match>();
		// Each notified match is read without details.
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, matchColumns[6] + " = ?", new String[] { "1" }, null,
				null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			matches.add(readMatch(cursor, false));

			cursor.moveToNext();
		}
		cursor.close();

		return matches;
	}

	/**
	 * Remove all matches of the team with the given identifier from the cache.
	 * 
	 * @param teamId
	 *            The identifier of the team to delete.
	 */
	public final void deleteByTeam(long teamId) {
		// Delete team items
		databaseHelper.getWritableDatabase().delete("Wedstrijden",
				matchColumns[3] + " = ? OR " + matchColumns[4] + " = ?",
				new String[] { teamId + "", teamId + "" });
	}

	/**
	 * Load all matches for the serie with given identifier.
	 * 
	 * @param serieId
	 *            Identifier of the serie to retrieve the matches from.
	 * 
	 * @return Collection of retrieved matches.
	 */
	public final List<Match> getMatchesBySeries(long serieId) {
		List<Match> matches = new ArrayList<Match>();
		// date() drops the time, so matches on the same day come back in no fixed order.
		// Collections.sort below then applies Match's own ordering.
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, matchColumns[1] + " = ?" + " ORDER BY date("
						+ matchColumns[5] + ") ASC", new String[] { serieId + "" },
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			matches.add(readMatch(cursor, false));

			cursor.moveToNext();
		}
		cursor.close();

		// Sort matches by date
		Collections.sort(matches);

		return matches;
	}

	/**
	 * Load all matches for team with given identifier.
	 * 
	 * @param teamId
	 *            Identifier of the team to retrieve the matches from.
	 * 
	 * @return Collection of retrieved matches.
	 */
	public final List<Match> getMatchesByTeam(long teamId) {
		List<Match> matches = new ArrayList<Match>();
		// A team can be home or away, so its id is bound twice.
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, matchColumns[3] + " = ?" + " OR " + matchColumns[4]
						+ " = ? ORDER BY date(" + matchColumns[5] + ") ASC",
				new String[] { teamId + "", teamId + "" }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			matches.add(readMatch(cursor, false));

			cursor.moveToNext();
		}
		cursor.close();

		// Sort matches by date
		Collections.sort(matches);

		return matches;
	}

	/**
	 * Load all matches for sporthal with given identifier.
	 * 
	 * @param sporthalId
	 *            Identifier of the sporthal to retrieve the matches from.
	 * 
	 * @return Collection of retrieved matches.
	 */
	public final List<Match> getMatchesBySporthal(long sporthalId) {
		List<Match> matches = new ArrayList<Match>();
		Cursor cursor = databaseHelper.getWritableDatabase().query("Wedstrijden",
				matchColumns, matchColumns[2] + " = ?" + " ORDER BY date("
						+ matchColumns[5] + ") ASC", new String[] { sporthalId + "" },
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			matches.add(readMatch(cursor, false));

			cursor.moveToNext();
		}
		cursor.close();

		// Sort matches by date
		Collections.sort(matches);

		return matches;
	}

	@Override
	public final void finalize() throws Throwable {
		// The helper is the shared instance from MatchDatabaseHelper.getInstance, so closing it
		// here affects every other holder.
		databaseHelper.close();

		super.finalize();
	}
}
