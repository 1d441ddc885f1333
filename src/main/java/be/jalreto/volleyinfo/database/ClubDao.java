/*
 * Reads club rows from the Clubs table through one shared instance, which keeps the first context
 * it is given. A club is built from its four columns. When asked, its teams are also read from the
 * Ploegen table in TeamDao's database and built by TeamDao with their matches. TeamDao loads each
 * team's club with teams turned off, so the two classes do not call each other without end.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Club;
import be.jalreto.volleyinfo.models.Team;

import java.util.ArrayList;
import java.util.List;

public final class ClubDao {

    private static ClubDao instance;
    public SQLiteDatabase db;
    /**
     * fromCursor reads these columns by position, 0 to 3, so their order must stay the same.
     */
    public String[] columns = new String[]{"id", "naam", "stamnummer", "website"};
    private Context context;
    private ClubDbHelper dbHelper;

    private ClubDao(Context context) {
        this.context = context;
        dbHelper = new ClubDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Later calls return the same instance and ignore their context argument.
     */
    public static synchronized ClubDao getInstance(Context context) {
        if (instance == null) {
            instance = new ClubDao(context);
        }
        return instance;
    }

    /**
     * Returns null when no club has this id. With loadTeams true, each team is also loaded with its
     * matches.
     */
    public final Club getById(long id, boolean loadTeams) {
        Cursor cursor = db.query("Clubs", columns, "id = ?", new String[]{"" + id}, null, null, null);
        Club result = cursor.moveToFirst() ? fromCursor(cursor, loadTeams) : null;
        cursor.close();
        return result;
    }

    /**
     * Reads the cursor's current row; the caller positions the cursor and closes it.
     */
    public final Club fromCursor(Cursor cursor, boolean loadTeams) {
        long _id = cursor.getLong(0);
        String _name = cursor.getString(1);
        String _stamnummer = cursor.getString(2);
        String _website = cursor.getString(3);
        List<Team> _teams = null;
        if (loadTeams) {
            TeamDao _teamDao = TeamDao.getInstance(this.context);
            _teams = new ArrayList<>();
            Cursor _teamCursor = _teamDao.db.query("Ploegen", _teamDao.columns, "club = ?", new String[]{_id + ""}, null, null, null);
            _teamCursor.moveToFirst();
            while (!_teamCursor.isAfterLast()) {
                _teams.add(_teamDao.fromCursor(_teamCursor, true));
                _teamCursor.moveToNext();
            }
            _teamCursor.close();
        }
        return new Club(_id, _name, _stamnummer, _website, _teams);
    }
}
