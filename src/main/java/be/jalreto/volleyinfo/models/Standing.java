package be.jalreto.volleyinfo.models;

/**
 * Accumulated results of one team; the score and the ranking order are derived from these
 * counters.
 */
public final class Standing extends Entity {
  private Team team;

  private Division division = null;

  private int forfeits;

  private int wins3;

  private int wins2;

  private int losses2;

  private int losses0;

  private int setsWon;

  private int setsLost;

  private int pointsFor;

  private int pointsAgainst;

  /**
   * Creates a new instance of the standing model
   */
  public Standing() {
    this(null);
  }

  /**
   * Creates a new instance of the standing model
   * @param team The team to which the standing belongs
   */
  public Standing(Team team) {
    super(0);
    this.team = team;
    this.wins3 = 0;
    this.wins2 = 0;
    this.losses0 = 0;
    this.losses2 = 0;
    this.setsWon = 0;
    this.setsLost = 0;
    this.pointsAgainst = 0;
    this.pointsFor = 0;
  }

  /**
   * Apply the forfeits to the points
   * @return The number of points
   */
  public int getScore() {
    // 3 points per wins3, 2 per wins2, 1 per losses2, minus 1 per forfeit. Example: 4, 1 and 2 of
    // those with 1 forfeit gives 12 + 2 + 2 - 1 = 15.
    return (this.wins3 * 3) + (this.wins2 * 2) + this.losses2 - this.forfeits;
  }

  /**
   * Gets the team the standing belongs to
   * @return The team
   */
  public Team getTeam() {
    return team;
  }

  /**
   * Gets the number of matches played
   * @return The number of matches played
   */
  public int getMatchesPlayed() {
    // Forfeits are not a separate result; only the four result counters are summed.
    return wins3 + wins2 + losses0 + losses2;
  }

  /**
   * Gets the games won with 3-0 or 3-1
   * @return The number of games won
   */
  public int getWins3() {
    return wins3;
  }

  /**
   * Gets the games won with 3-2
   * @return The number of games won
   */
  public int getWins2() {
    return wins2;
  }

  /**
   * Gets the games lost with 2-3
   * @return The number of games lost
   */
  public int getLosses2() {
    return losses2;
  }

  /**
   * Gets the number of games lost with 0-3 or 1-3
   * @return The number of games lost
   */
  public int getLosses0() {
    return losses0;
  }

  /**
   * Gets the total number of sets won
   * @return The number of sets won
   */
  public int getSetsWon() {
    return setsWon;
  }

  /**
   * Gets the total number of sets lost
   * @return The number of sets lost
   */
  public int getSetsLost() {
    return setsLost;
  }

  /**
   * Registers a forfeit
   */
  public void addForfeit() {
    this.forfeits++;
  }

  /**
   * Adds the given points to the accumulated points won
   * @param pointsWon The points that were won
   */
  public void addPointsFor(int pointsWon) {
    this.pointsFor += pointsWon;
  }

  /**
   * Increases the number of sets won by one
   */
  public void addSetWon() {
    this.setsWon++;
  }

  /**
   * Adds the given points to the accumulated points lost
   * @param pointsLost The points that were lost
   */
  public void addPointsAgainst(int pointsLost) {
    this.pointsAgainst += pointsLost;
  }

  /**
   * Increases the number of sets lost by one
   */
  public void addSetLost() {
    this.setsLost++;
  }

  /**
   * Adds a 3-0 or 3-1 win
   */
  public void addWins3() {
    this.wins3++;
  }

  /**
   * Adds a 3-2 win
   */
  public void addWins2() {
    this.wins2++;
  }

  /**
   * Adds a 2-3 loss
   */
  public void addLosses2() {
    this.losses2++;
  }

  /**
   * Adds a 0-3 or 1-3 loss
   */
  public void addLosses0() {
    this.losses0++;
  }

  /**
   * Gets the kind of model
   * @return The kind of model
   */
  @Override
  public int getKind() {
    return -1;
  }

  /**
   * Higher score first, then larger set difference, then larger point difference; 0 only when all
   * three are equal.
   */
  @Override
  public int compareByName(Entity entity) {
    if (entity instanceof Standing) {
      Standing other = (Standing)entity;
      boolean isBigger = false;
      boolean isEqual = false;

      if (this.getScore() > other.getScore()) {
        isBigger = true;
      } else if (this.getScore() == other.getScore()) {
        // Example: both on 15 points, sets 20-10 against 18-9; +10 beats +9, so this standing
        // returns -1 and sorts first.
        if (this.setsWon - this.setsLost > other.setsWon - other.setsLost) {
          isBigger = true;
        } else if (this.setsWon - this.setsLost == other.setsWon - other.setsLost) {
          isBigger = this.pointsFor - this.pointsAgainst > other.pointsFor - other.pointsAgainst;
          isEqual = this.pointsFor - this.pointsAgainst == other.pointsFor - other.pointsAgainst;
        } else {
          isBigger = false;
        }
      } else {
        isBigger = false;
      }

      if (isEqual) {
        return 0;
      }

      return isBigger ? -1 : 1;
    } else {
      // Anything other than a standing is ordered by name.
      return super.compareByName(entity);
    }
  }
}
