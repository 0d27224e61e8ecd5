package com.dranovio.activity;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class DefenceAreaControlActivityTest {

	/**
	 * Each call builds a new screen for the same camera; the password is "pw" plus the id, e.g.
	 * "pw6000301".
	 */
	private static DefenceAreaControlActivity open(String id) {
		Intent intent = new Intent(MyApp.instance, DefenceAreaControlActivity.class).putExtra("contact", contact(id, "pw" + id));
		return Robolectric.buildActivity(DefenceAreaControlActivity.class, intent).setup().get();
	}

	/**
	 * A key's learned state shows only as its text colour: black for learned, gray for not.
	 */
	private static int color(DefenceAreaControlActivity page, int id) {
		return page.<android.widget.TextView>findViewById(id).getCurrentTextColor();
	}

	/** Learns keys 2 and 3 of zone 1 with the confirm dialog, clears key 3, then clears the
	 * zone with a long press. */
	@Test
	public void learnsAKeyAndClearsAZone() throws Exception {
		camera("6000301");
		DefenceAreaControlActivity page = open("6000301");
		int black = page.getResources().getColor(R.color.text_color_black);
		int gray = page.getResources().getColor(R.color.text_color_gray);
		// Colours mean nothing until the zone states have arrived and the progress is gone.
		until(() -> page.zoneProgress0.getVisibility() == android.view.View.GONE);
		assertEquals(gray, color(page, R.id.one2));

		page.findViewById(R.id.one2).performClick();
		// button1 confirms the dialog; nothing is sent before that.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> color(page, R.id.one2) == black);
		assertEquals(page.getString(R.string.learning_success), ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.one3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> color(page, R.id.one3) == black);
		// Clicking a learned key again and confirming clears it.
		page.findViewById(R.id.one3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> color(page, R.id.one3) == gray);

		// A fresh screen reads the zones back from the camera, so this checks what the camera
		// kept.
		DefenceAreaControlActivity again = open("6000301");
		until(() -> color(again, R.id.one2) == black);
		assertEquals(gray, color(again, R.id.one3));
		// A long press on the zone header clears every key of that zone.
		again.findViewById(R.id.change_defence_area1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> color(again, R.id.one2) == gray);
		assertEquals(again.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
	}

	/** An offline camera answers 9998: the request is sent again until the camera answers. */
	@Test
	public void resendsWhileTheCameraIsUnreachable() throws Exception {
		camera("6000302");
		CameraServer.setOnline("6000302", false);
		DefenceAreaControlActivity page = open("6000302");
		// The camera stays offline for 1.5 s so the first request fails; the progress can only
		// hide after a resend gets through.
		Thread.sleep(1500);
		CameraServer.setOnline("6000302", true);
		until(() -> page.zoneProgress0.getVisibility() == android.view.View.GONE);
	}

	@Test
	public void aCameraWithoutDefenceAreasSaysSo() throws Exception {
		camera("6000303");
		CameraServer.setUnsupported("6000303", "ACK_RET_GET_DEFENCE_AREA");
		DefenceAreaControlActivity page = open("6000303");
		until(() -> page.getString(R.string.not_support).equals(ShadowToast.getTextOfLatestToast()));
		// An unsupported camera leaves the page in its loading state.
		assertEquals(android.view.View.VISIBLE, page.zoneProgress0.getVisibility());
	}
}
