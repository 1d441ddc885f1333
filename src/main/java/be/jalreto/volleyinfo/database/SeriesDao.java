/*
 * Stores and reads divisions in the Reeksen table through one shared instance, which keeps the
 * first context given to it. getById builds a Division from a row. With details on, it also reads
 * the division's teams from TeamDao's database and its matches from MatchStore. saveAll writes a
 * list of divisions in one transaction and then hands all their matches to MatchStore.
 */
package be.jalreto.volleyinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.Team;

import java.util.ArrayList;
import java.util.List;

public final class SeriesDao {

    private static SeriesDao instance;
    public SQLiteDatabase db;
    public String[] columns = new String[]{"id", "naam", "afkorting", "regio", "heeft_reserves", "heeft_klassement"};
    private Context context;
    private SeriesDbHelper dbHelper;

    private SeriesDao(Context context) {
        this.context = context;
        dbHelper = new SeriesDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public static synchronized SeriesDao getInstance(Context context) {
        if (instance == null) {
            instance = new SeriesDao(context);
        }
        return instance;
    }

    /**
     * Returns null when no row has this id; the flag is passed on as fromCursor's detailed
     * argument.
     */
    public final Division getById(long id, boolean loadTeams) {
        Cursor cursor = db.query("Reeksen", columns, "id = ?", new String[]{"" + id}, null, null, null);
        Division result = cursor.moveToFirst() ? fromCursor(cursor, loadTeams) : null;
        cursor.close();
        return result;
    }

    public final Division fromCursor(Cursor cursor, boolean detailed) {
        long _id = cursor.getLong(0);
        String _naam = cursor.getString(1);
        String _afkorting = cursor.getString(2);
        String _regio = cursor.getString(3);
        // The two flags are stored as integers, so only the value 1 reads back as true.
        boolean _reserves = cursor.getInt(4) == 1;
        boolean _klassement = cursor.getInt(5) == 1;
        List<Team> _ploegen = null;
        List<Match> _matches = null;
        if (detailed) {
            TeamDao _ploegDAO = TeamDao.getInstance(this.context);
            _ploegen = new ArrayList<>();
            Cursor _ploegCursor = _ploegDAO.db.query("Ploegen", _ploegDAO.columns, "reeks = ?", new String[]{_id + ""}, null, null, null);
            _ploegCursor.moveToFirst();
            while (!_ploegCursor.isAfterLast()) {
                // Each team is built with its division, club and venue but without matches.
                _ploegen.add(_ploegDAO.fromCursor(_ploegCursor, false));
                _ploegCursor.moveToNext();
            }
            _ploegCursor.close();
            _matches = MatchStore.getInstance(this.context).getMatchesBySeries(_id);
        }
        return new Division(_id, _naam, _regio, _afkorting, _reserves, _klassement, _ploegen, _matches);
    }

    public final void saveAll(List<Division> _reekses) {
        List<Match> _alleMatchen = new ArrayList<>();
        db.beginTransaction();
        try {
            for (Division _reeks : _reekses) {
                ContentValues _values = new ContentValues();
                _values.put("id", _reeks.getId());
                _values.put("naam", _reeks.getName());
                _values.put("afkorting", _reeks.getCode());
                _values.put("regio", _reeks.getCategory());
                // These booleans end up as 1 or 0 in the integer columns, which fromCursor then
                // reads back.
                _values.put("heeft_reserves", _reeks.hasReserves());
                _values.put("heeft_klassement", _reeks.hasStandings());
                db.insertWithOnConflict("Reeksen", null, _values, SQLiteDatabase.CONFLICT_REPLACE);
                // Each division's match list must not be null, or addAll throws. Matches are
                // gathered here and saved only after the division rows are written.
                _alleMatchen.addAll(_reeks.getMatches());
            }
            db.setTransactionSuccessful();
        } finally {
            // Also ends the transaction when a row throws, so the database is not left locked.
            db.endTransaction();
        }
        // This runs outside the transaction. If a row above throws, the exception skips this call,
        // and the divisions stay committed even if saving the matches then fails.
        MatchStore.getInstance(this.context).saveMatches(_alleMatchen);
    }
}
