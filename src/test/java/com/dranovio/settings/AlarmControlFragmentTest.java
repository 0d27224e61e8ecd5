package com.dranovio.settings;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.dranovio.activity.AlarmPushAccountActivity;
import com.dranovio.activity.HumitureActivity;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmControlFragmentTest {

	/** Opens the control screen of the camera and its alarm page, and waits for the page to load. */
	static AlarmControlFragment alarmPage(ActivityController<MainControlActivity>[] hostOut, String id) throws Exception {
		// Destroys the previous control screen so that only one host listens to the camera.
		if (hostOut[0] != null)
			hostOut[0].pause().stop().destroy();
		// Uses the "pw" + id password that the other tests treat as correct.
		Intent intent = new Intent(MyApp.instance, MainControlActivity.class).putExtra("contact", contact(id, "pw" + id));
		hostOut[0] = Robolectric.buildActivity(MainControlActivity.class, intent).setup();
		MainControlActivity host = hostOut[0].get();
		// The menu row only exists once the menu page is attached.
		until(() -> host.findViewById(R.id.alarm_control) != null);
		host.findViewById(R.id.alarm_control).performClick();
		until(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragContainer) instanceof AlarmControlFragment);
		AlarmControlFragment page = (AlarmControlFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
		// The page counts as loaded once both progress bars are gone and the PIR icon shows.
		until(() -> page.motionProgress.getVisibility() == View.GONE && page.emailProgress.getVisibility() == View.GONE
				&& page.pirImage.getVisibility() == View.VISIBLE);
		return page;
	}

	/** Each switch reaches the camera; the page shows the new state, and shows it again when reopened. */
	@Test
	public void eachSettingReachesTheCameraAndShows() throws Exception {
		camera("6000501");
		// A generic array can only be created raw, hence the unchecked warning.
		@SuppressWarnings("unchecked")
		ActivityController<MainControlActivity>[] host = new ActivityController[1];
		AlarmControlFragment page = alarmPage(host, "6000501");
		until(() -> page.alarmAccounts != null);
		// "Unbound" shows while no alarm account is bound.
		assertEquals(page.getString(R.string.unbound), page.emailText.getText().toString());

		page.buzzerLayout.performClick();
		// Each wait also covers the row being enabled again, since a second tap while a request is
		// out would be lost.
		until(() -> page.buzzerState == 1 && page.buzzerTimeLayout.getVisibility() == View.VISIBLE);
		page.radioThree.performClick();
		until(() -> page.buzzerState == 3 && page.buzzerLayout.isEnabled());
		page.motionLayout.performClick();
		until(() -> page.motionState == 0 && page.motionLayout.isEnabled());
		page.soundLayout.performClick();
		// Sound is tapped twice: the first tap hides the sensitivity row, and the second brings
		// back level 5 before a grid item is picked.
		until(() -> page.soundLevel == 128 && page.soundSensitivityLayout.getVisibility() == View.GONE);
		page.soundLayout.performClick();
		until(() -> page.soundLevel == 5);
		// Grid position 7 is level 8, because positions count from level 1 (7 + 1 = 8).
		page.soundGrid.performItemClick(null, 7, 7);
		until(() -> page.soundLevel == 8);
		page.pirLayout.performClick();
		until(() -> !page.pirOff && page.pirProgress.getVisibility() == View.GONE);
		page.alarmSwitchLayout.performClick();
		until(() -> !page.receiveAlarmOff);
		page.humitureLayout.performClick();
		until(() -> page.humitureState == 1 && page.setHumitureLayout.getVisibility() == View.VISIBLE);

		page.addAlarmItem.performClick();
		assertEquals(AlarmPushAccountActivity.class.getName(), shadowOf(host[0].get()).getNextStartedActivity().getComponent().getClassName());
		page.setHumitureLayout.performClick();
		assertEquals(HumitureActivity.class.getName(), shadowOf(host[0].get()).getNextStartedActivity().getComponent().getClassName());

		// Reopening builds a new host and page, so the values below come back from the camera and
		// not from the old fragment.
		AlarmControlFragment again = alarmPage(host, "6000501");
		until(() -> again.soundLevel == 8 && again.humitureState == 1 && !again.receiveAlarmOff);
		assertEquals(3, again.buzzerState);
		assertEquals(0, again.motionState);
		assertFalse(again.pirOff);
	}

	/** A sub-screen stops the control screen; back on the page, a switch still hears the camera. */
	@Test
	@SuppressWarnings("unchecked")
	public void pageHearsTheCameraAfterASubScreenCloses() throws Exception {
		camera("6000504");
		ActivityController<MainControlActivity>[] host = new ActivityController[1];
		AlarmControlFragment page = alarmPage(host, "6000504");
		until(() -> page.alarmAccounts != null);
		page.addAlarmItem.performClick();
		// A pause and stop followed by a restart and resume match a sub-screen covering and then
		// leaving the control screen.
		host[0].pause().stop();
		host[0].restart().resume();
		page.motionLayout.performClick();
		until(() -> page.motionState == 0 && page.motionLayout.isEnabled());
	}

	/** At density 1.5 a sensitivity three columns on (5 to 8) scrolls the row by three 100 dp columns. */
	@Test
	@Config(qualifiers = "hdpi")
	@SuppressWarnings("unchecked")
	public void soundRowScrollsByColumnsAtAnyDensity() throws Exception {
		camera("6000505");
		AlarmControlFragment page = alarmPage(new ActivityController[1], "6000505");
		until(() -> page.soundLevel == 5 && page.soundLayout.isEnabled());
		int before = page.soundScroll.getScrollX();
		page.soundGrid.performItemClick(null, 7, 7);
		until(() -> page.soundLevel == 8);
		// 3 columns × 100 dp × 1.5 = 450 px.
		assertEquals(450, page.soundScroll.getScrollX() - before);
	}

	/** The camera is unreachable at first (9998): the page asks again and loads once it answers. */
	@Test
	@SuppressWarnings("unchecked")
	public void resendsWhileTheCameraIsUnreachable() throws Exception {
		camera("6000502");
		CameraServer.setOnline("6000502", false);
		// Brings the camera back after 1.5 s while alarmPage is already waiting, so the page has
		// to resend its request.
		new Thread(() -> {
			try {
				Thread.sleep(1500);
				CameraServer.setOnline("6000502", true);
			} catch (Exception e) {
			}
		}).start();
		AlarmControlFragment page = alarmPage(new ActivityController[1], "6000502");
		assertEquals(1, page.motionState);
	}

	/** A camera without alarm accounts: their rows stay off, so nothing reads the missing list. */
	@Test
	@SuppressWarnings("unchecked")
	public void accountRowsStayOffWithoutAlarmAccounts() throws Exception {
		camera("6000503");
		// The camera refuses the request for bound alarm accounts, so the page gets no list.
		CameraServer.setUnsupported("6000503", "ACK_RET_GET_BIND_ALARM_ID");
		AlarmControlFragment page = alarmPage(new ActivityController[1], "6000503");
		// The humiture row is waited on as the last one to finish loading.
		until(() -> page.humitureProgress.getVisibility() == View.GONE);
		assertFalse(page.addAlarmItem.isClickable());
		assertFalse(page.alarmSwitchLayout.isClickable());
	}
}
