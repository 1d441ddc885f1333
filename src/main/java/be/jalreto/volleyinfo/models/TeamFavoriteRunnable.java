package be.jalreto.volleyinfo.models;

/**
 * Loads the favorite team and its division, then refreshes that division.
 */
final class TeamFavoriteRunnable implements Runnable {
  final DataManager owner;

  private final Team team;

  private final Favorite favorite;

  /**
   * Creates a new instance of the team favorite runnable class
   * @param manager The data manager
   * @param favorite The favorite
   * @param team The team
   */
  TeamFavoriteRunnable(DataManager manager, Favorite favorite, Team team) {
    this.owner = manager;
    this.favorite = favorite;
    this.team = team;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Needs a team with a non-null division; the return values are not used.
    this.owner.getTeam(this.favorite.favoriteId);
    this.owner.getSeries(this.team.getDivision().getId());

    // 3 is the kind code Division.getKind returns.
    this.owner.refreshById(3, this.team.getDivision().getId());
  }
}
