package be.jalreto.volleyinfo.models;

import android.content.ContentValues;
import android.database.Cursor;

import be.jalreto.volleyinfo.database.FavoriteDao;

/**
 * Adds an entity to the in-memory favorites of its kind and stores a row, unless one for the same
 * id and type exists.
 */
final class AddFavoriteRunnable implements Runnable {

  final DataManager owner;

  private final int type;

  private final Entity item;

  /**
   * Creates a new instance of the add favorite runnable class
   * @param manager The data manager
   * @param type The entity type of the favorite
   * @param item The favorite
   */
  AddFavoriteRunnable(DataManager manager, int type, Entity item) {
    this.owner = manager;
    this.type = type;
    this.item = item;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Group lists and the table change only under DataManager.readLock, which
    // RemoveFavoriteRunnable also holds.
    synchronized (DataManager.readLock) {
      // Type codes match getKind: 1 club, 2 team, 3 series, 4 hall; any other value updates no
      // group but still stores a row.
      switch (type) {
        case 1:
          owner.clubGroups.add(item);
          break;

        case 2:
          owner.teamGroups.add(item);
          break;

        case 3:
          owner.seriesGroups.add(item);
          break;

        case 4:
          owner.sporthallGroups.add(item);
          break;
      }

      FavoriteDao favoritesDao = FavoriteDao.getInstance(owner.context);

      // Look up an existing favorite in the database
      Favorite favorite = null;

      long favoriteId = item.getId();

      Cursor cursor =
              favoritesDao.db.query("Favorieten", favoritesDao.columns, "favoriet = ? AND type = ?",
                      new String[] { favoriteId + "", type + "" }, null, null, null);

      // Only the first matching row is read.
      if (cursor.moveToFirst()) {
        favorite = favoritesDao.fromCursor(cursor);
      }

      // Close the cursor
      cursor.close();

      // Insert only when no row exists, so adding the same favorite twice stores one row.
      if (favorite == null) {
        ContentValues values = new ContentValues();
        values.put("favoriet", favoriteId);
        values.put("type", type);

        long newFavoriteId = favoritesDao.db.insert("Favorieten", null, values);

        cursor =
                favoritesDao.db.query("Favorieten", favoritesDao.columns, "id = ?",
                        new String[] { newFavoriteId + "" }, null, null, null);

        if (cursor.moveToFirst()) {
          favoritesDao.fromCursor(cursor);
        }

        // Close the cursor
        cursor.close();
      }
    }
  }
}
