/*
 * Reads saved favourites and resolves each one to the stored entity it points at. A Favorieten row
 * holds only a target id and a type code. fromCursor picks the DAO for that type and loads the
 * target, and getByType collects the resolved favourites of one type. A row whose type is unknown,
 * or whose target no longer exists, yields null and is left out of the list.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.models.Entity;
import be.jalreto.volleyinfo.models.Favorite;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDao {

    private static FavoriteDao instance;
    public SQLiteDatabase db;
    public String[] columns = new String[]{"id", "favoriet", "type"};
    private Context context;
    private FavoriteDbHelper dbHelper;

    private FavoriteDao(Context context) {
        this.context = context;
        dbHelper = new FavoriteDbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public static synchronized FavoriteDao getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDao(context);
        }
        return instance;
    }

    /**
     * Type 1 loads a club with its teams and their matches, 2 a team with its matches, 3 a
     * division and 4 a hall, the last two without details. For example, a row (5, 12, 3) gives a
     * Favorite wrapping division 12, or null if there is none.
     */
    public final Favorite fromCursor(Cursor cursor) {
        Entity favoriet;
        Favorite favorite = null;
        long _id = cursor.getLong(0);
        long _favoriet = cursor.getLong(1);
        int _type = cursor.getInt(2);
        // type: 1 = club, 2 = ploeg, 3 = reeks, 4 = sporthal
        if (_type == 2) {
            favoriet = TeamDao.getInstance(this.context).getWithDetails(_favoriet);
        } else if (_type == 1) {
            favoriet = ClubDao.getInstance(this.context).getById(_favoriet, true);
        } else if (_type == 3) {
            favoriet = SeriesDao.getInstance(this.context).getById(_favoriet, false);
        } else {
            favoriet = _type == 4 ? HallDao.getInstance(this.context).getById(_favoriet, false) : null;
        }
        if (favoriet != null) {
            favorite = new Favorite(_id, _favoriet, _type, favoriet);
        }
        return favorite;
    }

    public final List<Favorite> getByType(int type) {
        Favorite favorite;
        List<Favorite> favorieten = new ArrayList<>();
        Cursor cursor = db.query("Favorieten", columns, "type = ?", new String[]{"" + type}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            favorite = fromCursor(cursor);
            if (favorite != null) {
                favorieten.add(favorite);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return favorieten;
    }
}
