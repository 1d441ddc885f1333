package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the sponsor information.
 */
public class JsonSponsor {

	/**
	 * Field names follow the JSON keys they are filled from.
	 */
	public long sponsor_id;
	public String sponsor_link;
	public String sponsor_name;
	public String sponsor_logo;

}
