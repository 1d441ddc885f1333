/*
 * Creates and versions the Ploegen database, which holds one table of the same name. Its reeks,
 * club and sporthal columns hold ids of rows kept in the other DAOs' databases. Any version change
 * drops the table and recreates it empty.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TeamDbHelper extends SQLiteOpenHelper {

    public TeamDbHelper(Context context) {
        super(context, "Ploegen", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Ploegen (id integer primary key autoincrement, naam text, trainingsinfo text, reeks integer, club integer, sporthal integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Ploegen");
        sqLiteDatabase.execSQL("CREATE TABLE Ploegen (id integer primary key autoincrement, naam text, trainingsinfo text, reeks integer, club integer, sporthal integer);");
    }
}
