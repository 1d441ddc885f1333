package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the season information.
 */
public class JsonSeason {

	/**
	 * Field names follow the JSON keys; season_active is read as an int.
	 */
	public long season_id;
	public String season_name;
	public int season_active;

}
