/*
 * Creates and versions the Sporthallen database, whose single table holds a hall's address,
 * contact details and coordinates. Any version change drops the table and recreates it empty, so
 * stored halls are lost until they are saved again.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HallDbHelper extends SQLiteOpenHelper {

    public HallDbHelper(Context context) {
        super(context, "Sporthallen", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Latitude and longitude are stored in float columns and read back with getDouble.
        sqLiteDatabase.execSQL("CREATE TABLE Sporthallen (id integer primary key autoincrement, naam text, straat text, stad text, contactpersoon text, postcode text, huisnummmer text, telefoon text, fax text, latitude float, longitude float);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Sporthallen");
        sqLiteDatabase.execSQL("CREATE TABLE Sporthallen (id integer primary key autoincrement, naam text, straat text, stad text, contactpersoon text, postcode text, huisnummmer text, telefoon text, fax text, latitude float, longitude float);");
    }
}
