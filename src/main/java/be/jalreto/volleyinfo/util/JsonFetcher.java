package be.jalreto.volleyinfo.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Array;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Compact class for fetching a JSON array online and parsing it into an array of <code>T</code>.
 */
public final class JsonFetcher<T> {

	private final Class<T> elementClass;
	private final Class<?> arrayClass;

	public JsonFetcher(final Class<T> elementClass) {
		this.elementClass = elementClass;
		// The array type of T, for example JsonClub[], so the parser returns a typed array.
		arrayClass = Array.newInstance(elementClass, 0).getClass();
	}

	/**
	 * Fetch JSON string from the server and parse it into JSON.
	 * 
	 * @param urlBase the url of the JSON data
	 * @return a <code>T[]</code> that was built from the JSON string, or null on failure.
	 */
	public T[] fetch(final String urlBase) {
		InputStream is = null;
		try {
			final HttpClient httpclient = new DefaultHttpClient();
			// Only spaces are encoded; other characters in the url are sent as they are. The
			// request is a POST with no body.
			final HttpPost httppost = new HttpPost(urlBase.replace(" ", "%20"));

			// Execute HTTP Post Request
			final HttpResponse response = httpclient.execute(httppost);
			final HttpEntity entity = response.getEntity();

			is = entity.getContent();

		} catch (final Exception e) {
			// Any network failure returns null, the same result as an empty answer.
			e.printStackTrace();
			return null;
		}

		// convert response to string
		try {
			// The body is read as ISO-8859-1, and every line gets a "\n", so the text always ends
			// in a newline.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			final StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();

			String json = sb.toString();
			// een leeg antwoord levert geen resultaat op
			if ("[false]".equals(json.trim())) {
				json = null;
				// geldig JSON-antwoord
			} else {
				// verwijder html-commentaar achter de JSON
				if (json.indexOf("<!--") > 0) {
					json = json.substring(0, json.indexOf("<!--"));
				}
				// raak van lege velden af (ze zijn irritant om mee te werken)
				if (json.trim().endsWith("false]")) {
					json = json.substring(0, json.length() - 8);
					json += "]";
				}
			}

			// bouw de parser op met de standaardinstellingen
			final Gson gson = new Gson();

			final Object object;
			if (json == null) {
				object = null;
			} else {
				final JsonReader jsonReader = new JsonReader(new StringReader(json));
				object = gson.fromJson(jsonReader, arrayClass);
				if (object != null) {
					// het volledige document moet verwerkt zijn
					try {
						if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
							throw new JsonIOException("JSON document was not fully consumed.");
						}
					} catch (final MalformedJsonException e) {
						throw new JsonSyntaxException(e);
					} catch (final IOException e) {
						throw new JsonIOException(e);
					}
				}
			}
			// A null parse result casts to null, so an empty answer also returns null.
			return (T[]) arrayClass.cast(object);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
