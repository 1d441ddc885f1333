package be.jalreto.volleyinfo.models;

final class ClubFavoriteRunnable implements Runnable {
  final DataManager owner;

  private final Club club;

  /**
   * Creates a new instance of the club favorite runnable class
   * @param manager The data manager
   * @param club The favorite
   */
  ClubFavoriteRunnable(DataManager manager, Club club) {
    this.owner = manager;
    this.club = club;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // 1 is the kind code Club.getKind returns, so the club is refreshed by its own id.
    this.owner.refreshById(1, this.club.getId());
  }
}
