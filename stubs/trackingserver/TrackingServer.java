/*
 * Stand-in for the tracking server, which can't be had here. It answers what NetworkOperations
 * calls, on this machine only:
 *   GET  /                               opens a session (cookie ci_session)
 *   POST /restful/sign_in_restful/send   form sign-in: a non-empty user and password get a
 *                                        ci_session_cm cookie that expires in an hour
 *   POST /go/go_track/record/            one trip as JSON, kept in memory and printed
 * Start: mvn -q compile exec:java -Dexec.args=PORT, then point the app at it with
 * -Dgo.router.url=http://127.0.0.1:PORT (see README).
 */
package trackingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TrackingServer {
	/** The trips received, in the order they came. */
	public final List<JSONObject> trips = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final HttpServer server;

	public TrackingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::session);
		server.createContext("/restful/sign_in_restful/send", this::signIn);
		server.createContext("/go/go_track/record/", this::record);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void session(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().equals("/")) {
			answer(ex, 404, "not found");
			return;
		}
		ex.getResponseHeaders().add("Set-Cookie", "ci_session=" + UUID.randomUUID() + "; path=/");
		answer(ex, 200, "tracking server");
	}

	private void signIn(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body(ex).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String user = form.get("sign_in_username_email");
		String password = form.get("sign_in_password");
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			answer(ex, 401, "sign-in refused");
			return;
		}
		SimpleDateFormat expires = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
		expires.setTimeZone(TimeZone.getTimeZone("GMT"));
		ex.getResponseHeaders().add("Set-Cookie", "ci_session_cm=" + UUID.randomUUID() + "; expires="
				+ expires.format(new Date(System.currentTimeMillis() + 3600 * 1000)) + "; path=/");
		answer(ex, 200, "signed in");
	}

	private void record(HttpExchange ex) throws IOException {
		JSONObject trip;
		try {
			trip = new JSONObject(body(ex));
			trip.getJSONArray("tracks_points");
		} catch (JSONException e) {
			answer(ex, 400, "not a trip: " + e.getMessage());
			return;
		}
		trips.add(trip);
		System.out.println("trip " + trips.size() + ": " + trip);
		answer(ex, 200, "recorded");
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("tracking server at " + server.url());
	}
}
