package be.jalreto.volleyinfo.models;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Sports hall entity with kind code 4; text fields are stored without backslashes, and the display
 * name and address are built from parts.
 */
public final class Venue extends Entity implements MatchSource {
  private String name;

  private String street;

  private String number;

  private String zip;

  private String city;

  private String contactPerson;

  private String phone;

  private String fax;

  private List<Team> teams;

  private List<Match> matches;

  private double latitude;

  private double longitude;

  /**
   * Creates a new instance of the sportshall entity
   * @param id The identifier of the sportshall
   * @param name The name of the sportshall in case of sportshall teams
   * @param street The street
   * @param number The number of the sportshall
   * @param zip The postal code of the area where the sportshall is located
   * @param city The city where the sportshall is located
   * @param contactPerson The contact person of the sportshall
   * @param phone The phone number
   * @param fax The fax number
   * @param latitude The latitude where the sportshall is located
   * @param longitude The longitude where the sportshall is located
   */
  public Venue(long id, String name, String street, String number, String zip, String city, String contactPerson,
               String phone, String fax, double latitude, double longitude) {
    this(id, name, street, number, zip, city, contactPerson, phone, fax, new ArrayList<>(),
            new ArrayList<>(), latitude, longitude);
  }

  /**
   * Creates a new instance of the sportshall entity
   * @param id The identifier of the sportshall
   * @param name The name of the sportshall in case of sportshall teams
   * @param street The street
   * @param number The number of the sportshall
   * @param zip The postal code of the area where the sportshall is located
   * @param city The city where the sportshall is located
   * @param contactPerson The contact person of the sportshall
   * @param phone The phone number
   * @param fax The fax number
   * @param teams A collection of teams that use the sporthall as their home base
   * @param matches The matches taking place in the sportshall
   * @param latitude The latitude where the sportshall is located
   * @param longitude The longitude where the sportshall is located
   */
  public Venue(long id, String name, String street, String number, String zip, String city, String contactPerson,
               String phone, String fax, List<Team> teams, List<Match> matches, double latitude, double longitude) {
    super(id);

    // Every backslash is removed from each text field; a null argument leaves the field null, so
    // getters may return null.
    if (name != null) {
      this.name = name.replace("\\", "");
    }

    if (street != null) {
      this.street = street.replace("\\", "");
    }

    if (number != null) {
      this.number = number.replace("\\", "");
    }

    if (zip != null) {
      this.zip = zip.replace("\\", "");
    }

    if (city != null) {
      this.city = city.replace("\\", "");
    }

    if (contactPerson != null) {
      this.contactPerson = contactPerson.replace("\\", "");
    }

    if (phone != null) {
      this.phone = phone.replace("\\", "");
    }

    if (fax != null) {
      this.fax = fax.replace("\\", "");
    }

    // Lists are kept by reference; addTeam and setMatches act on them directly.
    this.teams = teams;
    this.matches = matches;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * Gets a string representation of the sportshall
   * @return A string representation of the sportshall
   */
  @Override
  public String toString() {
    // The name wins when it is non-empty; otherwise city, street and number are joined.
    if (this.name != null && !this.name.isEmpty()) {
      return this.name;
    } else {
      String returnString = "";

      // Example: city "X", street "Y", number "3" gives "X, Y 3".
      if (this.city != null && !this.city.isEmpty()) {
        returnString += this.city;
      }

      if (this.street != null && !this.street.isEmpty()) {
        returnString += ", " + this.street;
      }

      if (this.number != null && !this.number.isEmpty()) {
        returnString += " " + this.number;
      }

      // Trimmed first, so a missing city still leaves a leading ", " to strip. Example: no city
      // gives "Y 3"; only a number gives "3".
      returnString = returnString.trim();

      if (returnString.startsWith(", ")) {
        returnString = returnString.substring(2, returnString.length());
      }

      return returnString;
    }
  }

  /**
   * Gets the kind of model
   * @return The kind of model
   */
  @Override
  public int getKind() {
    return 4;
  }

  /* (non-Javadoc)
   * @see be.jalreto.volleyinfo.models.MatchSource#load(android.content.Context)
   */
  @Override
  public void load(Context context) {
    // Always replaces the matches with the fetched list.
    matches = DataManager.getInstance(context).getSporthallMatches(getId());
  }

  /**
   * Adds a new team to the list of teams with the sportshall as main sportshall
   * @param team The team to add
   * @return A flag indicating the success of the operation
   */
  public boolean addTeam(Team team) {
    // Fails when the teams list given to the constructor was null.
    return teams.add(team);
  }

  /**
   * Sets the matches of the sportshall
   * @param matches The sportshall matches
   */
  public void setMatches(List<Match> matches) {
    this.matches = matches;
  }

  /**
   * Gets the matches of the sportshall
   * @return The sportshall matches
   */
  public List<Match> getMatches() {
    return matches;
  }

  /**
   * Gets the shared sportshall teams
   * @return The shared sportshall teams
   */
  public List<Team> getTeams() {
    return teams;
  }

  /**
   * Gets the city in which the sportshall is located
   * @return The name of the city in which the sportshall is located
   */
  public String getCity() {
    return city;
  }

  /**
   * Gets the contact person
   * @return The name of the contact person
   */
  public String getContactPerson() {
    return contactPerson;
  }

  /**
   * Gets the postal code
   * @return The postal code
   */
  public String getZip() {
    return zip;
  }

  /**
   * Gets the number
   * @return The number of the hall
   */
  public String getNumber() {
    return number;
  }

  /**
   * Gets the name of the sportshall
   * @return The name of the sportshall
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the street
   * @return The street of the sportshall
   */
  public String getStreet() {
    return street;
  }

  /**
   * Gets the phone number
   * @return The phone number
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Gets the fax number
   * @return The fax number of the sportshall
   */
  public String getFax() {
    return fax;
  }

  /**
   * Street first, then city, unlike toString. Example: street "Y", number "3", city "X" gives "Y
   * 3, X"; only a city gives "X".
   */
  public String getAddress() {
    String address = "";

    if (this.street != null && !this.street.isEmpty()) {
      address += this.street;
    }

    if (this.number != null && !this.number.isEmpty()) {
      address += " " + this.number;
    }

    if (this.city != null && !this.city.isEmpty()) {
      address += ", " + this.city;
    }

    address = address.trim();

    if (address.startsWith(", ")) {
      address = address.substring(2, address.length());
    }

    return address;
  }

  /**
   * Gets the latitude
   * @return The latitude
   */
  public double getLatitude() {
    return latitude;
  }

  /**
   * Gets the longitude
   * @return The longitude
   */
  public double getLongitude() {
    return longitude;
  }

  /**
   * Gets the location of the sportshall
   * @return The location of the sportshall
   */
  public Location getLocation() {
    // The provider name is a fixed label; only latitude and longitude are set.
    Location location = new Location("sporthal");

    location.setLongitude(longitude);
    location.setLatitude(latitude);

    return location;
  }
}
