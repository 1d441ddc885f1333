package be.jalreto.volleyinfo.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Division entity with kind code 3; holds the teams and matches its ranking is computed from.
 */
public final class Division extends Entity implements MatchSource {
  private String name;

  /**
   * Package-visible so Team.toString can read it directly.
   */
  String code;

  private String category;

  private List<Team> teams;

  private List<Match> matches;

  private boolean hasReserves;

  private boolean hasStandings;

  /**
   * Creates a new instance of the division entity
   * @param id The identifier of the division
   * @param name The name of the division
   * @param category The category the teams in the division compete in
   * @param code The code of the division
   * @param hasReserves A flag indicating whether the division has reserve matches
   * @param hasStandings A flag indicating whether or not the division has standings
   */
  public Division(long id, String name, String category, String code, boolean hasReserves, boolean hasStandings) {
    this(id, name, category, code, hasReserves, hasStandings, new ArrayList<>(), new ArrayList<>());
  }

  /**
   * Creates a new instance of the division entity
   * @param id The identifier of the division
   * @param name The name of the division
   * @param category The category the teams in the division compete in
   * @param code The code of the division
   * @param hasReserves A flag indicating whether the division has reserve matches
   * @param hasStandings A flag indicating whether or not the division has standings
   * @param teams The teams competing in the division
   * @param matches The matches of the division
   */
  public Division(long id, String name, String category, String code, boolean hasReserves, boolean hasStandings,
                  List<Team> teams, List<Match> matches) {
    super(id);
    // Kept as given; unlike Club and Team, the name is not capitalized.
    this.name = name;
    this.category = category;
    this.hasReserves = hasReserves;
    this.hasStandings = hasStandings;
    this.code = code;
    this.teams = teams;
    this.matches = matches;
  }

  /**
   * Gets the string representation of the division
   * @return The string representation
   */
  @Override
  public String toString() {
    return name;
  }

  /**
   * Gets the kind of model
   * @return The kind of model
   */
  @Override
  public int getKind() {
    return 3;
  }

  /* (non-Javadoc)
   * @see be.jalreto.volleyinfo.models.MatchSource#load(android.content.Context)
   */
  @Override
  public void load(Context context) {
    // Matches are fetched only when none are held, so a non-empty list is never refreshed here.
    if (matches == null || matches.size() == 0) {
      matches = DataManager.getInstance(context).fillSeriesMatches(this);
    }
  }

  /**
   * Adds a match to the division
   * @param match The match to add
   * @return A flag indicating the success of the operation
   */
  public boolean addMatch(Match match) {
    // Fails when the match list was set to null.
    return matches.add(match);
  }

  /**
   * Sets the match list
   * @param matches The matches
   */
  public void setMatches(List<Match> matches) {
    this.matches = matches;
  }

  /**
   * Gets the match list
   * @return The matches
   */
  public List<Match> getMatches() {
    return matches;
  }

  /**
   * Gets a boolean indicating whether or not the division has reserve matches
   * @return A boolean indicating reserve matches
   */
  public boolean hasReserves() {
    return hasReserves;
  }

  /**
   * Gets the series code
   * @return The series code
   */
  public String getCode() {
    return code;
  }

  /**
   * Gets the division name
   * @return The name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the category the teams in the division compete in
   * @return The category
   */
  public String getCategory() {
    return category;
  }

  /**
   * Gets the teams competing in the division
   * @return The list of teams
   */
  public List<Team> getTeams() {
    return teams;
  }

  /**
   * Calculates the ranking of the division
   * @return The ranking of the division
   */
  public Ranking getRanking() {
    // A new ranking is computed from the current teams and matches on every call.
    return new Ranking(this);
  }

  /**
   * Gets whether or not the division has standings
   * @return A boolean indicating the standings
   */
  public boolean hasStandings() {
    return hasStandings;
  }
}
