package com.p2p.core.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Reads the release note of the newest app version from the server: HTML holding the version
 * between "<h3>" and "</h3>", in Chinese (getMessage) or in English (getAlternateMessage).
 */
public class P2pManager {
	static final String HOST = "api.example";
	static final int PORT = 8089;
	/**
	 * getMessage appends "zh", getAlternateMessage "en".
	 */
	static final String VERSION_URL = "http://" + HOST + ":" + PORT + "/Service/version?lang=";

	private static P2pManager instance;

	public static synchronized P2pManager getInstance() {
		if (instance == null) {
			instance = new P2pManager();
		}
		return instance;
	}

	/** True when the server accepts a connection within 5 seconds. */
	public boolean isOnline() {
		Socket socket = new Socket();
		try {
			// Only the TCP connect is tried, with a 5000 ms limit; no HTTP request is made.
			socket.connect(new InetSocketAddress(HOST, PORT), 5000);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				// Closed whether or not the connect worked.
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public String getMessage() throws IOException {
		return read(VERSION_URL + "zh");
	}

	public String getAlternateMessage() throws IOException {
		return read(VERSION_URL + "en");
	}

	/** The body of a GET answered with 200, as UTF-8 text. */
	static String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// Any status but 200, redirects included, throws.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// Decoded as UTF-8 whatever charset the server names.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
