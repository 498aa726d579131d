/*
 * Stand-in for the app's API server, which cannot be had, and for the Twitter status-update
 * service. It is a small working HTTP server on 127.0.0.1 that serves the /api/1/ endpoints the
 * app's parsers read, from the content file stubs/server/content.json, plus the media files
 * beside it and a /twitter/ status service. Its JSON is indented over several lines; while the
 * "pitchfork.down" system property is true, API requests get 503, as from a server that is down.
 * Test code only: not part of the app.
 */
package org.pellero.pitchfork.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * start() builds one instance per JVM, rewrites relative media paths in the loaded content into
 * URLs that carry the bound port, and publishes host:port in the pitchfork.host and twitter.host
 * system properties, which later calls return instead of starting again. Every request goes
 * through handle, which picks a branch by the context it arrived on and always closes the
 * exchange; a NumberFormatException gives 400 and any other failure 500. Listing endpoints drop
 * items whose date is not older than max_date, sort the rest newest first and cut one page, while
 * nearby events are sorted by great-circle distance instead. Posted statuses live only in memory,
 * numbered from 1, and every access to that list is synchronized on it.
 */
public class ApiServer {

	/** Keys whose values are media paths stored relative in the content file. */
	private static final List<String> MEDIA_KEYS = Arrays.asList("homepage_image", "thumbnail", "cover_art",
			"album_cover", "headline_image", "small_thumbnail", "large_thumbnail", "url");

	private static HttpServer server;

	private JSONObject content;
	private File mediaDir;
	private JSONArray statuses = new JSONArray();

	/**
	 * Starts the server once per JVM and returns "host:port". The System property is the marker,
	 * so a second class loader that loads this class again gets the running server.
	 */
	public static String start() {
		synchronized (System.class) {
			String host = System.getProperty("pitchfork.host");
			if (host != null)
				return host;
			try {
				final ApiServer api = new ApiServer();
				final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				String base = "http://127.0.0.1:" + s.getAddress().getPort();
				api.load(base);
				s.createContext("/api/1/", ex -> api.handle(ex, "api"));
				s.createContext("/media/", ex -> api.handle(ex, "media"));
				s.createContext("/twitter/", ex -> api.handle(ex, "twitter"));
				s.createContext("/", ex -> api.handle(ex, "none"));
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-api");
					t.setDaemon(true);
					return t;
				}));
				// The dispatcher thread takes its daemon flag from the thread that starts it.
				Thread starter = new Thread(s::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				server = s;
				host = "127.0.0.1:" + s.getAddress().getPort();
				System.setProperty("pitchfork.host", host);
				System.setProperty("twitter.host", host);
				return host;
			} catch (Exception e) {
				throw new RuntimeException("stub server did not start", e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start());
		Thread.currentThread().join();
	}

	private void load(String base) throws Exception {
		File file = new File(System.getProperty("pitchfork.content", "stubs/server/content.json")).getAbsoluteFile();
		mediaDir = new File(file.getParentFile(), "media");
		content = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		absolute(content, base);
	}

	/** Turns every stored "/media/..." path into a URL on this server. */
	private static void absolute(Object o, String base) throws Exception {
		if (o instanceof JSONObject) {
			JSONObject obj = (JSONObject) o;
			List<String> keys = new ArrayList<String>();
			for (Iterator<String> it = obj.keys(); it.hasNext();)
				keys.add(it.next());
			for (String k : keys) {
				Object v = obj.opt(k);
				if (v instanceof String && MEDIA_KEYS.contains(k) && ((String) v).startsWith("/media/"))
					obj.put(k, base + v);
				else
					absolute(v, base);
			}
		} else if (o instanceof JSONArray) {
			JSONArray arr = (JSONArray) o;
			for (int i = 0; i < arr.length(); i++)
				absolute(arr.opt(i), base);
		}
	}

	private void handle(HttpExchange ex, String kind) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (kind.equals("api") && Boolean.getBoolean("pitchfork.down")) {
				send(ex, 503, "  down\n", "text/plain");
			} else if (kind.equals("api")) {
				Object res = api(path.substring("/api/1/".length()), q);
				if (res == null)
					send(ex, 404, "  not found\n", "text/plain");
				else
					send(ex, 200, "  " + ascii(res instanceof JSONObject ? ((JSONObject) res).toString(1)
							: ((JSONArray) res).toString(1)) + "\n", "application/json");
			} else if (kind.equals("media")) {
				media(ex, path.substring("/media/".length()));
			} else if (kind.equals("twitter")) {
				twitter(ex, path.substring("/twitter/".length()));
			} else {
				send(ex, 404, "not found\n", "text/plain");
			}
		} catch (NumberFormatException e) {
			send(ex, 400, "bad number: " + e.getMessage() + "\n", "text/plain");
		} catch (Exception e) {
			send(ex, 500, "error: " + e + "\n", "text/plain");
		} finally {
			ex.close();
		}
	}

	/** Answers one /api/1/ request, or null for an unknown path or id. */
	private Object api(String path, Map<String, String> q) throws Exception {
		String[] p = path.split("/");
		if (p.length >= 2 && p[0].equals("mediatypes")) {
			String type = p[1];
			int size = type.equals("albumreviews") || type.equals("trackreviews") ? 5 : type.equals("features") ? 10 : 30;
			if (!Arrays.asList("news", "albumreviews", "trackreviews", "features").contains(type))
				return null;
			if (p.length == 2)
				return page(list(type), q, size);
			if (p.length == 3 && type.equals("features") && p[2].equals("categories"))
				return content.getJSONArray("feature_categories");
			if (p.length == 4 && type.equals("news") && p[2].equals("tags") && p[3].equals("top-tags"))
				return topTags();
			if (p.length == 3)
				return find(type, "pk", p[2]);
		} else if (p.length >= 2 && p[0].equals("tv")) {
			if (p.length == 2 && p[1].equals("channels"))
				return content.getJSONArray("channels");
			if (p.length == 4 && p[1].equals("channels") && p[3].equals("episodes"))
				return page(channel(p[2], true), q, 30);
			if (p.length == 2 && p[1].equals("episodes"))
				return page(channel("music-videos", false), q, 30);
			if (p.length == 2 && p[1].equals("musicvideos"))
				return page(channel("music-videos", true), q, 30);
			if (p.length == 3 && p[1].equals("episodes"))
				return find("episodes", "serial_number", p[2]);
		} else if (p.length == 2 && p[0].equals("events")) {
			List<JSONObject> found = new ArrayList<JSONObject>();
			if (p[1].equals("address")) {
				String city = q.getOrDefault("location", "").replace('+', ' ').trim();
				for (JSONObject e : list("events"))
					if (e.getJSONObject("location").getString("city").equalsIgnoreCase(city))
						found.add(e);
				return new JSONObject().put("events", page(found, q, 30));
			}
			if (p[1].equals("artist")) {
				String name = q.getOrDefault("name", "").trim().toLowerCase();
				for (JSONObject e : list("events")) {
					JSONArray names = e.getJSONArray("artist_names");
					for (int i = 0; i < names.length() && name.length() > 0; i++)
						if (names.getString(i).toLowerCase().contains(name)) {
							found.add(e);
							break;
						}
				}
				return new JSONObject().put("events", page(found, q, 30));
			}
			if (p[1].equals("nearby"))
				return nearby(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")), q);
			return find("events", "provider_id", p[1]);
		}
		return null;
	}

	private List<JSONObject> list(String name) throws Exception {
		JSONArray arr = content.getJSONArray(name);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++)
			out.add(arr.getJSONObject(i));
		return out;
	}

	private JSONObject find(String name, String key, String id) throws Exception {
		for (JSONObject o : list(name))
			if (o.getString(key).equals(id))
				return o;
		return null;
	}

	/** TV items of one channel (in == true) or of every other channel. */
	private List<JSONObject> channel(String slug, boolean in) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list("episodes"))
			if (o.getJSONObject("channel").getString("slug").equals(slug) == in)
				out.add(o);
		return out;
	}

	/** The item's date: published_date, created_date or event_date.timestamp. */
	private static long date(JSONObject o) throws Exception {
		if (o.has("published_date"))
			return Long.parseLong(o.getString("published_date"));
		if (o.has("created_date"))
			return Long.parseLong(o.getString("created_date"));
		return Long.parseLong(o.getJSONObject("event_date").getString("timestamp"));
	}

	/** Newest first; max_date keeps only strictly older items; then page / per_page. */
	private static JSONArray page(List<JSONObject> items, Map<String, String> q, int size) throws Exception {
		final Map<JSONObject, Long> dates = new HashMap<JSONObject, Long>();
		List<JSONObject> keep = new ArrayList<JSONObject>();
		long max = q.containsKey("max_date") ? (long) Double.parseDouble(q.get("max_date")) : Long.MAX_VALUE;
		for (JSONObject o : items) {
			dates.put(o, date(o));
			if (dates.get(o) < max)
				keep.add(o);
		}
		Collections.sort(keep, (a, b) -> Long.compare(dates.get(b), dates.get(a)));
		return slice(keep, q, size);
	}

	private static JSONArray slice(List<JSONObject> items, Map<String, String> q, int size) {
		int per = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page")) : size;
		int pg = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (pg - 1) * per); i < items.size() && i < pg * per; i++)
			out.put(items.get(i));
		return out;
	}

	/** News tags that are used, most used first. */
	private JSONArray topTags() throws Exception {
		final Map<String, Integer> count = new HashMap<String, Integer>();
		for (JSONObject n : list("news")) {
			JSONArray tags = n.getJSONArray("tags");
			for (int i = 0; i < tags.length(); i++)
				count.merge(tags.getJSONObject(i).getString("slug"), 1, Integer::sum);
		}
		List<JSONObject> used = new ArrayList<JSONObject>();
		for (JSONObject t : list("news_tags"))
			if (count.containsKey(t.getString("slug")))
				used.add(t);
		final Map<JSONObject, Integer> n = new HashMap<JSONObject, Integer>();
		for (JSONObject t : used)
			n.put(t, count.get(t.getString("slug")));
		Collections.sort(used, (a, b) -> n.get(b) - n.get(a));
		return slice(used, new HashMap<String, String>(), used.size());
	}

	/** Events within 100 km of the point, nearest first. */
	private JSONArray nearby(double lat, double lng, Map<String, String> q) throws Exception {
		final Map<JSONObject, Double> km = new HashMap<JSONObject, Double>();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject e : list("events")) {
			JSONObject loc = e.getJSONObject("location");
			double d = distance(lat, lng, Double.parseDouble(loc.getString("lat")), Double.parseDouble(loc.getString("lng")));
			if (d <= 100) {
				km.put(e, d);
				found.add(e);
			}
		}
		Collections.sort(found, (a, b) -> Double.compare(km.get(a), km.get(b)));
		return slice(found, q, 30);
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private void media(HttpExchange ex, String name) throws IOException {
		File f = new File(mediaDir, name);
		if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, "not found\n", "text/plain");
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/x-wav"
				: name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
			String[] r = range.substring(6).split("-", -1);
			int from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
			int to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(r[1]), data.length - 1);
			if (from >= data.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "", type);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			send(ex, 206, Arrays.copyOfRange(data, from, to + 1), type);
		} else {
			send(ex, 200, data, type);
		}
	}

	/** POST statuses/update (Basic auth, form field status) and GET statuses. */
	private void twitter(HttpExchange ex, String path) throws Exception {
		if (path.equals("statuses") && ex.getRequestMethod().equals("GET")) {
			synchronized (statuses) {
				send(ex, 200, ascii(statuses.toString()) + "\n", "application/json");
			}
			return;
		}
		if (!path.equals("statuses/update")) {
			send(ex, 404, "{\"error\":\"not found\"}\n", "application/json");
			return;
		}
		if (!ex.getRequestMethod().equals("POST")) {
			send(ex, 405, "{\"error\":\"use POST\"}\n", "application/json");
			return;
		}
		String user = user(ex.getRequestHeaders().getFirst("Authorization"));
		if (user == null) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"twitter\"");
			send(ex, 401, "{\"error\":\"could not authenticate you\"}\n", "application/json");
			return;
		}
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		String text = query(new String(body.toByteArray(), StandardCharsets.UTF_8)).getOrDefault("status", "");
		if (text.trim().isEmpty() || text.length() > 140) {
			send(ex, 403, "{\"error\":\"status is empty or longer than 140 characters\"}\n", "application/json");
			return;
		}
		JSONObject status;
		synchronized (statuses) {
			status = new JSONObject();
			status.put("id", String.valueOf(statuses.length() + 1));
			status.put("text", text);
			status.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
			status.put("user", new JSONObject().put("screen_name", user));
			statuses.put(status);
		}
		send(ex, 200, ascii(status.toString()) + "\n", "application/json");
	}

	/** The user name if the Basic credentials match an account of the content file, else null. */
	private String user(String auth) throws Exception {
		if (auth == null || !auth.startsWith("Basic "))
			return null;
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int colon = pair.indexOf(':');
		if (colon < 0)
			return null;
		String user = pair.substring(0, colon);
		JSONObject accounts = content.getJSONObject("twitter_accounts");
		if (accounts.has(user) && accounts.getString(user).equals(pair.substring(colon + 1)))
			return user;
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (part.isEmpty())
				continue;
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	/** Escapes every non-ASCII character as \\uXXXX. */
	private static String ascii(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 128)
				b.append(c);
			else
				b.append(String.format("\\u%04x", (int) c));
		}
		return b.toString();
	}

	private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
		send(ex, code, body.getBytes(StandardCharsets.UTF_8), type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		if (head)
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
		ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
	}
}
