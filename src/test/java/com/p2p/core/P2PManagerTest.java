package com.p2p.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class P2PManagerTest {

	static final String CAMERA = "1059001";
	final P2PManager p2p = P2PManager.getInstance();

	@Before
	public void connect() throws Exception {
		CameraServer.start();
		// The test camera uses password 123456. Every test starts connected as account 1000001.
		CameraServer.addCamera(CAMERA, "123456");
		assertTrue(p2p.connect("1000001", 1, 2));
	}

	@After
	public void disconnect() {
		p2p.disconnect();
	}

	@Test
	public void setChangesWhatGetAnswers() throws Exception {
		p2p.requestNpcSettings(CAMERA, "123456");
		// The stub camera starts with motion 1, so the first read gives 1 and the read after
		// setting 0 gives 0.
		assertEquals(1, Await.broadcast("RET_GET_MOTION").getIntExtra("motionState", -1));
		p2p.setMotion(CAMERA, "123456", 0);
		assertEquals(0, Await.broadcast("RET_SET_MOTION").getIntExtra("result", -1));
		p2p.requestNpcSettings(CAMERA, "123456");
		assertEquals(0, Await.broadcast("RET_GET_MOTION").getIntExtra("motionState", -1));
	}

	@Test
	public void devicePasswordIsChecked() throws Exception {
		p2p.setMotion(CAMERA, "654321", 0);
		// Result codes from the stub camera: 9999 wrong password, 9997 admin password, 9996
		// visitor password, 9998 offline.
		assertEquals(9999, Await.broadcast("ACK_RET_SET_MOTION").getIntExtra("result", -1));
		p2p.checkPassword(CAMERA, "654321");
		assertEquals(9999, Await.broadcast("ACK_RET_CHECK_PASSWORD").getIntExtra("result", -1));
		p2p.checkPassword(CAMERA, "123456");
		assertEquals(9997, Await.broadcast("ACK_RET_CHECK_PASSWORD").getIntExtra("result", -1));
		// 1051002 is one of the cameras CameraServer.start adds, with visitor password 888.
		p2p.checkPassword("1051002", "888");
		assertEquals(9996, Await.broadcast("ACK_RET_CHECK_PASSWORD").getIntExtra("result", -1));
	}

	@Test
	public void offlineDeviceGivesNetworkError() throws Exception {
		CameraServer.setOnline(CAMERA, false);
		p2p.requestNpcSettings(CAMERA, "123456");
		// The offline answer comes after the server's one-second delay, within Await's 5 s.
		assertEquals(9998, Await.broadcast("ACK_RET_GET_NPC_SETTINGS").getIntExtra("result", -1));
	}

	@Test
	public void withoutServerRequestsGiveNetworkError() throws Exception {
		// Disconnects first, so the requests below go out with no server connection.
		p2p.disconnect();
		p2p.setMotion(CAMERA, "123456", 0);
		assertEquals(9998, Await.broadcast("ACK_RET_SET_MOTION").getIntExtra("result", -1));
		P2PManager.setAutomaticUpgrade(CAMERA, "123456", 0);
		// This ack carries its code under state, not result.
		assertEquals(9998, Await.broadcast("ACK_RET_GET_AUTOMATIC_UPGRADE").getIntExtra("state", -1));
	}
}
