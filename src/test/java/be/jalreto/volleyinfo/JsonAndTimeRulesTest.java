/*
 * Checks two parsing rules under the data load. The first test starts a loopback HTTP server that
 * answers each request with its own decoded query string, so every fetch decides exactly what body
 * JsonFetcher receives. The second test loads the seeded data and reads one match's time. It then
 * refreshes that match's series and reads the stored copy again, so both load paths are checked.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.online.JsonClub;
import be.jalreto.volleyinfo.util.JsonFetcher;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Rules under the data load: the server's JSON trimming (JsonFetcher) and the match times (HH, not hh). */
public class JsonAndTimeRulesTest extends AppTestBase {

	@Test
	public void fetcherTrimsTheServersAnswerAndGivesNullOnBadJson() throws Exception {
		// answers with the text of its query, as the league server would
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", exchange -> {
			// The query is decoded as UTF-8 and turned back into bytes as ISO-8859-1, one byte per
			// character below 256, so the length sent in the headers matches the bytes written.
			byte[] body = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8")
					.getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the body, so the fetch sees the end of the stream.
			exchange.close();
		});
		echo.start();
		try {
			// Port 0 at creation let the system pick a free port, which is read back here; the
			// trailing "?" makes each encoded text the raw query.
			String url = "http://localhost:" + echo.getAddress().getPort() + "/?";
			JsonFetcher<JsonClub> fetcher = new JsonFetcher<JsonClub>(JsonClub.class);
			// An array whose only element is false gives null rather than an empty array.
			assertNull(fetcher.fetch(url + URLEncoder.encode("[false]\n", "UTF-8")));
			// Text after the closing bracket is cut off, and the club still parses.
			JsonClub[] clubs = fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1,\"club_name\":\"Genk\"}]<!-- teller -->", "UTF-8"));
			assertEquals("Genk", clubs[0].club_name);
			// A trailing false element is dropped: three elements give two clubs.
			assertEquals(2, fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1},{\"club_id\":2},false]", "UTF-8")).length);
			// A truncated array, a string where a number belongs and a second unclosed array after
			// the first each give null.
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1},", "UTF-8")));
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":\"een\"}]", "UTF-8")));
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1}] [", "UTF-8")));
		} finally {
			// Stopping with delay 0 frees the port at once, even when an assertion above failed.
			echo.stop(0);
		}
	}

	@Test
	public void matchTimesKeepTheirHour() throws Exception {
		// a noon match: the full load and the per-series load both parse the server's 24-hour time
		DataManager data = loadData();
		// A 24-hour pattern keeps 12:30 as noon; a 12-hour pattern without AM/PM would read 12 as
		// hour 0.
		assertEquals(day(80) + " 12:30", MatchStore.dateFormatter.format(data.getMatch("JU15-02").getDate().getTime()));
		// Type 3 is a series, so this reloads series 13 alone and writes its matches to
		// MatchStore, which is read back below.
		data.refreshById(3, 13);
		Match stored = MatchStore.getInstance(app).getMatch("JU15-02");
		assertEquals(day(80) + " 12:30", MatchStore.dateFormatter.format(stored.getDate().getTime()));
	}
}
