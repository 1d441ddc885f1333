package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the team information.
 */
public class JsonPloeg {

	/**
	 * Field names follow the JSON keys, so renaming a field breaks its mapping.
	 */
	public long team_id;
	public long team_serie_id;
	public String team_name;
	public long team_sporthall_id;
	public String team_trainingdays;
	public long team_club_id;

}
