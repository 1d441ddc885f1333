/*
 * Stores and reads sports halls in the Sporthallen table through one shared instance, which keeps
 * the first context passed to it. getById builds a Venue from a row. With details on, it also
 * gathers the teams that play at the hall, each with its club, and the hall's matches from
 * MatchStore. saveAll writes a list of halls in one transaction and replaces any row whose id
 * already exists.
 */
package be.jalreto.volleyinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.Venue;

import java.util.ArrayList;
import java.util.List;

public final class HallDao {

    private static HallDao instance;
    public SQLiteDatabase db;
    /**
     * fromCursor reads these columns by position, so their order must match; the name huisnummmer
     * must match the column in HallDbHelper's table.
     */
    public String[] columns = new String[]{"id", "naam", "straat", "stad", "contactpersoon", "postcode", "huisnummmer", "telefoon", "fax", "latitude", "longitude"};
    private Context context;
    private HallDbHelper dbHelper;

    private HallDao(Context context) {
        this.context = context;
        dbHelper = new HallDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public static synchronized HallDao getInstance(Context context) {
        if (instance == null) {
            instance = new HallDao(context);
        }
        return instance;
    }

    /**
     * Returns null when no hall has this id; the cursor is closed on both paths.
     */
    public final Venue getById(long id, boolean detailed) {
        Venue sporthal = null;
        Cursor cursor = db.query("Sporthallen", columns, "id = ?", new String[]{"" + id}, null, null, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0) {
            sporthal = fromCursor(cursor, detailed);
            cursor.close();
        } else {
            cursor.close();
        }
        return sporthal;
    }

    /**
     * Reads the cursor's current row; the caller positions the cursor and closes it.
     */
    public final Venue fromCursor(Cursor cursor, boolean detailed) {
        long _id = cursor.getLong(0);
        String _naam = cursor.getString(1);
        String _straat = cursor.getString(2);
        String _stad = cursor.getString(3);
        String _contactpersoon = cursor.getString(4);
        String _postcode = cursor.getString(5);
        String _huisnummer = cursor.getString(6);
        String _telefoon = cursor.getString(7);
        String _fax = cursor.getString(8);
        double _latitude = cursor.getDouble(9);
        double _longitude = cursor.getDouble(10);
        List<Team> _ploegen = null;
        List<Match> _matches = null;
        if (detailed) {
            TeamDao _ploegDAO = TeamDao.getInstance(this.context);
            _ploegen = new ArrayList<>();
            // The ordering is appended to the selection string, so the teams come back sorted by
            // name.
            Cursor _ploegCursor = _ploegDAO.db.query("Ploegen", _ploegDAO.columns, "sporthal = ? ORDER BY naam", new String[]{_id + ""}, null, null, null);
            _ploegCursor.moveToFirst();
            while (!_ploegCursor.isAfterLast()) {
                // These indices follow TeamDao.columns: 0 is id, 1 naam, 2 trainingsinfo and 4
                // club.
                long _ploegid = _ploegCursor.getLong(0);
                String _ploegnaam = _ploegCursor.getString(1);
                String _trainingsinfo = _ploegCursor.getString(2);
                ClubDao _clubDAO = ClubDao.getInstance(_ploegDAO.context);
                long _clubid = _ploegCursor.getLong(4);
                // The club is loaded without teams, and the team is built without division, venue
                // or matches, which keeps the hall's team list shallow.
                Club _club = _clubDAO.getById(_clubid, false);
                _ploegen.add(new Team(_ploegid, _ploegnaam, _trainingsinfo, null, _club, null, null));
                _ploegCursor.moveToNext();
            }
            _ploegCursor.close();
            _matches = MatchStore.getInstance(this.context).getMatchesBySporthal(_id);
        }
        return new Venue(_id, _naam, _straat, _huisnummer, _postcode, _stad, _contactpersoon, _telefoon, _fax, _ploegen, _matches, _latitude, _longitude);
    }

    /**
     * Each hall's id is written explicitly, so CONFLICT_REPLACE turns a repeated id into a
     * replacement of the old row instead of a second row. All rows commit together because
     * setTransactionSuccessful runs before endTransaction.
     */
    public final void saveAll(List<Venue> _sporthallen) {
        db.beginTransaction();
        for (Venue _sporthal : _sporthallen) {
            ContentValues _values = new ContentValues();
            _values.put("id", _sporthal.getId());
            _values.put("naam", _sporthal.getName());
            _values.put("straat", _sporthal.getStreet());
            _values.put("stad", _sporthal.getCity());
            _values.put("contactpersoon", _sporthal.getContactPerson());
            _values.put("postcode", _sporthal.getZip());
            _values.put("huisnummmer", _sporthal.getNumber());
            _values.put("telefoon", _sporthal.getPhone());
            _values.put("fax", _sporthal.getFax());
            _values.put("latitude", _sporthal.getLatitude());
            _values.put("longitude", _sporthal.getLongitude());
            db.insertWithOnConflict("Sporthallen", null, _values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
