package be.jalreto.volleyinfo.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Team entity with kind code 2; serializable, and shown with its division code.
 */
public final class Team extends Entity implements MatchSource, Serializable {
  private static final long serialVersionUID = 5413493557327153936L;

  private String trainingInfo;

  private String name;

  private Club club;

  private Division division;

  private Venue venue;

  private List<Match> matches;

  /**
   * Creates a new instance of the team entity
   * @param id The identifier of the team
   * @param name The name of the team
   * @param trainingInfo The training days of the team
   * @param division The division to which the team belongs
   * @param club The club to which the team belongs
   * @param venue The home base of the team
   */
  public Team(long id, String name, String trainingInfo, Division division, Club club, Venue venue) {
    this(id, name, trainingInfo, division, club, venue, new ArrayList<>());
  }

  /**
   * Creates a new instance of the team entity
   * @param id The identifier of the team
   * @param name The name of the team
   * @param trainingInfo The training days of the team
   * @param division The division to which the team belongs
   * @param club The club to which the team belongs
   * @param venue The home base of the team
   * @param matches The matches of the team
   */
  public Team(long id, String name, String trainingInfo, Division division, Club club, Venue venue, List<Match> matches) {
    super(id);
    // Each word is capitalized; a null name becomes an empty string.
    this.name = capitalizeWords(name);
    this.trainingInfo = trainingInfo;
    this.division = division;
    this.club = club;
    this.venue = venue;
    this.matches = matches;
  }

  /**
   * Gets the string representation of the team
   * @return The string representation
   */
  @Override
  public String toString() {
    // Needs a non-null division. Example: name "Ab" in a division with code "P1" shows "Ab (P1)".
    return this.name + " (" + this.division.code + ")";
  }

  /**
   * Teams are equal when their identifiers are equal
   */
  @Override
  public boolean equals(Object other) {
    // Only the id counts here; the kind code check of Entity is replaced by the type check.
    return other instanceof Team && ((Team)other).id == this.id;
  }

  /**
   * Gets the kind of model
   * @return The kind of model
   */
  @Override
  public int getKind() {
    return 2;
  }

  /* (non-Javadoc)
   * @see be.jalreto.volleyinfo.models.MatchSource#load(android.content.Context)
   */
  @Override
  public void load(Context context) {
    // Always replaces the matches, unlike Club and Division, which fetch only when none are held.
    this.matches = DataManager.getInstance(context).getTeamMatches(this.getId());
  }

  /**
   * Adds a new match to the team calendar
   * @param match The match to add
   * @return A flag indicating the success
   */
  public boolean addMatch(Match match) {
    // Adds to the list held by reference, possibly the one given to the constructor or setMatches.
    return matches.add(match);
  }

  /**
   * Sets the matches of the team calendar
   * @param matches The team matches
   */
  public void setMatches(List<Match> matches) {
    this.matches = matches;
  }

  /**
   * Gets the matches of the team
   * @return The matches of the team
   */
  public List<Match> getMatches() {
    return matches;
  }

  /**
   * Gets the training days of the team
   * @return The training days of the team
   */
  public String getTrainingInfo() {
    return trainingInfo;
  }

  /**
   * Gets the name of the team
   * @return The team name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the division the team is playing in
   * @return The division
   */
  public Division getDivision() {
    return this.division;
  }

  /**
   * Gets the home venue of the team
   * @return The venue
   */
  public Venue getVenue() {
    return venue;
  }

  /**
   * Sets the venue the team plays its home matches in
   * @param venue The venue the home matches are played in
   */
  public void setVenue(Venue venue) {
    this.venue = venue;
  }

  /**
   * Gets the club the team is a part of
   * @return The club the team belong to
   */
  public Club getClub() {
    return this.club;
  }
}
