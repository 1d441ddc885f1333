package be.jalreto.volleyinfo.models;

final class DivisionFavoriteRunnable implements Runnable {
  final DataManager owner;

  private final Division division;

  /**
   * Creates a new instance of the division favorite runnable class
   * @param manager The data manager
   * @param division The favorite
   */
  DivisionFavoriteRunnable(DataManager manager, Division division) {
    this.owner = manager;
    this.division = division;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Loads the series first, then refreshes it; 3 is the kind code Division.getKind returns.
    this.owner.getSeries(this.division.getId());
    this.owner.refreshById(3, this.division.getId());
  }
}
