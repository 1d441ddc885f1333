package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import be.jalreto.volleyinfo.database.MatchStore;
import be.jalreto.volleyinfo.models.DataManager;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.SetScore;
import be.jalreto.volleyinfo.models.online.JsonClub;
import be.jalreto.volleyinfo.util.DateFormatter;
import be.jalreto.volleyinfo.util.JsonFetcher;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

/** Rules under the data jobs: the server's JSON trimming (JsonFetcher) and the match times (HH, not hh). */
public class JsonAndTimeRulesTest extends AppTestBase {

	@Test
	public void fetcherTrimsTheServersAnswerAndGivesNullOnBadJson() throws Exception {
		// answers with the text of its query, as the league server would
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", exchange -> {
			byte[] body = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8")
					.getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		try {
			String url = "http://localhost:" + echo.getAddress().getPort() + "/?";
			JsonFetcher<JsonClub> fetcher = new JsonFetcher<JsonClub>(JsonClub.class);
			assertNull(fetcher.fetch(url + URLEncoder.encode("[false]\n", "UTF-8")));
			JsonClub[] clubs = fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1,\"club_name\":\"Genk\"}]<!-- teller -->", "UTF-8"));
			assertEquals("Genk", clubs[0].club_name);
			assertEquals(2, fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1},{\"club_id\":2},false]", "UTF-8")).length);
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1},", "UTF-8")));
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":\"een\"}]", "UTF-8")));
			assertNull(fetcher.fetch(url + URLEncoder.encode("[{\"club_id\":1}] [", "UTF-8")));
		} finally {
			echo.stop(0);
		}
	}

	@Test
	public void matchTimesKeepTheirHour() throws Exception {
		DataManager data = loadData();
		data.refreshById(2, 101);
		assertEquals(day(31) + " 20:30", MatchStore.dateFormatter.format(data.getMatch("HP1-04").getDate().getTime()));

		Calendar noon = Calendar.getInstance();
		noon.setTime(new DateFormatter("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2027-02-20 12:30:00"));
		MatchStore store = MatchStore.getInstance(app);
		store.saveMatches(Arrays.asList(new Match("MIDDAG", data.getSeries(11), 11, null, data.getTeam(101),
				data.getTeam(102), noon, new ArrayList<SetScore>(), false, false, false, false, false)));
		assertEquals("2027-02-20 12:30", MatchStore.dateFormatter.format(store.getMatch("MIDDAG").getDate().getTime()));
	}
}
