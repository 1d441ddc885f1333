package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the club information.
 */
public class JsonClub {

	/**
	 * Field names follow the keys of the JSON objects these are filled from.
	 */
	public long club_id;
	public String club_name;
	public String club_number;
	public String club_website;

}
