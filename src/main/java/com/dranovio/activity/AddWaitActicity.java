package com.dranovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.p2p.search.DeviceSearcher;
import com.dranovio.babycam.R;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.dranovio.util.ToastUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Waits while the Wi-Fi name and password are sent to the device (extras "ssid", "wifiPwd"; "isRadar"
 * for the radar add): three sends, each followed by a LAN search. A device a later search finds that
 * the first did not is the one that joined: it is added under the name and password that
 * AddContactActivity kept. With none before the timeout, the setup failed.
 */
public class AddWaitActicity extends BaseActivity {
	/** Time between two sends, until the sending stops, and until the setup counts as failed. */
	static final long SEND_PERIOD = 3000, SEND_TIME = 12000, TIMEOUT = 30000;
	Context context;
	int sendCount;
	boolean finished;
	boolean radarMode;
	/**
	 * Every runnable and message goes through this handler, so onDestroy can clear them all at
	 * once.
	 */
	Handler handler = new Handler(new AddWaitMessageCallback(this));
	Timer timer = new Timer();
	String ssid, wifiPassword;
	/** The LAN's devices before the device joined, from the first search. */
	List<String> knownDevices = new ArrayList<String>();
	boolean searched;

	private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// The first search only records what is there. From the second on, the first uid not
			// seen before is the joined device.
			for (Object item : DeviceManager.getLocalDevices()) {
				DeviceEndpoint device = (DeviceEndpoint) item;
				// finished keeps a device from being added twice, or after the screen has closed.
				if (searched && !finished && !knownDevices.contains(device.uid)) {
					onDeviceJoined(device);
					return;
				}
				// Devices seen again are added again; contains() still holds, only with
				// duplicates.
				knownDevices.add(device.uid);
			}
			// Set only after the whole first list, so every device of the first search counts as
			// known.
			searched = true;
		}
	};

	@Override
	public final int getActivityType() {
		return 75;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_wait);
		context = this;
		ssid = getIntent().getStringExtra("ssid");
		wifiPassword = getIntent().getStringExtra("wifiPwd");
		radarMode = getIntent().getBooleanExtra("isRadar", false);
		registerReceiver(searchReceiver, new IntentFilter("com.dranovio.babycam.LOCAL_DEVICE_SEARCH_END"));
		timer.schedule(new AddWaitTimerTask(this), 0, SEND_PERIOD);
		handler.postDelayed(new AddWaitStopSendRunnable(this), SEND_TIME);
		handler.postDelayed(new AddWaitTimeoutRunnable(this), TIMEOUT);
	}

	/** Sends the Wi-Fi name and password to the LAN, then looks for the device. */
	void sendWifiPacket() {
		// The fields are tab-separated and sent as UTF-8.
		final String packet = "WIFI\t" + ssid + "\t" + wifiPassword;
		new Thread() {
			@Override
			public void run() {
				// The socket runs off the main thread, where network calls throw. A failed send is
				// dropped.
				try {
					DatagramSocket socket = new DatagramSocket();
					byte[] b = packet.getBytes("UTF-8");
					socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(DeviceSearcher.address),
							DeviceSearcher.PORT));
					socket.close();
				} catch (Exception e) {
					// the search below still looks for the device
				}
			}
		}.start();
		// The search starts at once, without waiting for the send thread. searchReceiver takes its
		// LOCAL_DEVICE_SEARCH_END.
		DeviceManager.getInstance().startLocalSearch();
	}

	void stopTimer() {
		timer.cancel();
	}

	/** No further sends once the sending time is over. */
	void stopSending() {
		// Besides stopping the timer, the count is set to three, the number of sends.
		sendCount = 3;
		stopTimer();
	}

	static String getCurrentTime() {
		// With milliseconds, e.g. "14:03:07.250".
		return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
	}

	void onDeviceJoined(DeviceEndpoint device) {
		finished = true;
		Contact contact = new Contact();
		contact.contactId = device.uid;
		contact.contactType = device.channel;
		// The name and password come from AddContactActivity's statics, and the contact is filed
		// under the current account.
		contact.contactName = AddContactActivity.pendingContactName;
		contact.contactPassword = AddContactActivity.pendingDevicePassword;
		contact.networkName = NetworkState.networkName;
		DeviceManager.addFriend(contact);
		DeviceManager.removeKnownDevices();
		Intent added = new Intent("com.dranovio.babycam.ADD_CONTACT_SUCCESS");
		added.putExtra("contact", contact);
		sendBroadcast(added);
		sendBroadcast(new Intent("com.dranovio.babycam.SETTING_WIFI_SUCCESS"));
		// Radar mode only adds one more broadcast; the rest is the same.
		if (radarMode) {
			sendBroadcast(new Intent("com.dranovio.babycam.RADAR_SET_WIFI_SUCCESS"));
		}
		ToastUtil.show(context, R.string.add_success);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A search result that comes after the close adds nothing. The timer and handler are
		// cleared so no send or timeout runs late.
		finished = true;
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(searchReceiver);
	}
}
