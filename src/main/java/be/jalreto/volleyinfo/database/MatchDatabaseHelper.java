/*
 * Creates and upgrades the SQLite database that holds matches in a Wedstrijden table and their set
 * scores in a Sets table. The two tables are joined only by the text match number, and a trigger
 * removes a match's sets when the match row is deleted. One helper is shared process-wide through
 * getInstance, and MatchStore reads and writes these tables through it.
 */
package be.jalreto.volleyinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MatchDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static MatchDatabaseHelper instance = null;

    /**
     * Enable database for query matches belonging to a given serie.
     * 
     * @param context
     *            Application or activity context.
     */
    private MatchDatabaseHelper(Context context) {
        // Schema version 12: raising it makes onUpgrade drop every table and rebuild them empty,
        // so all stored matches are lost.
        super(context, "Wedstrijden", null, 12);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Flags are stored as 0/1 integers, and datum as text in the "yyyy-MM-dd HH:mm" form that
        // MatchStore writes, which lets its queries use date(datum) for ordering.
        String matchColumns = " (wedstrijd_nummer text primary key, "
                + "reeks integer, sporthal integer, "
                + "thuisploeg integer, uitploeg integer, datum datetime, "
                + "notificatie integer, datum_veranderd integer, sporthal_veranderd integer, "
                + "thuis_forfait integer, uit_forfait integer);";
        db.execSQL("CREATE TABLE Wedstrijden" + matchColumns);

        // No primary key, so a match's sets come back in whatever order the query returns them.
        String setColumns = " (thuis integer, heen integer,"
                + "wedstrijd_nummer text);";
        db.execSQL("CREATE TABLE Sets" + setColumns);

        // Sets has no foreign key, so this trigger is what removes a match's sets when the match
        // row is deleted.
        String deleteTrigger = "CREATE TRIGGER wedstrijd_set_delete_trigger "
                + "BEFORE DELETE ON Wedstrijden FOR EACH ROW BEGIN "
                + "   DELETE from Sets WHERE wedstrijd_nummer = OLD.wedstrijd_nummer; "
                + "END;";
        db.execSQL(deleteTrigger);
    }

    /**
     * Retrieve the MatchDatabaseHelper.
     * 
     * @param context
     *            Context used to acquire the database.
     * @return The match database.
     */
    public static synchronized MatchDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's context, so an activity is
            // never held by the singleton.
            instance = new MatchDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Wedstrijden");
        db.execSQL("DROP TABLE IF EXISTS Sets");
        db.execSQL("DROP TRIGGER IF EXISTS wedstrijd_set_delete_trigger");

        onCreate(db);
    }
}
