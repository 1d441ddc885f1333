package be.jalreto.volleyinfo.models;

import java.util.List;

/**
 * Clears the notified flag of each listed match by its match number.
 */
final class MatchResetRunnable implements Runnable {
  final DataManager owner;

  /**
   * The affected matches
   */
  private final List<Match> matches;

  /**
   * Creates a new instance of the match reset runnable class
   * @param owner The owner
   * @param matches The matches to reset
   */
  MatchResetRunnable(DataManager owner, List<Match> matches) {
    this.owner = owner;
    this.matches = matches;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    for (Match match : matches) {
      owner.setMatchNotified(match.getMatchNumber(), false);
    }
  }
}
