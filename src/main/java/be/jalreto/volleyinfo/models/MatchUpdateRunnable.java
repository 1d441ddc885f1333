package be.jalreto.volleyinfo.models;

import java.util.List;

/**
 * Sets the notified flag of each listed match, by match number, to the given value.
 */
final class MatchUpdateRunnable implements Runnable {
  final DataManager owner;

  /**
   * The affected matches
   */
  private final List<Match> matches;

  /**
   * The new status
   */
  private final boolean flag;

  /**
   * Creates a new instance of the match update runnable class
   * @param owner The owner
   * @param matches The matches to update
   * @param flag The new status
   */
  MatchUpdateRunnable(DataManager owner, List<Match> matches, boolean flag) {
    this.owner = owner;
    this.matches = matches;
    this.flag = flag;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    for (Match match : matches) {
      owner.setMatchNotified(match.getMatchNumber(), flag);
    }
  }
}
