package com.dalritro.incu.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the school's server, which can't be had: it listens on port 880 of the address that
 * the host names resolve to (stubs/hosts), answers the app's calls from the data in stubs/server/data
 * and serves the files under data/files as they are. Every JSON reply is the marker followed by the JSON.
 */
public class CampusServer {

	public static final String MARKER = "WWW.DALRITRO.COM";
	public static final int PORT = 880;
	public static final File DATA = new File("stubs/server/data");

	/** One call of the app: answers a JSON value, a {@link Raw} file, or null for "not found". */
	public interface Call {
		Object answer(Request request) throws Exception;
	}

	/** A reply sent as it is. */
	public static class Raw {
		final byte[] body;
		final String type;

		public Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	/** The path and the query of one request, and the session it belongs to. */
	public static class Request {
		public final String path;
		private final Map<String, String> query = new HashMap<String, String>();

		Request(String path, String rawQuery) {
			this.path = path;
			if (rawQuery != null) {
				for (String part : rawQuery.split("&")) {
					if (part.isEmpty()) {
						continue;
					}
					int eq = part.indexOf('=');
					String name = eq < 0 ? part : part.substring(0, eq);
					String value = eq < 0 ? "" : part.substring(eq + 1);
					query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
							URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
		}

		/** The query value, or null when not given. */
		public String param(String name) {
			return query.get(name);
		}

		/** The value as a number, or the default when not given or not a number. */
		public int intParam(String name, int otherwise) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (Exception e) {
				return otherwise;
			}
		}

		/** The user whose session key and user name the request carries, or null. */
		public JSONObject user() throws IOException {
			String key = param("key");
			String name = param("username");
			if (key == null || name == null || !name.equals(SESSIONS.get(key))) {
				return null;
			}
			return findUser(name);
		}
	}

	/** The reply to a call that needs a session when it has none: the app shows a timed-out login. */
	public static final Object NO_SESSION = "-1";

	/** Paths that answer as a server out of service (503, no reply for the app) while listed: tests of error paths. */
	public static final Set<String> DOWN = ConcurrentHashMap.newKeySet();

	/** Paths that answer an empty JSON object while listed (a reply without the data asked for): tests of error paths. */
	public static final Set<String> EMPTY = ConcurrentHashMap.newKeySet();

	private static final Map<String, Call> CALLS = new ConcurrentHashMap<String, Call>();
	private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();
	private static HttpServer server;

	/** Starts the stand-in once per JVM; a port already in use means it runs. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HomeCalls.register();
		ContactCalls.register();
		ScheduleCalls.register();
		NewsCalls.register();
		ClassroomCalls.register();
		OaCalls.register();
		SchoolCalls.register();
		ScoreCalls.register();
		StaffCalls.register();
		WageCalls.register();
		InetAddress address = InetAddress.getByName("campus.example");
		try {
			server = HttpServer.create(new InetSocketAddress(address, PORT), 50);
		} catch (BindException e) {
			server = null;
			return;
		}
		server.createContext("/", CampusServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "campus-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Registers a call by its path (the host name is not looked at). */
	public static void on(String path, Call call) {
		CALLS.put(path, call);
	}

	/** Opens a session for the user and answers its key. */
	public static String openSession(String userName) {
		String key = UUID.randomUUID().toString().replace("-", "");
		SESSIONS.put(key, userName);
		return key;
	}

	/** Reads a JSON data file, an object or an array. */
	public static Object data(String name) throws IOException {
		String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8).trim();
		try {
			return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
		} catch (Exception e) {
			throw new IOException(name + ": " + e.getMessage());
		}
	}

	/** The user of users.json with that user name, or null. */
	public static JSONObject findUser(String userName) throws IOException {
		JSONArray users = (JSONArray) data("users.json");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user.optString("userName").equals(userName)) {
				return user;
			}
		}
		return null;
	}

	/** A file under data/files, sent as it is, or null when there is none. */
	public static Raw file(String path) throws IOException {
		File file = new File(DATA, "files" + path).getCanonicalFile();
		if (!file.getPath().startsWith(new File(DATA, "files").getCanonicalPath()) || !file.isFile()) {
			return null;
		}
		String name = file.getName();
		String type = "application/octet-stream";
		if (name.endsWith(".htm") || name.endsWith(".html")) {
			type = "text/html; charset=UTF-8";
		} else if (name.endsWith(".xml")) {
			type = "text/xml; charset=UTF-8";
		} else if (name.endsWith(".mp4")) {
			type = "video/mp4";
		}
		return new Raw(Files.readAllBytes(file.toPath()), type);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
		Request request = new Request(path, exchange.getRequestURI().getRawQuery());
		Object answer;
		if (DOWN.contains(path)) {
			send(exchange, 503, "text/plain", "service unavailable".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			Call call = CALLS.get(path);
			answer = EMPTY.contains(path) ? new JSONObject() : call != null ? call.answer(request) : file(path);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (answer == null) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else if (answer instanceof Raw) {
			send(exchange, 200, ((Raw) answer).type, ((Raw) answer).body);
		} else {
			send(exchange, 200, "text/plain; charset=UTF-8", (MARKER + answer).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
