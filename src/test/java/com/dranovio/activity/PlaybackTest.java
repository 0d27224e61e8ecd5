package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dranovio.CallNotifier;
import com.dranovio.MonitorActivity;
import com.dranovio.PlayBackListActivity;
import com.dranovio.Wait;
import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	@Test
	public void pickDeviceListItsFilesAndStartPlayback() throws Exception {
		CameraServer.start();
		CameraServer.addCamera("1058101", "123456");
		// The same id "1000008" is used for the connection, NetworkState and the contact's
		// networkName, and the three are kept equal.
		assertTrue(P2PManager.getInstance().connect("1000008", 1, 2));
		NetworkState.networkName = "1000008";
		Contact contact = new Contact();
		contact.contactId = "1058101";
		contact.contactPassword = "123456";
		contact.contactName = "Hall";
		contact.networkName = "1000008";
		AlarmDataUtil.insertContact(MyApp.instance, contact);
		new DeviceManager();

		PlaybackSelectActivity select = Robolectric.buildActivity(PlaybackSelectActivity.class).setup().get();
		ListView devices = (ListView) select.findViewById(R.id.list_device);
		devices.performItemClick(null, 0, 0);
		Intent intent = shadowOf(select).getNextStartedActivity();
		assertEquals(PlayBackListActivity.class.getName(), intent.getComponent().getClassName());

		PlayBackListActivity list = Robolectric.buildActivity(PlayBackListActivity.class, intent).setup().get();
		final ListView files = (ListView) list.findViewById(R.id.list_record);
		// The record list fills in asynchronously, so the test waits until both files the camera
		// offers are listed.
		Wait.until(() -> files.getAdapter().getCount() == 2);
		assertEquals(View.GONE, list.findViewById(R.id.layout_loading).getVisibility());
		assertEquals("disc1/2024-01-01_08-00-00_M.av", files.getAdapter().getItem(0));

		files.performItemClick(null, 0, 0);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// A call state of 1 while the loading dialog shows, and 0 later, mark a call in progress
		// and an idle line.
		assertEquals(1, CallNotifier.getCallState());
		// the camera is ready: the recording shows on the video screen, without a new call
		Wait.until(() -> !loading.isShowing());
		Intent monitor = shadowOf(list).getNextStartedActivity();
		assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
		assertEquals("1058101", monitor.getStringExtra("callId"));
		// The recording is opened as an incoming, not outgoing, call on the video screen.
		assertFalse(monitor.getBooleanExtra("isOutCall", false));

		// a camera that can't be reached rejects: the dialog closes, the call ends
		CameraServer.setOnline("1058101", false);
		// Item 1 is used for both the rejected and the cancelled request, so the only difference
		// between them is whether the camera is online.
		files.performItemClick(null, 1, 1);
		Dialog rejected = ShadowDialog.getLatestDialog();
		Wait.until(() -> !rejected.isShowing() && CallNotifier.getCallState() == 0);
		// back while loading hangs up, and the call state is idle again
		CameraServer.setOnline("1058101", true);
		files.performItemClick(null, 1, 1);
		Dialog again = ShadowDialog.getLatestDialog();
		// The back key is sent to the dialog itself, because it has focus while loading.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(again.isShowing());
		assertEquals(0, CallNotifier.getCallState());
		// P2PManager is a singleton, so its connection would otherwise outlive this test.
		P2PManager.getInstance().disconnect();
	}
}
