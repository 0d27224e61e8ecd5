package com.p2p.core.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Message;

/**
 * Downloads the newest app's APK from the server. It reports to the handler given by setHandler:
 * 17 with the percentage done in arg1, then 18 when the file is complete or 19 when it failed.
 */
public class ApkDownloader {
	static final String APK_URL = "http://api.example:8089/Service/apk";

	private static ApkDownloader instance;
	private Handler handler;
	private volatile boolean downloading;

	public static synchronized ApkDownloader getInstance() {
		if (instance == null) {
			instance = new ApkDownloader();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** True while a download runs. */
	public boolean isDownloading() {
		return downloading;
	}

	/** Saves the APK as root/dir/name; runs on the calling thread. */
	public void download(String root, String dir, String name) {
		downloading = true;
		int percent = 0;
		try {
			File folder = new File(root, dir);
			folder.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(APK_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// -1 when the server sends no length; then no 17 messages are sent, only 18 or 19.
			long length = conn.getContentLength();
			long done = 0;
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				byte[] buf = new byte[8192];
				// read gives -1 at the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					done += n;
					if (length > 0) {
						// Long arithmetic keeps done * 100 from overflowing; 4096 of 8192 bytes
						// gives 50.
						percent = (int) (done * 100 / length);
						send(17, percent);
					}
				}
			} finally {
				conn.disconnect();
			}
			send(18, 100);
		} catch (IOException e) {
			// A failure reports the last percentage reached; the partial file stays on disk.
			send(19, percent);
		} finally {
			// Cleared on every way out, exceptions included.
			downloading = false;
		}
	}

	private void send(int what, int percent) {
		// Without a handler the download still runs, unreported.
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			msg.arg1 = percent;
			handler.sendMessage(msg);
		}
	}
}
