package com.p2p.search;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Finds the cameras on the LAN: sends one search datagram and reports each answer to the handler
 * as what=18 (Bundle: id, name, flag, type, address), then what=17 when no more answers come.
 */
public class DeviceSearcher {

	/** The one address the search datagram goes to; runs and tests set it to 127.0.0.1. */
	public static String address = System.getProperty("p2p.search.address");
	public static final int PORT = 8091;
	/** How long the search waits for a further answer. */
	static final int WAIT = 1000;

	private static final DeviceSearcher instance = new DeviceSearcher();
	/**
	 * Volatile because the search thread clears it while isSearching reads it without the lock.
	 */
	private volatile boolean searching;
	private DatagramSocket socket;

	public static DeviceSearcher getInstance() {
		return instance;
	}

	/** Opens the socket for the next search, unless one is running. */
	public synchronized void prepare() {
		// A running search still reads the socket on its own thread, so it must not be closed or
		// replaced here.
		if (searching)
			return;
		try {
			if (socket != null)
				socket.close();
			socket = new DatagramSocket();
			// Each receive waits at most WAIT ms. The timeout exception is what ends the answer
			// loop and so the search.
			socket.setSoTimeout(WAIT);
		} catch (Exception e) {
			socket = null;
		}
	}

	public synchronized void search(final Handler handler) {
		// Runs only after prepare opened a socket. A call during a running search does nothing.
		if (searching || socket == null)
			return;
		searching = true;
		final DatagramSocket s = socket;
		new Thread(() -> {
			try {
				byte[] b = "SEARCH".getBytes("UTF-8");
				s.send(new DatagramPacket(b, b.length, InetAddress.getByName(address), PORT));
				while (true) {
					DatagramPacket p = new DatagramPacket(new byte[512], 512);
					s.receive(p);
					String[] f = new String(p.getData(), 0, p.getLength(), "UTF-8").split("\t");
					// Answers with fewer than five tab-separated fields, or another first word,
					// are skipped. A non-numeric flag or type throws and ends the whole search, as
					// a timeout does.
					if (f.length < 5 || !f[0].equals("FOUND"))
						continue;
					Bundle bundle = new Bundle();
					bundle.putString("id", f[1]);
					bundle.putString("name", f[2]);
					bundle.putInt("flag", Integer.parseInt(f[3]));
					bundle.putInt("type", Integer.parseInt(f[4]));
					bundle.putSerializable("address", p.getAddress());
					Message msg = handler.obtainMessage(18);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// the wait ended: no more answers, or the socket failed
			}
			// The socket is closed before searching clears, and 17 is sent last, so a handler
			// seeing 17 finds isSearching false.
			s.close();
			searching = false;
			handler.sendEmptyMessage(17);
		}, "device-search").start();
	}

	public boolean isSearching() {
		return searching;
	}
}
