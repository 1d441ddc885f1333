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

  private boolean published;

  private boolean closed;

  /**
   * Creates a new instance of the division entity
   * @param id The identifier of the division
   * @param name The name of the division
   * @param category The category the teams in the division compete in
   * @param code The code of the division
   * @param published A flag indicating the publication status
   * @param closed A flag indicating whether or not the division is closed
   */
  public Division(long id, String name, String category, String code, boolean published, boolean closed) {
    this(id, name, category, code, published, closed, new ArrayList<>(), new ArrayList<>());
  }

  /**
   * Creates a new instance of the division entity
   * @param id The identifier of the division
   * @param name The name of the division
   * @param category The category the teams in the division compete in
   * @param code The code of the division
   * @param published A flag indicating the publication status
   * @param closed A flag indicating whether or not the division is closed
   * @param teams The teams competing in the division
   * @param matches The matches of the division
   */
  public Division(long id, String name, String category, String code, boolean published, boolean closed,
                  List<Team> teams, List<Match> matches) {
    super(id);
    // Kept as given; unlike Club and Team, the name is not capitalized.
    this.name = name;
    this.category = category;
    this.published = published;
    this.closed = closed;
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
   * Gets a boolean indicating whether or not the division is already published
   * @return A boolean indicating publication status
   */
  public boolean isPublished() {
    return published;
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
   * Gets whether or not the division is already closed
   * @return A boolean indicating the status
   */
  public boolean isClosed() {
    return closed;
  }
}
