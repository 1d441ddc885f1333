package be.jalreto.volleyinfo.models;

/**
 * Points of both sides in one set; Ranking gives a set with equal points to the visitors.
 */
public final class SetScore {
  public int home;

  public int away;

  /**
   * Creates a new instance of the set score model
   * @param home The score of the home team
   * @param away The score of the visiting team
   */
  public SetScore(int home, int away) {
    this.home = home;
    this.away = away;
  }
}
