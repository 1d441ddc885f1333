package be.jalreto.volleyinfo.models;

final class VenueFavoriteRunnable implements Runnable {
  final DataManager owner;

  private final Favorite favorite;

  /**
   * Creates a new instance of the venue favorite runnable class
   * @param manager The data manager
   * @param favorite The favorite
   */
  VenueFavoriteRunnable(DataManager manager, Favorite favorite) {
    this.owner = manager;
    this.favorite = favorite;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // 4 is the kind code Venue.getKind returns; the id is that of the marked entity.
    this.owner.refreshById(4, this.favorite.favoriteId);
  }
}
