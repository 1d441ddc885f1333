package be.jalreto.volleyinfo.models;

import be.jalreto.volleyinfo.database.FavoriteDao;

/**
 * Removes an entity from the in-memory favorites of its kind and deletes its stored rows.
 */
final class RemoveFavoriteRunnable implements Runnable {
  final DataManager owner;

  private final Entity item;

  private final int type;

  /**
   * Creates a new instance of the remove favorite runnable class
   * @param owner The data manager
   * @param type The entity type of the favorite
   * @param item The favorite
   */
  RemoveFavoriteRunnable(DataManager owner, int type, Entity item) {
    this.owner = owner;
    this.type = type;
    this.item = item;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    synchronized (DataManager.readLock) {
      // Removal relies on equals: id and kind code, or for teams only the id.
      switch (type) {
        case 1:
          owner.clubGroups.remove(item);
          break;

        case 2:
          owner.teamGroups.remove(item);
          break;

        case 3:
          owner.seriesGroups.remove(item);
          break;

        case 4:
          owner.sporthallGroups.remove(item);
          break;
      }

      FavoriteDao favoritesDao = FavoriteDao.getInstance(owner.context);

      long favoriteId = item.getId();

      // Deletes every row with this id and type, duplicates included.
      favoritesDao.db.delete("Favorieten", "favoriet = ? AND type = ?",
              new String[] { favoriteId + "", type + "" });

      // Alarms are updated with the favourite's matches as the data manager holds them (a list
      // row's item may hold none).
      if (this.item instanceof MatchSource) {
        owner.cancelNotifications(owner.getMatches(type, item.getId()));
      }
    }
  }
}
