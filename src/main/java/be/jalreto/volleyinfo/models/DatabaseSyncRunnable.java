/*
 * Replaces the stored clubs, series, teams and halls with the data manager's in-memory lists. Each
 * table is emptied and then refilled from the matching owner list, in the order clubs, series,
 * teams, halls.
 */
package be.jalreto.volleyinfo.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import be.jalreto.volleyinfo.database.ClubDao;
import be.jalreto.volleyinfo.database.HallDao;
import be.jalreto.volleyinfo.database.SeriesDao;
import be.jalreto.volleyinfo.database.TeamDao;

final class DatabaseSyncRunnable implements Runnable {
  final DataManager owner;

  /**
   * Creates a new instance of the database sync runnable class
   * @param manager The data manager object
   */
  DatabaseSyncRunnable(DataManager manager) {
    this.owner = manager;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    ClubDao clubDao = ClubDao.getInstance(owner.context);
    // Every club row is deleted first, so clubs no longer in owner.clubs do not survive the sync.
    clubDao.db.delete("Clubs", null, null);

    // write all clubs in a single transaction
    clubDao.db.beginTransaction();
    for (Club club : owner.clubs) {
      ContentValues values = new ContentValues();
      values.put("id", club.getId());
      values.put("naam", club.getName());
      values.put("stamnummer", club.getRegistrationNumber());
      values.put("website", club.getWebsite());
      // With CONFLICT_REPLACE, a duplicate id in the list does not fail the insert; the later club
      // overwrites the earlier row.
      clubDao.db.insertWithOnConflict("Clubs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
    // Marking the transaction successful before endTransaction is what commits the inserts;
    // without it they are rolled back.
    clubDao.db.setTransactionSuccessful();
    clubDao.db.endTransaction();

    SeriesDao seriesDao = SeriesDao.getInstance(owner.context);
    seriesDao.db.delete("Reeksen", null, null);
    seriesDao.saveAll(owner.series);

    TeamDao teamDao = TeamDao.getInstance(owner.context);
    teamDao.db.delete("Ploegen", null, null);
    teamDao.saveAll(owner.teams);

    HallDao sporthalDao = HallDao.getInstance(owner.context);
    sporthalDao.db.delete("Sporthallen", null, null);
    sporthalDao.saveAll(owner.sporthalls);
  }
}
