package be.jalreto.volleyinfo.models;

/**
 * favoriteId holds the id of the marked entity and type its kind code; favoriteId and item are
 * package-visible for the favorite runnables.
 */
public final class Favorite {
  private long id;

  private int type;

  Object item;

  long favoriteId;

  /**
   * Create a new favorite entity
   * @param id The id of the favorite entity
   * @param favoriteId The id of the favorite
   * @param type The type of the favorite
   * @param item The object having been marked as favorite
   */
  public Favorite(long id, long favoriteId, int type, Object item) {
    this.id = id;
    this.favoriteId = favoriteId;
    this.type = type;
    this.item = item;
  }
}
