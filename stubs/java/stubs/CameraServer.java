package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the P2P server and the cameras behind it. The app (com.p2p.core.P2PManager) keeps
 * one TCP connection here (127.0.0.1:8090, "LOGIN account code1 code2" first) and sends each
 * request as a line "COMMAND id password args..." (tab separated); each camera keeps its settings
 * in memory, refuses a wrong password and answers with lines "ACTION key type value..." that the
 * app turns into its broadcasts (types: i int, s String, b boolean, a String[] joined by commas,
 * l int[] groups joined by ';'), or events: FRIEND id state type, ALARM id type isSupport group
 * item, BELL id. An ACK_ command is first answered with result 9997 (done), 9999 (wrong device
 * password) or, after a second, 9998 (device offline). The LAN search is answered on UDP
 * 127.0.0.1:8091: "SEARCH" gets one "FOUND id name flag type" datagram per online camera (flag 1:
 * its password is set); "WIFI ssid password" (the add flow) makes each offline camera that knows
 * that network and password join it and come online two seconds later. A humiture set that a
 * camera does not support is answered MESG_SET_DEVICE_NOT_SUPPORT. Control lines, from anyone,
 * answered "OK": "PUSH_ALARM id type group item" and "PUSH_BELL id" make a camera ring, "ADD_CAMERA id password", "SET_ONLINE id 0|1" and
 * "UNSUPPORTED id command" change the cameras (e.g. printf 'PUSH_BELL\t1051001\n' | nc 127.0.0.1 8090); the static methods of the
 * same names send them, so they reach the running server from any class loader.
 */
public final class CameraServer {

	public static final int PORT = 8090;
	public static final int SEARCH_PORT = 8091;
	/** How long an offline camera takes to count as unreachable. */
	static final int OFFLINE_DELAY = 1000;
	/** How long a camera takes to join a Wi-Fi network and come online. */
	static final int JOIN_DELAY = 2000;

	/** One camera: its passwords, state and settings. */
	static final class Camera {
		final String id;
		String password, visitorPassword = "", name;
		boolean online = true;
		int type = 2;
		String version = "13.0.1", upgradeVersion = "13.0.2";
		int viewers;
		/** Settings by name, all ints but the strings named in Camera(). */
		final Map<String, Object> settings = new HashMap<String, Object>();
		/** Defence areas: 9 groups of 8 items, 1 = item free, 0 = a remote learned. */
		final int[][] areas = new int[9][8];
		final List<String> alarmIds = new ArrayList<String>();
		/** Commands this camera does not support: answered with RET_DEVICE_NOT_SUPPORT. */
		final java.util.Set<String> unsupported = new java.util.HashSet<String>();
		/** The Wi-Fi networks the camera sees, with their passwords. */
		public final Map<String, String> networks = new java.util.TreeMap<String, String>();
		/** Recordings on the SD card, for playback. */
		final List<String> files = new ArrayList<String>(java.util.Arrays.asList(
				"disc1/2024-01-01_08-00-00_M.av", "disc1/2024-01-01_09-30-00_M.av"));

		Camera(String id, String password) {
			this.id = id;
			this.password = password;
			name = "Camera " + id;
			for (int[] g : areas)
				java.util.Arrays.fill(g, 1);
			Object[] defaults = { "motion", 1, "sound", 5, "buzzer", 0, "infrared", 0, "recordType", 0,
					"recordTime", 1, "recordPlan", "00:00-23:59", "remoteRecord", 0, "remoteDefence", 0,
					"videoFormat", 0, "volume", 5, "imageReverse", 0, "timeZone", 8, "humiture", 0,
					"temperature", 24, "tempLow", 10, "tempHigh", 30, "humidity", 50, "humLow", 30, "humHigh", 70,
					"autoUpgrade", 1, "email", "", "videoMode", 5, "audioType", 0, "lamp", 0, "door", 0,
					"sdTotal", 8000, "sdRemain", 6000, "sdId", 16, "time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) };
			for (int i = 0; i < defaults.length; i += 2)
				settings.put((String) defaults[i], defaults[i + 1]);
			networks.put("Home", "12345678");
			networks.put("Office", "87654321");
			settings.put("wifi", "Home");
		}

		int intSetting(String key) {
			return (Integer) settings.get(key);
		}
	}

	/** The running server is marked here so that every class loader (test sandbox) finds it. */
	private static final String KEY = "stubs.CameraServer";
	static final Map<String, Camera> cameras = new HashMap<String, Camera>();
	static final List<Writer> sessions = new CopyOnWriteArrayList<Writer>();

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	/** Starts the server once, with three cameras: 1051001 and 1051002 online, 1051003 offline. */
	public static synchronized void start() throws Exception {
		if (System.getProperties().get(KEY) != null)
			return;
		add("1051001", "123456").name = "Living room";
		add("1051002", "123456").visitorPassword = "888";
		add("1051003", "123456").online = false;
		final InetAddress loopback = InetAddress.getByName("127.0.0.1");
		final ServerSocket server = new ServerSocket(PORT, 50, loopback);
		final DatagramSocket udp = new DatagramSocket(SEARCH_PORT, loopback);
		daemon(() -> {
			while (true) {
				Socket s = server.accept();
				daemon(() -> serve(s));
			}
		});
		daemon(() -> {
			while (true) {
				DatagramPacket p = new DatagramPacket(new byte[512], 512);
				udp.receive(p);
				String[] f = new String(p.getData(), 0, p.getLength(), "UTF-8").split("\t", -1);
				if (f[0].equals("WIFI") && f.length == 3)
					join(f[1], f[2]);
				if (!f[0].equals("SEARCH"))
					continue;
				for (Camera c : list())
					if (c.online) {
						byte[] b = ("FOUND\t" + c.id + "\t" + c.name + "\t" + (c.password.isEmpty() ? 0 : 1) + "\t" + c.type).getBytes("UTF-8");
						udp.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
					}
			}
		});
		System.getProperties().put(KEY, server);
	}

	/** The Wi-Fi name and password of the add flow: each offline camera that knows them joins. */
	static synchronized void join(String ssid, String password) {
		for (Camera c : list())
			if (!c.online && password.equals(c.networks.get(ssid)))
				daemon(() -> {
					Thread.sleep(JOIN_DELAY);
					synchronized (CameraServer.class) {
						c.settings.put("wifi", ssid);
						c.online = true;
					}
				});
	}

	static synchronized Camera add(String id, String password) {
		Camera c = new Camera(id, password);
		cameras.put(id, c);
		return c;
	}

	static synchronized List<Camera> list() {
		return new ArrayList<Camera>(cameras.values());
	}

	/** The camera raises an alarm of the given type (group and item name the defence area). */
	public static void pushAlarm(String id, int type, int group, int item) throws Exception {
		control("PUSH_ALARM\t" + id + "\t" + type + "\t" + group + "\t" + item);
	}

	/** Someone rings the door bell of the camera. */
	public static void pushDoorBell(String id) throws Exception {
		control("PUSH_BELL\t" + id);
	}

	public static void addCamera(String id, String password) throws Exception {
		control("ADD_CAMERA\t" + id + "\t" + password);
	}

	public static void setOnline(String id, boolean online) throws Exception {
		control("SET_ONLINE\t" + id + "\t" + (online ? 1 : 0));
	}

	/** The camera stops supporting the command: it answers RET_DEVICE_NOT_SUPPORT. */
	public static void setUnsupported(String id, String command) throws Exception {
		control("UNSUPPORTED\t" + id + "\t" + command);
	}

	/** Sends one control line to the running server and waits for its "OK". */
	private static void control(String line) throws Exception {
		try (Socket s = new Socket("api.example", PORT)) {
			s.getOutputStream().write((line + "\n").getBytes("UTF-8"));
			new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		}
	}

	/** Runs a control line; false when the line is none. */
	private static synchronized boolean control(String[] f) {
		if (f[0].equals("PUSH_ALARM") || f[0].equals("PUSH_BELL")) {
			String line = f[0].equals("PUSH_BELL") ? "BELL\t" + f[1]
					: "ALARM\t" + f[1] + "\t" + f[2] + "\ttrue\t" + f[3] + "\t" + f[4];
			for (Writer w : sessions)
				write(w, line);
		} else if (f[0].equals("ADD_CAMERA")) {
			add(f[1], f[2]);
		} else if (f[0].equals("SET_ONLINE") && cameras.containsKey(f[1])) {
			cameras.get(f[1]).online = f[2].equals("1");
		} else if (f[0].equals("UNSUPPORTED") && cameras.containsKey(f[1])) {
			cameras.get(f[1]).unsupported.add(f[2]);
		} else {
			return false;
		}
		return true;
	}

	interface Body {
		void run() throws Exception;
	}

	private static void daemon(Body body) {
		Thread t = new Thread(() -> {
			try {
				body.run();
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void write(Writer w, String line) {
		try {
			synchronized (w) {
				w.write(line + "\n");
				w.flush();
			}
		} catch (Exception e) {
			sessions.remove(w);
		}
	}

	private static void serve(Socket socket) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t", -1);
				if (f[0].equals("LOGIN")) {
					boolean ok = f.length > 1 && !f[1].isEmpty();
					write(out, ok ? "OK" : "ERR");
					if (ok)
						sessions.add(out);
				} else if (control(f)) {
					write(out, "OK");
				} else if (sessions.contains(out)) {
					List<String> answer = new ArrayList<String>();
					boolean offline = handle(f, answer);
					if (offline)
						Thread.sleep(OFFLINE_DELAY);
					for (String a : answer)
						write(out, a);
				}
			}
		} finally {
			sessions.remove(out);
			socket.close();
		}
	}

	/** An answer line: action, then key, type, value for each extra. */
	private static String ans(String action, Object... extras) {
		StringBuilder b = new StringBuilder(action);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			String type = v instanceof Integer ? "i" : v instanceof Boolean ? "b" : v instanceof String[] ? "a" : "s";
			b.append('\t').append(extras[i]).append('\t').append(type).append('\t')
					.append(v instanceof String[] ? String.join(",", (String[]) v) : String.valueOf(v));
		}
		return b.toString();
	}

	private static String ack(String cmd, int result) {
		boolean stateKey = cmd.equals("ACK_RET_SET_VISITOR_DEVICE_PASSWORD") || cmd.equals("ACK_RET_GET_AUTOMATIC_UPGRADE");
		return ans(cmd, stateKey ? "state" : "result", result);
	}

	/** Runs one request on its camera; true when the camera could not be reached. */
	static synchronized boolean handle(String[] f, List<String> out) {
		String cmd = f[0];
		if (cmd.equals("FRIENDS_STATE") || cmd.equals("CONTACT_STATE")) {
			for (String id : f[3].split(",")) {
				Camera c = cameras.get(id);
				int state = c != null && c.online ? 1 : 0;
				out.add(cmd.equals("CONTACT_STATE") ? ans("GET_CONTACT_STATE", "threeNum", id, "state", state)
						: "FRIEND\t" + id + "\t" + state + "\t" + (c != null ? c.type : 0));
			}
			if (cmd.equals("FRIENDS_STATE"))
				out.add("GET_FRIENDS_STATE");
			return false;
		}
		Camera c = cameras.get(f[1]);
		if (c == null || !c.online) {
			if (cmd.startsWith("ACK_"))
				out.add(ack(cmd, 9998));
			else if (cmd.equals("CALL") || cmd.equals("PLAYBACK"))
				out.add("P2P_REJECT");
			return true;
		}
		boolean admin = f[2].equals(c.password);
		boolean visitor = !c.visitorPassword.isEmpty() && f[2].equals(c.visitorPassword);
		Map<String, Object> settings = c.settings;
		switch (cmd) {
		case "ACK_RET_CHECK_PASSWORD":
			out.add(ack(cmd, admin ? 9997 : visitor ? 9996 : 9999));
			if (admin)
				out.add(ans("RET_GET_REMOTE_DEFENCE", "contactId", c.id, "state", settings.get("remoteDefence")));
			return false;
		case "CALL":
		case "PLAYBACK":
			if (!admin && !visitor) {
				out.add("P2P_REJECT");
			} else if (cmd.equals("CALL")) {
				c.viewers++;
				out.add(ans("P2P_MONITOR_NUMBER_CHANGE", "number", c.viewers));
			} else {
				out.add("P2P_READY");
			}
			return false;
		case "OPEN_VIDEO":
		case "HANGUP":
		case "VIDEO_MODE":
			if (!admin && !visitor)
				return false;
			if (cmd.equals("OPEN_VIDEO")) {
				out.add("P2P_READY");
				out.add(ans("P2P_RESOLUTION_CHANGE", "mode", settings.get("videoMode")));
				out.add(ans("RET_GET_AUDIO_DEVICE_TYPE", "type", settings.get("audioType")));
			} else if (cmd.equals("HANGUP")) {
				c.viewers = Math.max(0, c.viewers - 1);
			} else {
				settings.put("videoMode", Integer.parseInt(f[3]));
				out.add(ans("P2P_RESOLUTION_CHANGE", "mode", settings.get("videoMode")));
			}
			return false;
		}
		if (!admin) {
			if (cmd.startsWith("ACK_"))
				out.add(ack(cmd, 9999));
			return false;
		}
		if (cmd.startsWith("ACK_"))
			out.add(ack(cmd, 9997));
		int arg = f.length > 3 && f[3].matches("-?\\d+") ? Integer.parseInt(f[3]) : 0;
		switch (c.unsupported.contains(cmd) ? "" : cmd) {
		case "ACK_RET_GET_NPC_SETTINGS":
			out.add(ans("RET_GET_MOTION", "motionState", settings.get("motion")));
			out.add(ans("RET_GET_SOUND", "soundState", settings.get("sound")));
			out.add(ans("RET_GET_BUZZER", "buzzerState", settings.get("buzzer")));
			out.add(ans("RET_GET_INFRARED_SWITCH", "state", settings.get("infrared")));
			out.add(ans("RET_GET_RECORD_TYPE", "type", settings.get("recordType")));
			out.add(ans("RET_GET_RECORD_TIME", "time", settings.get("recordTime")));
			out.add(ans("RET_GET_RECORD_PLAN_TIME", "time", settings.get("recordPlan")));
			out.add(ans("RET_GET_REMOTE_RECORD", "state", settings.get("remoteRecord")));
			out.add(ans("RET_GET_REMOTE_DEFENCE", "contactId", c.id, "state", settings.get("remoteDefence")));
			out.add(ans("RET_GET_VIDEO_FORMAT", "type", settings.get("videoFormat")));
			out.add(ans("RET_GET_VIDEO_VOLUME", "value", settings.get("volume")));
			out.add(ans("RET_GET_IMAGE_REVERSE", "type", settings.get("imageReverse")));
			out.add(ans("RET_GET_TIME_ZONE", "state", settings.get("timeZone")));
			out.add(ans("ACK_RET_HUMITURE", "HumitureState", settings.get("humiture")));
			break;
		case "ACK_RET_SET_MOTION":
			settings.put("motion", arg);
			out.add(ans("RET_SET_MOTION", "result", 0));
			break;
		case "ACK_RET_SET_SOUND":
			settings.put("sound", arg);
			out.add(ans("RET_SET_SOUND", "result", 0));
			break;
		case "ACK_RET_SET_BUZZER":
			settings.put("buzzer", arg);
			out.add(ans("RET_SET_BUZZER", "result", 0));
			break;
		case "ACK_RET_SET_INFRARED_SWITCH":
			settings.put("infrared", arg);
			break;
		case "ACK_VRET_SET_IMAGEREVERSE":
			settings.put("imageReverse", arg);
			break;
		case "ACK_RET_SET_VIDEO_VOLUME":
			settings.put("volume", arg);
			out.add(ans("RET_SET_VIDEO_VOLUME", "result", 0));
			break;
		case "ACK_RET_SET_VIDEO_FORMAT":
			settings.put("videoFormat", arg);
			out.add(ans("RET_SET_VIDEO_FORMAT", "result", 0));
			break;
		case "ACK_RET_SET_RECORD_TYPE":
			settings.put("recordType", arg);
			out.add(ans("RET_SET_RECORD_TYPE", "result", 0));
			break;
		case "ACK_RET_SET_RECORD_TIME":
			settings.put("recordTime", arg);
			out.add(ans("RET_SET_RECORD_TIME", "result", 0));
			break;
		case "ACK_RET_SET_RECORD_PLAN_TIME":
			settings.put("recordPlan", f[3]);
			out.add(ans("RET_SET_RECORD_PLAN_TIME", "result", 0));
			break;
		case "ACK_RET_SET_REMOTE_RECORD":
			settings.put("remoteRecord", arg);
			out.add(ans("RET_SET_REMOTE_RECORD", "state", arg));
			break;
		case "SET_REMOTE_DEFENCE":
			settings.put("remoteDefence", arg);
			out.add(ans("RET_GET_REMOTE_DEFENCE", "contactId", c.id, "state", arg));
			break;
		case "GET_AUTOMATIC_UPGRADE":
			out.add(ans("RET_GET_AUTOMATIC_UPGRADE", "state", settings.get("autoUpgrade")));
			break;
		case "ACK_RET_GET_AUTOMATIC_UPGRADE":
			settings.put("autoUpgrade", arg);
			break;
		case "ACK_RET_SET_DEVICE_PASSWORD":
			c.password = f[3];
			out.add(ans("RET_SET_DEVICE_PASSWORD", "result", 0));
			break;
		case "ACK_RET_SET_VISITOR_DEVICE_PASSWORD":
			c.visitorPassword = f[3];
			out.add(ans("RET_SET_VISITOR_DEVICE_PASSWORD", "result", 0));
			break;
		case "ACK_RET_GET_BIND_ALARM_ID":
			out.add(ans("RET_GET_BIND_ALARM_ID", "data", c.alarmIds.toArray(new String[0]), "max_count", 5));
			break;
		case "ACK_RET_SET_BIND_ALARM_ID":
			if (arg > 5) {
				out.add(ans("RET_SET_BIND_ALARM_ID", "result", 1));
				break;
			}
			c.alarmIds.clear();
			for (String id : f[4].split(","))
				if (!id.isEmpty())
					c.alarmIds.add(id);
			out.add(ans("RET_SET_BIND_ALARM_ID", "result", 0));
			break;
		case "ACK_RET_GET_ALARM_EMAIL":
			out.add(ans("RET_GET_ALARM_EMAIL", "email", settings.get("email")));
			break;
		case "SET_HUMITURE_SWITCH":
			settings.put("humiture", arg);
			out.add(ans("ACK_SET_HUMITURERESULT", "HumitureSwitch", 0));
			break;
		case "SET_TEMPERATURA":
		case "SET_HUMIDITY":
			String low = cmd.equals("SET_HUMIDITY") ? "humLow" : "tempLow", high = cmd.equals("SET_HUMIDITY") ? "humHigh" : "tempHigh";
			int lo = arg == 0 ? Integer.parseInt(f[4]) : c.intSetting(low), hi = arg == 1 ? Integer.parseInt(f[5]) : c.intSetting(high);
			if (lo >= hi) {
				out.add("MESG_SET_TH_DATA_ERROR");
				break;
			}
			settings.put(low, lo);
			settings.put(high, hi);
			out.add(ans("RET_" + cmd, "lower", arg == 0 ? lo : 0, "up", arg == 1 ? hi : 0));
			break;
		case "GET_HUMITURE":
			out.add(arg == 0 ? ans("ACK_RET_SET_TEMPERATURA", "temperatura_var", settings.get("temperature"), "temperatura_flower", settings.get("tempLow"), "temperatura_up", settings.get("tempHigh"))
					: ans("ACK_RET_SET_HUMIDITY", "hudimity_var", settings.get("humidity"), "hudimity_flower", settings.get("humLow"), "hudimity_up", settings.get("humHigh")));
			break;
		case "ACK_RET_GET_DEFENCE_AREA":
			StringBuilder groups = new StringBuilder();
			for (int[] g : c.areas) {
				groups.append(groups.length() > 0 ? ";" : "");
				for (int k = 0; k < g.length; k++)
					groups.append(k > 0 ? "," : "").append(g[k]);
			}
			out.add("RET_GET_DEFENCE_AREA\tdata\tl\t" + groups);
			break;
		case "ACK_RET_SET_DEFENCE_AREA":
			int item = Integer.parseInt(f[4]);
			if (Integer.parseInt(f[5]) == 0 && c.areas[arg][item] == 0) {
				out.add(ans("RET_SET_DEFENCE_AREA", "group", arg, "item", item, "result", 32));
				break;
			}
			c.areas[arg][item] = Integer.parseInt(f[5]) == 0 ? 0 : 1;
			out.add(ans("RET_SET_DEFENCE_AREA", "group", arg, "item", item, "result", 0));
			break;
		case "ACK_RET_CLEAR_DEFENCE_AREA":
			java.util.Arrays.fill(c.areas[arg], 1);
			out.add(ans("RET_CLEAR_DEFENCE_AREA", "result", 0));
			break;
		case "ACK_RET_GET_TIME":
			out.add(ans("RET_GET_TIME", "time", settings.get("time")));
			break;
		case "ACK_RET_SET_TIME":
			settings.put("time", f[3]);
			out.add(ans("RET_SET_TIME", "result", 0));
			break;
		case "ACK_RET_SET_TIME_ZONE":
			settings.put("timeZone", arg);
			break;
		case "ACK_GET_SD_CARD_CAPACITY":
			out.add(ans("RET_GET_SD_CARD_CAPACITY", "total_capacity", settings.get("sdTotal"), "remain_capacity", settings.get("sdRemain"),
					"SDcardID", settings.get("sdId"), "state", 1));
			break;
		case "ACK_GET_SD_CARD_FORMAT":
			if (arg == c.intSetting("sdId"))
				settings.put("sdRemain", settings.get("sdTotal"));
			out.add(ans("RET_GET_SD_CARD_FORMAT", "result", arg == c.intSetting("sdId") ? 80 : 81));
			break;
		case "ACK_RET_GET_WIFI_LIST":
			out.add(ans("RET_GET_WIFI_LIST", "names", c.networks.keySet().toArray(new String[0]), "current", settings.get("wifi")));
			break;
		case "ACK_RET_SET_WIFI":
			boolean joined = f[4].equals(c.networks.get(f[3]));
			if (joined)
				settings.put("wifi", f[3]);
			out.add(ans("RET_SET_WIFI", "result", joined ? 0 : 1));
			break;
		case "ACK_RET_CHECK_DEVICE_UPDATE":
			out.add(ans("RET_CHECK_DEVICE_UPDATE", "result", c.version.equals(c.upgradeVersion) ? 0 : 1,
					"cur_version", c.version, "upg_version", c.upgradeVersion));
			break;
		case "ACK_RET_DO_DEVICE_UPDATE":
			if (c.version.equals(c.upgradeVersion)) {
				out.add(ans("RET_DO_DEVICE_UPDATE", "result", 0));
				break;
			}
			c.version = c.upgradeVersion;
			out.add(ans("RET_DO_DEVICE_UPDATE", "result", 1, "value", 100));
			out.add(ans("RET_DO_DEVICE_UPDATE", "result", 65));
			break;
		case "ACK_RET_CANCEL_DEVICE_UPDATE":
			out.add(ans("RET_CANCEL_DEVICE_UPDATE", "result", 0));
			break;
		case "ACK_RET_SET_GPIO":
			settings.put("door", 1);
			out.add(ans("RET_SET_GPIO", "result", 0));
			break;
		case "ACK_SET_LAMP_STATUS":
			settings.put("lamp", arg);
			out.set(out.size() - 1, ans(cmd, "result", 9997, "arg1", 48 + arg));
			break;
		case "CUSTOM_CMD":
			settings.put("lastCustomCmd", f[3]);
			if (f[3].endsWith(":unlock"))
				settings.put("door", 1);
			break;
		case "DEVICE_CMD":
			settings.put("lastDeviceCmd", f[3]);
			break;
		case "CLOSE_ALARM":
			settings.put("alarming", 0);
			break;
		case "PLAYBACK_FILES":
			out.add(ans("RET_GET_PLAYBACK_FILES", "files", c.files.toArray(new String[0])));
			break;
		default:
			// the humiture screen hears a set it can't make as MESG_SET_DEVICE_NOT_SUPPORT
			out.add(cmd.equals("SET_TEMPERATURA") || cmd.equals("SET_HUMIDITY") ? "MESG_SET_DEVICE_NOT_SUPPORT" : ans("RET_DEVICE_NOT_SUPPORT"));
		}
		return false;
	}
}
