package be.jalreto.volleyinfo.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Club entity with kind code 1; its matches are gathered from its teams rather than stored
 * directly.
 */
public final class Club extends Entity implements MatchSource {
  private String registrationNumber;

  private String name;

  private String website;

  private List<Team> teams;

  /**
   * Create a new instance of club
   * @param id The id of the club
   * @param name The name of the club
   * @param registrationNumber The registration number of the club
   * @param website The url of the website
   */
  public Club(long id, String name, String registrationNumber, String website) {
    this(id, name, registrationNumber, website, new ArrayList<>());
  }

  /**
   * Creates a new instance of club entity
   * @param id The id of the club
   * @param name The name of the club
   * @param registrationNumber The registration number of the club
   * @param website The url of the website
   * @param teams The teams of the club
   */
  public Club(long id, String name, String registrationNumber, String website, List<Team> teams) {
    super(id);
    // Each word is capitalized, and a null name becomes an empty string.
    this.name = capitalizeWords(name);
    this.registrationNumber = registrationNumber;
    this.website = website;
    this.teams = teams;
  }

  /**
   * Gets a string representation of the club
   * @return A string representation of the club
   */
  @Override
  public String toString() {
    return name;
  }

  /**
   * Gets the kind of entity
   * @return The kind of entity
   */
  @Override
  public int getKind() {
    // Kind code that Entity.equals compares, so a club and another entity with the same id stay
    // unequal.
    return 1;
  }

  /* (non-Javadoc)
   * @see be.jalreto.volleyinfo.models.MatchSource#load(android.content.Context)
   */
  @Override
  public void load(Context context) {
    // Teams are fetched only when none are held; an existing list is kept, but every team still
    // reloads its matches.
    if (teams == null || teams.size() == 0) {
      teams = DataManager.getInstance(context).getClubTeams(getId());
    }

    for (Team team : teams) {
      team.load(context);
    }
  }

  /**
   * Adds a team to the club
   * @param team The team to add
   * @return A flag indicating success
   */
  public boolean addTeam(Team team) {
    // Adds to the list held by reference, which may be the one the caller passed to the
    // constructor.
    return teams.add(team);
  }

  /**
   * Gets the matches of each team in the club
   * @return A list of matches
   */
  public List<Match> getMatches() {
    // A new list is built on each call; teams with a null match list are skipped.
    List<Match> matches = new ArrayList<>();

    if (teams != null) {
      for (Team team : teams) {
        if (team.getMatches() != null) {
          matches.addAll(team.getMatches());
        }
      }
    }

    // Merged matches are sorted by their natural order, so matches of different teams interleave.
    Collections.sort(matches);

    return matches;
  }

  /**
   * Gets the registration number
   * @return The registration number
   */
  public String getRegistrationNumber() {
    return registrationNumber;
  }

  /**
   * Gets the name of the club
   * @return The name of the club
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the teams of the club
   * @return A list of teams
   */
  public List<Team> getTeams() {
    return teams;
  }

  /**
   * Gets the website
   * @return The website
   */
  public String getWebsite() {
    return website;
  }
}
