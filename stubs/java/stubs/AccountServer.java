package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the account server (api.example:8089) that com.p2p.core.c.AccountClient calls: register,
 * login, change password, refresh session and log out; also its forgot password page. Accounts
 * are kept in memory and passwords checked; answers are JSON with the fields the app's result
 * classes read. It also takes the feedback form (kept in suggestions) and offers the newest app
 * version, this app's own (1.0) until release() sets another: its release note (the version
 * between h3 markers) and its APK file.
 */
public final class AccountServer {

	public static final int PORT = 8089;
	/** The running server is kept here so that every class loader (test sandbox) finds the same one. */
	private static final String KEY = "stubs.AccountServer";
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, User> byEmail = new HashMap<String, User>();
	private static final Map<String, User> byId = new HashMap<String, User>();
	private static int nextId = 1000001;
	/** The feedback received: content and email of each. */
	public static final List<String[]> suggestions = new ArrayList<String[]>();

	/** One account as the server keeps it. */
	static final class User {
		String id, email, phone, countryCode, password, session = "", code1, code2;
	}

	/** Starts the server on 127.0.0.1:8089 unless it already runs. */
	public static synchronized HttpServer start() throws IOException {
		HttpServer server = (HttpServer) System.getProperties().get(KEY);
		if (server != null) {
			return server;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/Users/register", e -> reply(e, register(form(e))));
		server.createContext("/Users/login", e -> reply(e, login(form(e))));
		server.createContext("/Users/modifyPassword", e -> reply(e, modifyPassword(form(e))));
		server.createContext("/Users/refreshSession", e -> reply(e, refreshSession(form(e))));
		server.createContext("/Users/logout", e -> reply(e, logout(form(e))));
		server.createContext("/Users/forgetPassword", e -> page(e, forgetPassword(form(e))));
		server.createContext("/Service/commitSuggestions", e -> reply(e, suggest(form(e))));
		server.start();
		System.getProperties().put(KEY, server);
		release("1.0", "", null);
		return server;
	}

	/** Stops the server (a server that is down), if it runs. */
	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(KEY);
		if (server != null) {
			server.stop(0);
		}
	}

	/** Offers a new app version: its release note and its APK (null: none to download). */
	public static synchronized void release(String version, String note, byte[] apk) throws IOException {
		String text = "<h3>" + version + "</h3><p>" + note + "</p>";
		answer("/Service/version", e -> send(e, "text/html", text));
		answer("/Service/apk", e -> {
			if (apk == null) {
				e.sendResponseHeaders(404, -1);
				e.close();
				return;
			}
			e.sendResponseHeaders(200, apk.length);
			try (OutputStream out = e.getResponseBody()) {
				out.write(apk);
			}
		});
	}

	/** Adds (or replaces) the answer at a path. */
	public static synchronized void answer(String path, HttpHandler handler) throws IOException {
		HttpServer server = start();
		try {
			server.removeContext(path);
		} catch (IllegalArgumentException none) {
			// no answer there yet
		}
		server.createContext(path, handler);
	}

	/** Result 0 when the suggestion is kept, 999 when it has no content. */
	static synchronized String suggest(Map<String, String> f) {
		String content = f.getOrDefault("content", "");
		if (content.isEmpty()) {
			return "{\"result\":999}";
		}
		suggestions.add(new String[] { content, f.getOrDefault("email", "") });
		return "{\"result\":0}";
	}

	static synchronized String register(Map<String, String> f) {
		String email = f.getOrDefault("Email", "");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return json("error_code", "4");
		}
		if (byEmail.containsKey(email)) {
			return json("error_code", "7");
		}
		String password = f.getOrDefault("Pwd", "");
		if (password.isEmpty() || !password.equals(f.get("RePwd"))) {
			return json("error_code", "10");
		}
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.email = email;
		u.phone = f.getOrDefault("PhoneNO", "");
		u.countryCode = f.getOrDefault("CountryCode", "");
		u.password = password;
		u.code1 = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		u.code2 = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		byEmail.put(email, u);
		byId.put(u.id, u);
		return json("error_code", "0", "UserID", u.id);
	}

	static synchronized String login(Map<String, String> f) {
		User u = byEmail.get(f.getOrDefault("User", ""));
		if (u == null) {
			return json("error_code", "2");
		}
		if (!u.password.equals(f.get("Pwd"))) {
			return json("error_code", "3");
		}
		u.session = newSession();
		return json("error_code", "0", "UserID", u.id, "P2PVerifyCode1", u.code1, "P2PVerifyCode2", u.code2,
				"PhoneNO", u.phone, "Email", u.email, "SessionID", u.session, "CountryCode", u.countryCode);
	}

	static synchronized String modifyPassword(Map<String, String> f) {
		User u = signedIn(f);
		if (u == null) {
			return json("error_code", "23");
		}
		if (!u.password.equals(f.get("OldPwd"))) {
			return json("error_code", "11");
		}
		String password = f.getOrDefault("NewPwd", "");
		if (password.isEmpty() || !password.equals(f.get("ReNewPwd"))) {
			return json("error_code", "10");
		}
		u.password = password;
		u.session = newSession();
		return json("error_code", "0", "SessionID", u.session);
	}

	static synchronized String refreshSession(Map<String, String> f) {
		User u = signedIn(f);
		if (u == null) {
			return json("error_code", "23");
		}
		u.session = newSession();
		return json("error_code", "0", "SessionID", u.session, "SessionKey", newSession());
	}

	static synchronized String logout(Map<String, String> f) {
		User u = signedIn(f);
		if (u == null) {
			return json("error_code", "23");
		}
		u.session = "";
		return json("error_code", "0");
	}

	/** The forgot password page: a form for the email, then whether a reset mail went out. */
	static synchronized String forgetPassword(Map<String, String> f) {
		String email = f.get("Email");
		if (email == null) {
			return "<form method=\"post\">Email <input name=\"Email\"> <input type=\"submit\"></form>";
		}
		return byEmail.containsKey(email) ? "A reset link was sent to " + email : "No account for " + email;
	}

	/** The account whose current session the request names, or null (a session error). */
	private static User signedIn(Map<String, String> f) {
		User u = byId.get(f.getOrDefault("UserID", ""));
		String session = f.getOrDefault("SessionID", "");
		return u == null || session.isEmpty() || !session.equals(u.session) ? null : u;
	}

	private static String newSession() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	/** The request's form fields. */
	static Map<String, String> form(HttpExchange e) throws IOException {
		String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** A flat JSON object of string values from name, value pairs. */
	static String json(String... pairs) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			out.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
					.append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return out.append('}').toString();
	}

	/** Sends a 200 JSON answer with the given body. */
	public static void reply(HttpExchange e, String body) throws IOException {
		send(e, "application/json", body);
	}

	static void page(HttpExchange e, String body) throws IOException {
		send(e, "text/html", "<html><body>" + body + "</body></html>");
	}

	/** Sends a 200 answer of the given type and body. */
	public static void send(HttpExchange e, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		e.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}
}
