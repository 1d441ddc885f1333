/*
 * Plain holder that Gson fills from one series object of the server's JSON, matching each public
 * field to the key of the same name.
 */
package be.jalreto.volleyinfo.models.online;

/**
 * Class to deserialize the JSON string containing the serie information.
 */
public class JsonReeks {

	/**
	 * Gson leaves a numeric field at 0 when its key is absent.
	 */
	public long serie_id;
	public long serie_province_id;
	public String serie_name;
	public String serie_serietype;
	public String serie_abbreviation;
	public int serie_hasreserves;

	@Override
	public String toString() {
		return "JsonReeks [serie_id=" + serie_id + ", serie_province_id="
				+ serie_province_id + ", serie_name=" + serie_name
				+ ", serie_abbreviation=" + serie_abbreviation
				+ ", serie_hasreserves=" + serie_hasreserves + "]";
	}

}
