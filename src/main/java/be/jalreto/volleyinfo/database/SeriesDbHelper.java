/*
 * Creates and versions the Reeksen database, which holds one table of the same name where the
 * reserves and standings flags are integer columns. Any version change drops the table and
 * recreates it empty, so stored divisions are discarded.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SeriesDbHelper extends SQLiteOpenHelper {

    public SeriesDbHelper(Context context) {
        // Version 3; raising this number runs onUpgrade and empties the table.
        super(context, "Reeksen", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Reeksen (id integer primary key autoincrement, naam text, afkorting text, regio text, heeft_reserves integer, heeft_klassement integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Reeksen");
        sqLiteDatabase.execSQL("CREATE TABLE Reeksen (id integer primary key autoincrement, naam text, afkorting text, regio text, heeft_reserves integer, heeft_klassement integer);");
    }
}
