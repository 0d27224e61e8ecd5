package com.dranovio;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

/** For the device control tests: the stand-in camera server in-process, the app connected to it. */
public final class ControlRig {

	/** Starts the server, connects the P2P layer as account 1000001, and adds a fresh camera. */
	public static void camera(String id) throws Exception {
		// Other test runs on this machine may hold the port for a while.
		for (int i = 0; ; i++) {
			try {
				CameraServer.start();
				break;
			} catch (java.net.BindException e) {
				// Gives up after about 300 one-second tries, roughly five minutes.
				assertTrue("port busy", i < 300);
				Thread.sleep(1000);
			}
		}
		NetworkState.networkName = "1000001";
		// A connection already up is reused rather than opened again.
		if (!P2PManager.getInstance().isConnected())
			assertTrue(P2PManager.getInstance().connect("1000001", 1, 2));
		// The password follows from the id: camera 1058201 gets pw1058201.
		CameraServer.addCamera(id, "pw" + id);
	}

	public static Contact contact(String id, String password) {
		Contact contact = new Contact();
		contact.contactId = id;
		contact.contactPassword = password;
		contact.contactName = id;
		return contact;
	}

	/** Runs the main looper until the condition holds (the camera's answers arrive on it). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// Fails 8 s after the start. The 10 ms sleep leaves the server thread time to answer.
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
