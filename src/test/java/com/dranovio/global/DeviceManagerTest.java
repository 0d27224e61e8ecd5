package com.dranovio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dranovio.CallNotifier;
import com.dranovio.background.ConnectionManager;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.p2p.core.Await;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

	@Before
	public void setUp() throws Exception {
		CameraServer.start();
		NetworkState.networkName = "1000001";
		// "1051002" is not inserted as a contact, so local search has to report it as a camera
		// that is not a contact.
		for (String id : new String[] { "1051003", "1051001" }) {
			Contact contact = new Contact();
			contact.contactId = id;
			contact.contactPassword = "123456";
			contact.networkName = NetworkState.networkName;
			AlarmDataUtil.insertContact(MyApp.instance, contact);
		}
		new DeviceManager();
		new CallNotifier(MyApp.instance);
		assertTrue(P2PManager.getInstance().connect("1000001", 1, 2));
	}

	@After
	public void disconnect() {
		// Disabled first, so a monitor still running cannot act once the connection is closed.
		ConnectionManager.setEnabled(false);
		// ConnectionManager only exists if a test created it, hence the null check.
		if (ConnectionManager.getInstance() != null)
			ConnectionManager.getInstance().stopMonitor();
		P2PManager.getInstance().disconnect();
	}

	@Test
	public void monitorAsksTheServerForOnlineStates() throws Exception {
		ConnectionManager.setEnabled(true);
		new ConnectionManager(MyApp.instance).startMonitor();
		// Blocks until that broadcast has been sent.
		Await.broadcast("GET_FRIENDS_STATE");
		// State 1 is online and 0 offline.
		assertEquals(1, DeviceManager.getFriendById("1051001").state);
		assertEquals(0, DeviceManager.getFriendById("1051003").state);
		// online devices first
		assertEquals("1051001", DeviceManager.getFriend(0).contactId);
	}

	@Test
	public void localSearchFindsTheCamerasThatAreNoContacts() throws Exception {
		DeviceManager.getInstance().startLocalSearch();
		Await.broadcast("LOCAL_DEVICE_SEARCH_END");
		List<String> found = new ArrayList<String>();
		// The raw list is cast to DeviceEndpoint, so each entry is read by its uid.
		for (DeviceEndpoint device : (List<DeviceEndpoint>) DeviceManager.getLocalDevices())
			found.add(device.uid);
		assertTrue(found.toString(), found.contains("1051002"));
		// Contacts are left out even though the camera server answers for them.
		assertTrue(found.toString(), !found.contains("1051001") && !found.contains("1051003"));
	}
}
