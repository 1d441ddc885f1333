/*
 * Background task that sends an HTTP POST to the first argument and returns the response body as
 * text, or null when any step throws.
 */
package be.jalreto.volleyinfo.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Haalt in de achtergrond de inhoud van de opgegeven url op als tekst.
 */
public final class HttpGetTask extends AsyncTask {

	private static String fetchBody(final String... params) {
		String json = null;
		try {
			final HttpClient httpclient = new DefaultHttpClient();
			// Only spaces are escaped, as %20; other characters go into the URL unchanged.
			final HttpPost httppost = new HttpPost(params[0].replace(" ", "%20"));

			// Execute HTTP Post Request
			final HttpResponse response = httpclient.execute(httppost);
			final HttpEntity entity = response.getEntity();

			final InputStream is = entity.getContent();

			// The body is decoded as ISO-8859-1, and every line, the last included, gets a
			// trailing newline.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			final StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();

			// verwijder eventueel html-commentaar achter het antwoord
			if (json.indexOf("<!--") > 0) {
				// Reached only when "<!--" sits after index 0, so a body starting with it stays
				// whole; everything from the marker on is dropped.
				json = json.substring(0, json.indexOf("<!--"));
			}
			return json;

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected Object doInBackground(final Object... args) {
		return fetchBody((String[]) args);
	}

}
