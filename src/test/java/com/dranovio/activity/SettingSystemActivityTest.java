package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.Screens;
import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingSystemActivityTest {

	@After
	public void closeScreens() {
		// Closes the screens opened through Screens.open, so none carries into the next test.
		Screens.closeAll();
	}

	@Test
	public void settingsTabRowsOpenTheirScreens() {
		Account account = new Account();
		account.accountId = "1000001";
		AccountManager.saveAccount(MyApp.instance, account);
		MainActivity main = Screens.open(MainActivity.class, null);
		main.findViewById(R.id.tab_setting).performClick();
		// The tab switch posts work to the main looper, and the setting rows can only be tapped
		// after it has run.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.settingRelative).performClick();
		assertEquals(SettingSystemActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.aboutRelative).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchesAreStoredAndRowsOpenTheBellAndIntervalScreens() {
		// Set before the screen opens, so the auto-start flag asserted below is stored for
		// "1000001".
		NetworkState.networkName = "1000001";
		SettingSystemActivity settings = Screens.open(SettingSystemActivity.class, null);
		// Each switch is tapped once, so every assertion below reads the opposite of its default.
		settings.findViewById(R.id.show_notify_img).performClick();
		settings.findViewById(R.id.auto_start_img).performClick();
		settings.findViewById(R.id.alarm_mute_img).performClick();
		settings.findViewById(R.id.alarm_vibrate_img).performClick();
		assertFalse(PreferenceHelper.isShowNotify(settings));
		assertTrue(PreferenceHelper.isAutoStartFor(settings, "1000001"));
		assertEquals(0, PreferenceHelper.getAMuteState(settings));
		assertEquals(0, PreferenceHelper.getAVibrateState(settings));
		// Drawables are compared by the resource id they were created from, not by instance.
		assertEquals(R.drawable.ic_checkbox_off, shadowOf(settings.notifyImage.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_checkbox_on, shadowOf(settings.autoStartImage.getDrawable()).getCreatedFromResId());

		settings.findViewById(R.id.call_bell_relative).performClick();
		Intent bell = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingBellRingActivity.class.getName(), bell.getComponent().getClassName());
		// The bell screen is shared: type 0 is the call bell row and type 1 the alarm bell row.
		assertEquals(0, bell.getIntExtra("type", -1));
		settings.findViewById(R.id.alarm_bell_relative).performClick();
		assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("type", -1));
		settings.findViewById(R.id.alarm_interval_relative).performClick();
		assertEquals(AlarmSetActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
