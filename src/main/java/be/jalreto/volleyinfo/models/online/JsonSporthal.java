package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the sporthall information.
 */
public class JsonSporthal {

	public long sporthall_id;
	public String sporthall_name;
	public String sporthall_street;
	public String sporthall_housenumber;
	public String sporthall_zipcode;
	public String sporthall_city;
	public String sporthall_phonenumber;
	public String sporthall_faxnumber;
	/**
	 * Read as doubles, so these keys must hold numbers; the other fields but the id are text.
	 */
	public double sporthall_long;
	public double sporthall_lat;
	public String sporthall_contactpersonname;

}
