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
import org.robolectric.shadows.ShadowToast;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class HumitureActivityTest {

	private static HumitureActivity open(String id) {
		Intent intent = new Intent(MyApp.instance, HumitureActivity.class).putExtra("contact", contact(id, "pw" + id));
		return Robolectric.buildActivity(HumitureActivity.class, intent).setup().get();
	}

	/** The humidity wheels list 10..70 and 30..90: what they show is what reaches the camera. */
	@Test
	public void wheelsSetTheHumidityThresholdsTheCameraKeeps() throws Exception {
		camera("6000101");
		HumitureActivity page = open("6000101");
		// Waits for both the humidity and the temperature before reading anything.
		until(() -> page.humidityText.getText().toString().equals("50%") && page.temperatureText.length() > 0);
		assertEquals("24\u2103", page.temperatureText.getText().toString());
		// Item 20 of 10..70 is 30%, and item 40 of 30..90 is 70%.
		assertEquals(20, page.lowHumidityWheel.getCurrentItem());
		assertEquals(40, page.highHumidityWheel.getCurrentItem());

		page.findViewById(R.id.set_humidity_relative).performClick();
		page.lowHumidityWheel.setCurrentItem(25);
		page.highHumidityWheel.setCurrentItem(50);
		// Item 25 of the low wheel is 10 + 25 = 35%.
		assertEquals(page.getString(R.string.lowest_humidity) + "35%", page.lowHumidityText.getText().toString());
		page.findViewById(R.id.humidity_set).performClick();
		// The dialog going away means the camera answered; item 50 of 30..90 is 80%.
		until(() -> page.loadingDialog == null && page.highHumidityText.getText().toString().endsWith("80%"));

		HumitureActivity again = open("6000101");
		until(() -> again.humidityTitle.getText().toString().contains("80%"));
		// A fresh screen puts the wheels where the camera's stored thresholds are.
		assertEquals(25, again.lowHumidityWheel.getCurrentItem());
		assertEquals(50, again.highHumidityWheel.getCurrentItem());
	}

	/** A camera without the humidity setting: the loading dialog closes and says so. */
	@Test
	public void unsupportedSetClosesTheDialog() throws Exception {
		camera("6000102");
		CameraServer.setUnsupported("6000102", "SET_HUMIDITY");
		HumitureActivity page = open("6000102");
		until(() -> page.humidityText.length() > 0);
		page.lowHumidityWheel.setCurrentItem(25);
		page.findViewById(R.id.humidity_set).performClick();
		// The dialog must close on an unsupported answer too, not only on success.
		until(() -> page.loadingDialog == null);
		assertEquals(page.getString(R.string.not_support), ShadowToast.getTextOfLatestToast());
	}
}
