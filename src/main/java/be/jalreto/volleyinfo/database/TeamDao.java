/*
 * Stores and reads teams in the Ploegen table through one shared instance, which keeps the first
 * context passed in. fromCursor turns a row into a Team by looking up its division, hall and club
 * in their own DAOs, each without details, and can also load its matches from MatchStore. findById
 * reads only the name and training info, getWithDetails reads the full team with matches, and
 * saveAll writes a list in one transaction.
 */
package be.jalreto.volleyinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.Venue;

import java.util.List;

public final class TeamDao {

    private static TeamDao instance;
    public SQLiteDatabase db;
    public String[] columns = new String[]{"id", "naam", "trainingsinfo", "reeks", "club", "sporthal"};
    /**
     * This field is package-private so HallDao can reuse the same context for its ClubDao lookup.
     */
    Context context;
    private TeamDbHelper dbHelper;

    private TeamDao(Context context) {
        this.context = context;
        dbHelper = new TeamDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public static synchronized TeamDao getInstance(Context context) {
        if (instance == null) {
            instance = new TeamDao(context);
        }
        return instance;
    }

    public final Team findById(long id) {
        Team result = null;
        // Only two columns are queried, so the returned team has no division, club, venue or
        // matches; the result is null when the id is absent.
        Cursor cursor = db.query("Ploegen", new String[]{"naam", "trainingsinfo"}, "id = ?", new String[]{"" + id}, null, null, null);
        if (cursor.moveToFirst()) {
            String naam = cursor.getString(0);
            String trainingsinfo = cursor.getString(1);
            result = new Team(id, naam, trainingsinfo, null, null, null);
        }
        cursor.close();
        return result;
    }

    /**
     * Each call runs three lookups, one per referenced id, plus a MatchStore query when
     * loadMatches is true. A referenced row that is missing leaves that field null.
     */
    public final Team fromCursor(Cursor cursor, boolean loadMatches) {
        long _id = cursor.getLong(0);
        String _name = cursor.getString(1);
        String _trainingsinfo = cursor.getString(2);
        long _reeksid = cursor.getLong(3);
        long _clubid = cursor.getLong(4);
        long _sporthalid = cursor.getLong(5);
        SeriesDao _reeksDAO = SeriesDao.getInstance(this.context);
        HallDao _sporthalDAO = HallDao.getInstance(this.context);
        ClubDao _clubDAO = ClubDao.getInstance(this.context);
        Division _reeks = _reeksDAO.getById(_reeksid, false);
        Venue _sporthal = _sporthalDAO.getById(_sporthalid, false);
        Club _club = _clubDAO.getById(_clubid, false);
        List<Match> _matches = null;
        if (loadMatches) {
            _matches = MatchStore.getInstance(this.context).getMatchesByTeam(_id);
        }
        return new Team(_id, _name, _trainingsinfo, _reeks, _club, _sporthal, _matches);
    }

    public final void saveAll(List<Team> ploegen) {
        db.beginTransaction();
        try {
            for (Team _ploeg : ploegen) {
                ContentValues _values = new ContentValues();
                _values.put("id", _ploeg.getId());
                _values.put("naam", _ploeg.getName());
                _values.put("trainingsinfo", _ploeg.getTrainingInfo());
                // Division and club must be set, because their ids are read without a null check;
                // a missing venue is stored as NULL.
                _values.put("reeks", _ploeg.getDivision().getId());
                _values.put("club", _ploeg.getClub().getId());
                _values.put("sporthal", _ploeg.getVenue() == null ? null : Long.valueOf(_ploeg.getVenue().getId()));
                // The team's own id is written, so saving the same id again replaces the earlier
                // row.
                db.insertWithOnConflict("Ploegen", null, _values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // Also ends the transaction when a row throws, so the database is not left locked.
            db.endTransaction();
        }
    }

    public final Team getWithDetails(long teamId) {
        Cursor cursor = db.query("Ploegen", columns, "id = ?", new String[]{teamId + ""}, null, null, null);
        // Returns null when no team has this id; otherwise the team is loaded with its matches.
        Team result = cursor.moveToFirst() ? fromCursor(cursor, true) : null;
        cursor.close();
        return result;
    }
}
