/*
 * Creates and versions the Favorieten database, which holds one table of that name whose rows
 * store a target id and a numeric type code. An upgrade drops the table and recreates it empty, so
 * saved favourites are discarded.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context) {
        super(context, "Favorieten", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Favorieten (id integer primary key autoincrement, favoriet integer, type integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Favorieten");
        sqLiteDatabase.execSQL("CREATE TABLE Favorieten (id integer primary key autoincrement, favoriet integer, type integer);");
    }
}
