// Stand-in for the league's data server: answers the app's smart.php JSON queries from data.json
// (next to this class), serves the sponsor logos and collects crash reports. For local runs and tests.
// A coming match's date "{+N}" there becomes the day the server starts plus N days, so it stays to come.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class DataServer {

	private final HttpServer server;
	private final JsonObject data;
	/** Raw query strings of the crash reports received, oldest first. */
	private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	private DataServer(int port) throws IOException {
		final String text;
		try (InputStream in = DataServer.class.getResourceAsStream("data.json")) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		final LocalDate today = LocalDate.now();
		data = JsonParser.parseString(Pattern.compile("\\{\\+(\\d+)\\}").matcher(text)
				.replaceAll(days -> today.plusDays(Integer.parseInt(days.group(1))).toString())).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/services/smart.php", this::answer);
		server.createContext("/reports/addReport.php", this::report);
		server.createContext("/logos/", this::logo);
		server.start();
	}

	/** Starts a server on the given port; 0 picks a free one. */
	public static DataServer start(int port) throws IOException {
		return new DataServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://localhost:" + getPort();
	}

	public List<String> getReports() {
		return reports;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
	}

	// content=<list>, for matches optionally teamid=<home or visitors team> or serieid=<series>
	private void answer(HttpExchange exchange) throws IOException {
		final Map<String, String> query = new HashMap<String, String>();
		final String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			final String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		final String team = query.get("teamid");
		final String serie = query.get("serieid");
		final JsonArray result = new JsonArray();
		final JsonArray all = data.getAsJsonArray(String.valueOf(query.get("content")));
		for (JsonElement element : all == null ? new JsonArray() : all) {
			final JsonObject item = element.getAsJsonObject();
			if ((team == null || team.equals(item.get("match_home_team_id").getAsString())
					|| team.equals(item.get("match_visitors_team_id").getAsString()))
					&& (serie == null || serie.equals(item.get("serie_id").getAsString()))) {
				result.add(item);
			}
		}
		// the app reads the answer as ISO-8859-1; an empty answer is [false]
		final String body = result.size() == 0 ? "[false]"
				: result.toString().replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host"));
		send(exchange, "application/json; charset=ISO-8859-1", body.getBytes(StandardCharsets.ISO_8859_1));
	}

	private void report(HttpExchange exchange) throws IOException {
		final String query = exchange.getRequestURI().getRawQuery();
		reports.add(query);
		System.out.println("crash report: " + query);
		send(exchange, "text/plain", "ok".getBytes(StandardCharsets.ISO_8859_1));
	}

	// /logos/<n>.png: a plain 200x100 image in a colour picked by n
	private void logo(HttpExchange exchange) throws IOException {
		final String name = exchange.getRequestURI().getPath().substring("/logos/".length());
		final int[] colours = {0xC62828, 0x2E7D32, 0x1565C0, 0xF9A825};
		final int[] pixels = new int[200 * 100];
		Arrays.fill(pixels, colours[Integer.parseInt(name.replace(".png", "")) % colours.length]);
		final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 200, 100, pixels, 0, 200);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
