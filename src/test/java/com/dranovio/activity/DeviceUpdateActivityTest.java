package com.dranovio.activity;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.babycam.R;
import com.dranovio.settings.ControlMainFragment;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateActivityTest {

	/** Opens the update screen from the control menu's check_device_update row. */
	static DeviceUpdateActivity open(String id) throws Exception {
		// The update row lives in ControlMainFragment, so the test waits for it before clicking.
		MainControlActivity host = Robolectric.buildActivity(MainControlActivity.class,
				new Intent().putExtra("contact", contact(id, "pw" + id))).setup().get();
		until(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragContainer) instanceof ControlMainFragment);
		host.findViewById(R.id.check_device_update).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, intent).setup().get();
		// The content text becomes visible once the camera has answered the version check.
		until(() -> update.contentText.getVisibility() == View.VISIBLE);
		return update;
	}

	@Test
	public void updatesTheCameraRetryingAfterAFailure() throws Exception {
		camera("7000201");
		DeviceUpdateActivity update = open("7000201");
		// Arguments are the new version and then the current one: 13.0.2 over 13.0.1.
		assertEquals(update.getString(R.string.device_update_new, "13.0.2", "13.0.1"), update.contentText.getText().toString());
		assertEquals(update.getString(R.string.update_now), update.button1Text.getText().toString());
		assertEquals(View.VISIBLE, update.button2Layout.getVisibility());

		// the camera goes offline: the update fails and offers a retry
		CameraServer.setOnline("7000201", false);
		update.button1Text.performClick();
		until(() -> update.getString(R.string.device_update_failed).equals(update.contentText.getText().toString()));
		assertEquals(update.getString(R.string.update_retry), update.button1Text.getText().toString());
		CameraServer.setOnline("7000201", true);
		update.button1Text.performClick();
		until(() -> update.getString(R.string.device_update_done).equals(update.contentText.getText().toString()));

		// A second screen reading 13.0.2 as the latest shows the camera kept the update.
		DeviceUpdateActivity again = open("7000201");
		assertEquals(again.getString(R.string.device_update_latest, "13.0.2"), again.contentText.getText().toString());
		again.button1Text.performClick();
		// Advances the main looper clock by one second so the delayed finish runs.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(again.isFinishing());
	}
}
