package com.p2p.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dranovio.CallNotifier;
import com.dranovio.global.MyApp;

/**
 * The app's P2P layer: one TCP connection to the P2P server, which passes each request on to the
 * device. A request is one text line: command, device id, device password, arguments (tab
 * separated, a String[] joined by commas). Each line the server sends back is either a broadcast
 * (action, then key/type/value triples: i int, s String, b boolean, a String[], l ArrayList of
 * int[]) sent as "com.dranovio.babycam."+action, or an event (FRIEND, ALARM, BELL) handed to the
 * {@link Listener}. Which settings a command reads or writes, and which answers it gets, is the
 * device's business. Without a connection an ACK_ command is answered here with result 9998
 * (network error), after the time a request to the server would take.
 */
public class P2PManager {

	/** The P2P server: the host the code names, on its own port. */
	public static final String HOST = "api.example";
	public static final int PORT = 8090;
	/** How long an unanswered connect, or a request with no connection, takes to fail. */
	static final int TIMEOUT = 1000;

	/** Receives the events the server pushes that are not broadcasts. */
	public interface Listener {
		void onFriendState(String id, int state, int type);
		void onAlarm(String id, int type, boolean isSupport, int group, int item);
		void onDoorBell(String id);
	}

	/**
	 * The single instance; the static send() writes through it.
	 */
	private static P2PManager manager = new P2PManager();
	private static Listener listener;
	/**
	 * One thread runs connect and every write in submission order, so a request queued after
	 * connect sees the new socket and writer.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Read by the reader thread, the writer thread and callers of isConnected; null means no
	 * connection.
	 */
	private volatile Socket socket;
	/**
	 * Set and used only on the writer thread.
	 */
	private Writer out;
	/** The device of the running call or monitor, for the commands that name none. */
	private String callId, callPassword;

	public static P2PManager getInstance() {
		return manager;
	}

	public static void setListener(Listener l) {
		listener = l;
	}

	public boolean isConnected() {
		return socket != null;
	}

	/** Logs the account in on the P2P server and starts reading its answers; false on failure. */
	public boolean connect(final String accountId, final int code1, final int code2) {
		// Closing the old socket first ends its reader thread.
		disconnect();
		try {
			return writer.submit(() -> {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(HOST, PORT), TIMEOUT);
				// The read timeout applies only to the login answer: an unanswered LOGIN fails
				// after TIMEOUT.
				s.setSoTimeout(TIMEOUT);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				out.write("LOGIN\t" + accountId + "\t" + code1 + "\t" + code2 + "\n");
				out.flush();
				// Any answer but "OK", or the stream ending, fails the login.
				if (!"OK".equals(in.readLine())) {
					s.close();
					return false;
				}
				// After login, reads block without limit so an idle connection is not dropped.
				s.setSoTimeout(0);
				socket = s;
				// One reader thread per connection, given its socket so it can tell whether it is
				// still the current one.
				new Thread(() -> read(s, in), "p2p-reader").start();
				return true;
			}).get(TIMEOUT * 2, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			// A timeout, an unknown host or an I/O error all give false.
			return false;
		}
	}

	public void disconnect() {
		Socket s = socket;
		// Cleared before closing, so pending sends fail and the old reader leaves socket alone.
		socket = null;
		try {
			if (s != null)
				s.close();
		} catch (Exception e) {
		}
	}

	/** Sends one request line; with no connection an ACK_ command gets its 9998 answer. */
	private static void send(String cmd, String id, String password, Object... args) {
		StringBuilder line = new StringBuilder(cmd).append('\t').append(id).append('\t').append(password);
		for (Object arg : args)
			line.append('\t').append(arg instanceof String[] ? String.join(",", (String[]) arg) : String.valueOf(arg));
		// The line is built on the caller's thread; writing happens on the writer thread in
		// submission order.
		manager.writer.execute(() -> {
			try {
				// Checked on the writer thread, so no connection is handled like a failed write.
				if (manager.socket == null)
					throw new IllegalStateException("not connected");
				manager.out.write(line.append('\n').toString());
				manager.out.flush();
			} catch (Exception e) {
				// Other commands are dropped when they cannot be sent.
				if (cmd.startsWith("ACK_")) {
					Intent intent = new Intent("com.dranovio.babycam." + cmd);
					// These two commands carry their answer under "state" rather than "result".
					boolean stateKey = cmd.equals("ACK_RET_SET_VISITOR_DEVICE_PASSWORD") || cmd.equals("ACK_RET_GET_AUTOMATIC_UPGRADE");
					intent.putExtra(stateKey ? "state" : "result", 9998);
					// Posted to the main thread after TIMEOUT, so receivers get the error as they
					// would a late server answer.
					manager.main.postDelayed(() -> MyApp.instance.sendBroadcast(intent), TIMEOUT);
				}
			}
		});
	}

	private void read(Socket s, BufferedReader in) {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so an empty last value is still a field.
				final String[] f = line.split("\t", -1);
				// Lines are dispatched on the main thread in the order read.
				main.post(() -> dispatch(f));
			}
		} catch (Exception e) {
		}
		// Only this connection's own socket is cleared; a newer connect must stay.
		if (socket == s)
			socket = null;
	}

	/** Turns one answer line into its broadcast or event. */
	static void dispatch(String[] f) {
		// Read once, so a listener changed in between can't make the null check and the call see
		// different values.
		Listener l = listener;
		if (f[0].equals("FRIEND")) {
			if (l != null)
				l.onFriendState(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]));
		} else if (f[0].equals("ALARM")) {
			if (l != null)
				l.onAlarm(f[1], Integer.parseInt(f[2]), Boolean.parseBoolean(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
		} else if (f[0].equals("BELL")) {
			if (l != null)
				l.onDoorBell(f[1]);
		} else {
			Intent intent = new Intent("com.dranovio.babycam." + f[0]);
			// Fields after the action come in key/type/value triples; an incomplete last triple is
			// ignored. "X\tn\ti\t5" puts int extra n=5.
			for (int i = 1; i + 2 < f.length; i += 3) {
				String v = f[i + 2];
				switch (f[i + 1]) {
				case "i": intent.putExtra(f[i], Integer.parseInt(v)); break;
				case "b": intent.putExtra(f[i], Boolean.parseBoolean(v)); break;
				// An empty value gives an empty array, since "".split(",") would give one empty
				// string.
				case "a": intent.putExtra(f[i], v.isEmpty() ? new String[0] : v.split(",")); break;
				case "l":
					ArrayList<int[]> groups = new ArrayList<int[]>();
					// Groups are separated by ";" and their ints by ","; "1,2;3" gives
					// [[1,2],[3]].
					for (String g : v.split(";")) {
						String[] items = g.split(",");
						int[] values = new int[items.length];
						for (int k = 0; k < items.length; k++)
							values[k] = Integer.parseInt(items[k]);
						groups.add(values);
					}
					intent.putExtra(f[i], groups);
					break;
				// Type "s" and any unknown type become a String extra.
				default: intent.putExtra(f[i], v);
				}
			}
			MyApp.instance.sendBroadcast(intent);
		}
	}

	/* ---- devices' online state ---- */

	/** Answered by a FRIEND event per id, then GET_FRIENDS_STATE. */
	public void getFriendsState(String[] ids) {
		// A request for no single device: id and password are empty.
		send("FRIENDS_STATE", "", "", (Object) ids);
	}

	/** Asks again for one device's state, as getFriendsState does. */
	public void checkFriend(String id, String password) {
		getFriendsState(new String[] { id });
	}

	/** Answered by GET_CONTACT_STATE ("threeNum", "state") per id. */
	public void getContactState(String[] ids) {
		send("CONTACT_STATE", "", "", (Object) ids);
	}

	public void checkPassword(String id, String password) {
		send("ACK_RET_CHECK_PASSWORD", id, password);
	}

	/* ---- calls and monitoring ---- */

	public void call(String password, String id, String callId, String pushMsg, int mode, String uid) {
		// The field keeps the device id; the callId argument is sent to the server.
		this.callId = id;
		callPassword = password;
		send("CALL", id, password, callId, mode);
	}

	public void startPlayback(String id, String password, String file, int position, int mode) {
		this.callId = id;
		callPassword = password;
		send("PLAYBACK", id, password, file, position, mode);
	}

	public void openVideo() {
		send("OPEN_VIDEO", callId, callPassword);
	}

	/** Ends the running call or playback: the app's call state is idle again. */
	public void hangup() {
		send("HANGUP", callId, callPassword);
		// The call state goes idle right away, without waiting for an answer.
		CallNotifier.setCallState(0);
	}

	public void setVideoMode(int mode) {
		send("VIDEO_MODE", callId, callPassword, mode);
	}

	public void setRemoteDefence(int state) {
		send("SET_REMOTE_DEFENCE", callId, callPassword, state);
	}

	public void sendCustomCmd(String id, String password, String cmd) {
		send("CUSTOM_CMD", id, password, cmd);
	}

	public void sendDeviceCmd(String id, String password, String hex) {
		send("DEVICE_CMD", id, password, hex);
	}

	public void openDoor(String id, String password) {
		send("ACK_RET_SET_GPIO", id, password);
	}

	public static void openLamp(String id, String password) {
		send("ACK_SET_LAMP_STATUS", id, password, 1);
	}

	public static void closeLamp(String id, String password) {
		send("ACK_SET_LAMP_STATUS", id, password, 0);
	}

	public void closeAlarm(String id, String password) {
		send("CLOSE_ALARM", id, password);
	}

	public void getPlaybackFiles(String id, String password) {
		send("PLAYBACK_FILES", id, password);
	}

	/* ---- settings ---- */

	public void requestNpcSettings(String id, String password) {
		send("ACK_RET_GET_NPC_SETTINGS", id, password);
	}

	public void setMotion(String id, String password, int value) {
		send("ACK_RET_SET_MOTION", id, password, value);
	}

	public void setSoundLevel(String id, String password, int level) {
		send("ACK_RET_SET_SOUND", id, password, level);
	}

	public void setBuzzer(String id, String password, int value) {
		send("ACK_RET_SET_BUZZER", id, password, value);
	}

	public static void setInfraredSwitch(String id, String password, int value) {
		send("ACK_RET_SET_INFRARED_SWITCH", id, password, value);
	}

	public void setImageReverse(String id, String password, int value) {
		send("ACK_VRET_SET_IMAGEREVERSE", id, password, value);
	}

	public void setVolume(String id, String password, int volume) {
		send("ACK_RET_SET_VIDEO_VOLUME", id, password, volume);
	}

	public void setVideoFormat(String id, String password, int format) {
		send("ACK_RET_SET_VIDEO_FORMAT", id, password, format);
	}

	public void setRecordType(String id, String password, int type) {
		send("ACK_RET_SET_RECORD_TYPE", id, password, type);
	}

	public void setRecordTime(String id, String password, int time) {
		send("ACK_RET_SET_RECORD_TIME", id, password, time);
	}

	public void setRecordPlanTime(String id, String password, String time) {
		send("ACK_RET_SET_RECORD_PLAN_TIME", id, password, time);
	}

	public void setRemoteRecord(String id, String password, int state) {
		send("ACK_RET_SET_REMOTE_RECORD", id, password, state);
	}

	public void getAutomaticUpgrade(String id, String password) {
		send("GET_AUTOMATIC_UPGRADE", id, password);
	}

	public static void setAutomaticUpgrade(String id, String password, int state) {
		send("ACK_RET_GET_AUTOMATIC_UPGRADE", id, password, state);
	}

	public void setDevicePassword(String id, String password, String newPassword) {
		send("ACK_RET_SET_DEVICE_PASSWORD", id, password, newPassword);
	}

	public void setVisitorPassword(String id, String password, String newPassword) {
		send("ACK_RET_SET_VISITOR_DEVICE_PASSWORD", id, password, newPassword);
	}

	/* ---- alarm accounts and email ---- */

	public void requestBindAlarmId(String id, String password) {
		send("ACK_RET_GET_BIND_ALARM_ID", id, password);
	}

	public void setBindAlarmId(String id, String password, int count, String[] accounts) {
		send("ACK_RET_SET_BIND_ALARM_ID", id, password, count, (Object) accounts);
	}

	public void requestAlarmEmail(String id, String password) {
		send("ACK_RET_GET_ALARM_EMAIL", id, password);
	}

	/* ---- humiture ---- */

	public void setHumitureAlarm(String id, String password, int state) {
		send("SET_HUMITURE_SWITCH", id, password, state);
	}

	/** kind 0 temperature, 1 humidity; which 0 sets the low bound, 1 the high one. */
	public void setHumitureThreshold(String id, String password, int kind, int which, int low, int high) {
		// Any kind other than 0 sets humidity.
		send(kind == 0 ? "SET_TEMPERATURA" : "SET_HUMIDITY", id, password, which, low, high);
	}

	public void getHumitureThreshold(String id, String password, int kind) {
		send("GET_HUMITURE", id, password, kind);
	}

	/* ---- defence areas ---- */

	public void getDefenceArea(String id, String password) {
		send("ACK_RET_GET_DEFENCE_AREA", id, password);
	}

	/** mode 0 learns the item, 1 clears it. */
	public void setDefenceArea(String id, String password, int group, int item, int mode) {
		send("ACK_RET_SET_DEFENCE_AREA", id, password, group, item, mode);
	}

	public void clearDefenceArea(String id, String password, int group) {
		send("ACK_RET_CLEAR_DEFENCE_AREA", id, password, group);
	}

	/* ---- time ---- */

	public void requestTime(String id, String password) {
		send("ACK_RET_GET_TIME", id, password);
	}

	/** time as "yyyy-MM-dd HH:mm". */
	public void setDeviceTime(String id, String password, String time) {
		send("ACK_RET_SET_TIME", id, password, time);
	}

	public void setTimeZone(String id, String password, int zone) {
		send("ACK_RET_SET_TIME_ZONE", id, password, zone);
	}

	/* ---- SD card ---- */

	public static void getSdCardCapacity(String id, String password) {
		send("ACK_GET_SD_CARD_CAPACITY", id, password);
	}

	public static void formatSdCard(String id, String password, int sdCardId) {
		send("ACK_GET_SD_CARD_FORMAT", id, password, sdCardId);
	}

	/* ---- network ---- */

	/** Answered by RET_GET_WIFI_LIST ("names" String[], "current" String). */
	public void getWifiList(String id, String password) {
		send("ACK_RET_GET_WIFI_LIST", id, password);
	}

	public void setWifi(String id, String password, String ssid, String wifiPassword) {
		send("ACK_RET_SET_WIFI", id, password, ssid, wifiPassword);
	}

	/* ---- device update ---- */

	public void checkDeviceUpdate(String id, String password) {
		send("ACK_RET_CHECK_DEVICE_UPDATE", id, password);
	}

	public void doDeviceUpdate(String id, String password) {
		send("ACK_RET_DO_DEVICE_UPDATE", id, password);
	}

	public void cancelDeviceUpdate(String id, String password) {
		send("ACK_RET_CANCEL_DEVICE_UPDATE", id, password);
	}

	/* ---- device list ---- */

	/** Arms (1) or disarms (0) a listed device; answered by RET_GET_REMOTE_DEFENCE. */
	public void setRemoteDefence(String id, String password, int state) {
		// Same command as setRemoteDefence(int), but for the given device instead of the call's.
		send("SET_REMOTE_DEFENCE", id, password, state);
	}
}
