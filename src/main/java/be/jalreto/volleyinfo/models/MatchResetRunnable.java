package be.jalreto.volleyinfo.models;

import java.util.List;

/**
 * Clears the favorite flag of each listed match by its match number.
 */
final class MatchResetRunnable implements Runnable {
  final DataManager owner;

  /**
   * The affected matches
   */
  private final List matches;

  /**
   * Creates a new instance of the match reset runnable class
   * @param owner The owner
   * @param matches The matches to reset
   */
  MatchResetRunnable(DataManager owner, List matches) {
    this.owner = owner;
    this.matches = matches;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // Every element must be a Match; a wrong element throws midway, after earlier matches were
    // cleared.
    for (Object matchObject : matches) {
      Match match = (Match)matchObject;
      owner.setMatchNotified(match.getMatchNumber(), false);
    }
  }
}
