/*
 * Creates and versions the Clubs database, which holds one table of the same name. Any version
 * change drops the table and creates it again empty, so stored clubs are discarded rather than
 * migrated.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ClubDbHelper extends SQLiteOpenHelper {

    public ClubDbHelper(Context context) {
        // Version 2; raising this number runs onUpgrade.
        super(context, "Clubs", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Clubs (id integer primary key autoincrement, naam text, stamnummer text, website text);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Clubs");
        sqLiteDatabase.execSQL("CREATE TABLE Clubs (id integer primary key autoincrement, naam text, stamnummer text, website text);");
    }
}
