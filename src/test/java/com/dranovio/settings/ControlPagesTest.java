package com.dranovio.settings;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.activity.DeviceUpdateActivity;
import com.dranovio.activity.MainControlActivity;
import com.dranovio.activity.ModifyNpcPasswordActivity;
import com.dranovio.activity.ModifyNpcVisitorPasswordActivity;
import com.dranovio.babycam.R;
import com.dranovio.storage.Contact;

import stubs.CameraServer;

/** The pages of the control screen, opened from its menu, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class ControlPagesTest {

	/**
	 * The intent has no component; buildActivity fills it in.
	 */
	static MainControlActivity host(String id, String password) {
		Intent intent = new Intent().putExtra("contact", contact(id, password));
		return Robolectric.buildActivity(MainControlActivity.class, intent).setup().get();
	}

	static Fragment page(MainControlActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
	}

	/** Goes back to the menu, if not there, and taps the row; returns the page it opens. */
	static <T extends Fragment> T open(MainControlActivity host, int row, Class<T> type) throws Exception {
		// A back press on the menu itself would finish the screen, so it is only sent from another
		// page.
		if (!(page(host) instanceof ControlMainFragment)) {
			host.onBackPressed();
		}
		until(() -> page(host) instanceof ControlMainFragment);
		page(host).getView().findViewById(row).performClick();
		until(() -> type.isInstance(page(host)));
		return type.cast(page(host));
	}

	/**
	 * The text of the latest toast, or null if none has been shown.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void timePageShowsAndSetsTheCameraTimeAndZone() throws Exception {
		camera("7000101");
		MainControlActivity host = host("7000101", "pw7000101");
		TimeControlFragment time = open(host, R.id.time_control, TimeControlFragment.class);
		until(() -> time.timeText.getVisibility() == View.VISIBLE && time.urbanTitleLayout.getVisibility() == View.VISIBLE);
		// The camera reports timezone wheel item 8.
		assertEquals(8, time.timezoneWheel.getCurrentItem());
		// Wheel indices map to 2030-05-06 07:08: year 20 is 2030, month 4 and day 5 are 05 and 06,
		// hour 7 and minute 8 are 07 and 08.
		time.yearWheel.setCurrentItem(20);
		time.monthWheel.setCurrentItem(4);
		time.dayWheel.setCurrentItem(5);
		time.hourWheel.setCurrentItem(7);
		time.minuteWheel.setCurrentItem(8);
		time.settingTimeLayout.performClick();
		until(() -> time.settingTimeLayout.isEnabled());
		assertEquals("2030-05-06 07:08", time.timeText.getText().toString());
		time.timezoneWheel.setCurrentItem(3);
		time.setTimezoneButton.performClick();
		// Setting the timezone has no progress view, so the success toast is what is waited on.
		until(() -> text(R.string.modify_success).equals(toast()));

		TimeControlFragment again = open(host, R.id.time_control, TimeControlFragment.class);
		// A new page reads the time and timezone back from the camera.
		until(() -> "2030-05-06 07:08".equals(again.timeText.getText().toString()) && again.timezoneWheel.getCurrentItem() == 3);
	}

	/** The screen pauses and resumes with the time page on it: the page still hears the camera. */
	@Test
	public void timePageHearsTheCameraAfterAPause() throws Exception {
		camera("7000110");
		ActivityController<MainControlActivity> controller = Robolectric.buildActivity(MainControlActivity.class,
				new Intent().putExtra("contact", contact("7000110", "pw7000110"))).setup();
		TimeControlFragment time = open(controller.get(), R.id.time_control, TimeControlFragment.class);
		until(() -> time.settingTimeLayout.isEnabled());
		// Pausing and resuming with the time page shown must not cut the page off from the
		// camera's replies.
		controller.pause().resume();
		time.settingTimeLayout.performClick();
		until(() -> time.settingTimeLayout.isEnabled());
	}

	@Test
	public void videoPageSetsFormatVolumeAndImageReverse() throws Exception {
		camera("7000102");
		MainControlActivity host = host("7000102", "pw7000102");
		VideoControlFragment video = open(host, R.id.video_control, VideoControlFragment.class);
		until(() -> video.volumeSeek.isEnabled() && video.videoFormatProgress.getVisibility() == View.GONE
				&& video.imageReverseProgress.getVisibility() == View.GONE);
		assertEquals(0, video.videoFormat);
		assertEquals(5, video.volumeSeek.getProgress());
		assertTrue(video.reverseOff);

		video.radioOne.performClick();
		// The radio buttons are disabled at once while the format request is out.
		assertFalse(video.radioTwo.isEnabled());
		until(() -> video.radioTwo.isEnabled());
		video.volumeSeek.setProgress(7);
		// setProgress alone sends nothing, so the listener is called as it would be when a finger
		// lifts.
		shadowOf(video.volumeSeek).getOnSeekBarChangeListener().onStopTrackingTouch(video.volumeSeek);
		until(() -> video.volumeSeek.isEnabled());
		video.imageReverseLayout.performClick();
		until(() -> !video.reverseOff);

		VideoControlFragment again = open(host, R.id.video_control, VideoControlFragment.class);
		until(() -> again.volumeSeek.isEnabled() && again.imageReverseProgress.getVisibility() == View.GONE);
		assertEquals(1, again.videoFormat);
		assertEquals(7, again.volumeSeek.getProgress());
		assertFalse(again.reverseOff);
	}

	@Test
	public void sdCardPageShowsCapacityAndFormats() throws Exception {
		camera("7000103");
		MainControlActivity host = host("7000103", "pw7000103");
		SdCardFragment sd = open(host, R.id.sd_card_control, SdCardFragment.class);
		until(() -> "8000M".equals(sd.sdCapacityView.getText().toString()));
		assertEquals("6000M", sd.sdRemainView.getText().toString());
		assertEquals(16, sd.formatTarget);

		sd.sdFormatLayout.performClick();
		// Confirms the format dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> sd.sdStatusText.getVisibility() == View.VISIBLE);
		assertEquals(text(R.string.sd_format_success), sd.sdStatusText.getText().toString());
		// After formatting, the capacity rows are hidden and only the status text shows.
		assertEquals(View.GONE, sd.sdContentLayout.getVisibility());

		SdCardFragment again = open(host, R.id.sd_card_control, SdCardFragment.class);
		// After the format, the remaining space equals the 8000M capacity.
		until(() -> "8000M".equals(again.sdRemainView.getText().toString()));
	}

	@Test
	public void recordPageReadsAndSetsTheRecordSettings() throws Exception {
		camera("7000104");
		MainControlActivity host = host("7000104", "pw7000104");
		RecordControlFragment record = open(host, R.id.record_control, RecordControlFragment.class);
		until(() -> record.remoteRecordImage.getVisibility() == View.VISIBLE && record.radioTwo.isEnabled()
				&& record.typeProgress.getVisibility() == View.GONE && record.planTimeButton.isEnabled());
		assertEquals("00:00-23:59", record.planTimeText.getText().toString());
		assertEquals(0, record.remoteRecordState);

		record.typeRadios[2].performClick();
		until(() -> record.typeProgress.getVisibility() == View.GONE);
		record.radioThree.performClick();
		until(() -> record.radioThree.isEnabled());
		// The plan time is typed straight into the text view; the button sends whatever the view
		// holds.
		record.planTimeText.setText("08:00-18:00");
		record.planTimeButton.performClick();
		until(() -> record.planTimeButton.isEnabled());
		record.getView().findViewById(R.id.remote_record).performClick();
		until(() -> record.remoteRecordState == 1 && record.remoteRecordImage.getVisibility() == View.VISIBLE);

		RecordControlFragment again = open(host, R.id.record_control, RecordControlFragment.class);
		until(() -> "08:00-18:00".equals(again.planTimeText.getText().toString()) && again.remoteRecordState == 1);
		again.typeRadios[0].performClick();
		until(() -> again.typeProgress.getVisibility() == View.GONE);
		assertEquals(text(R.string.modify_success), toast());
		RecordControlFragment third = open(host, R.id.record_control, RecordControlFragment.class);
		until(() -> third.typeProgress.getVisibility() == View.GONE && third.radioThree.isEnabled());
		// record type 0 and record time 2 are what the camera holds now
		assertEquals(0, third.recordType);
		// Drawables are compared by constant state, since each lookup returns a new instance.
		assertEquals(third.radioThree.getCompoundDrawables()[0].getConstantState(),
				host.getDrawable(R.drawable.ctl_alarm_true).getConstantState());
	}

	@Test
	public void networkPageSetsTheCameraWifi() throws Exception {
		camera("7000105");
		MainControlActivity host = host("7000105", "pw7000105");
		NetControlFragment net = open(host, R.id.net_control, NetControlFragment.class);
		until(() -> net.wifiList.getAdapter() != null && net.wifiList.getAdapter().getCount() == 2);
		assertEquals("Home", net.currentWifi.getText().toString());
		// The wrong password is tried first and then the right one, both on item 1; only the
		// second changes the camera's wifi.
		for (String password : new String[] { "wrong", "87654321" }) {
			net.wifiList.performItemClick(null, 1, 1);
			assertEquals(View.VISIBLE, net.inputLayout.getVisibility());
			((TextView) net.inputLayout.findViewById(R.id.input1)).setText(password);
			net.inputLayout.findViewById(R.id.button1_text).performClick();
			until(() -> net.progressBar.getVisibility() == View.GONE);
		}
		// The toast and the current wifi reflect the second, successful attempt.
		assertEquals(text(R.string.modify_success), toast());
		assertEquals("Office", net.currentWifi.getText().toString());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("com.dranovio.babycam.SETTING_WIFI_SUCCESS")));
	}

	/** The pages, by menu row, with what each shows once the camera has answered. */
	static final Object[][] PAGES = {
			{ R.id.time_control, TimeControlFragment.class, (Predicate<Fragment>) f -> ((TimeControlFragment) f).timeText.length() > 0 },
			{ R.id.video_control, VideoControlFragment.class, (Predicate<Fragment>) f -> ((VideoControlFragment) f).volumeSeek.isEnabled() },
			{ R.id.record_control, RecordControlFragment.class, (Predicate<Fragment>) f -> ((RecordControlFragment) f).planTimeButton.isEnabled() },
			{ R.id.net_control, NetControlFragment.class, (Predicate<Fragment>) f -> ((NetControlFragment) f).currentWifi.length() > 0 },
			{ R.id.sd_card_control, SdCardFragment.class, (Predicate<Fragment>) f -> ((SdCardFragment) f).sdCapacityView.length() > 0 } };

	@Test
	public void wrongDevicePasswordShowsTheFaultPage() throws Exception {
		camera("7000106");
		// A new screen is built for each page, because the fault page replaces the menu and the
		// screen is destroyed afterwards.
		for (Object[] p : PAGES) {
			ActivityController<MainControlActivity> controller = Robolectric.buildActivity(MainControlActivity.class,
					new Intent().putExtra("contact", contact("7000106", "wrong"))).setup();
			MainControlActivity host = controller.get();
			until(() -> page(host) instanceof ControlMainFragment);
			host.findViewById((Integer) p[0]).performClick();
			until(() -> page(host) instanceof ControlPage);
			assertEquals(text(R.string.password_error), ((ControlPage) page(host)).defaultText.getText().toString());
			controller.pause().stop().destroy();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void networkErrorSendsTheRequestAgain() throws Exception {
		camera("7000107");
		MainControlActivity host = host("7000107", "pw7000107");
		for (Object[] p : PAGES) {
			CameraServer.setOnline("7000107", false);
			// Cleared so that the 9998 result found below comes from this page's request.
			shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
			Fragment page = open(host, (Integer) p[0], (Class<? extends Fragment>) p[1]);
			// Waits for a 9998 result, which shows the request was tried while the camera was
			// offline.
			until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
					.anyMatch(i -> i.getIntExtra("result", 0) == 9998));
			CameraServer.setOnline("7000107", true);
			Predicate<Fragment> loaded = (Predicate<Fragment>) p[2];
			// The page's own loaded check from PAGES shows the request was resent and answered.
			until(() -> loaded.test(page));
		}
	}

	@Test
	public void securityPageOpensThePasswordScreensAndTogglesAutomaticUpgrade() throws Exception {
		camera("7000108");
		Contact contact = contact("7000108", "pw7000108");
		contact.contactType = 7;
		MainControlActivity host = Robolectric.buildActivity(MainControlActivity.class,
				new Intent().putExtra("contact", contact)).setup().get();
		SecurityControlFragment security = open(host, R.id.security_control, SecurityControlFragment.class);
		until(() -> security.upgradeIcon.getVisibility() == View.VISIBLE);
		// Automatic upgrade starts switched on.
		assertFalse(security.automaticUpgradeOff);
		security.automaticUpgradeLayout.performClick();
		until(() -> security.automaticUpgradeOff);

		security.changePasswordLayout.performClick();
		assertEquals(ModifyNpcPasswordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		security.changeSuperPasswordLayout.performClick();
		Intent visitor = shadowOf(host).getNextStartedActivity();
		assertEquals(ModifyNpcVisitorPasswordActivity.class.getName(), visitor.getComponent().getClassName());
		// The visitor password screen gets the contact as a serializable extra.
		assertEquals("7000108", ((Contact) visitor.getSerializableExtra("contact")).contactId);

		SecurityControlFragment again = open(host, R.id.security_control, SecurityControlFragment.class);
		until(() -> again.upgradeIcon.getVisibility() == View.VISIBLE);
		// The new page reads the automatic upgrade state back from the camera.
		assertTrue(again.automaticUpgradeOff);
	}

	@Test
	public void deviceNotSupportingIsShown() throws Exception {
		camera("7000109");
		// Both the SD capacity request and the update check are refused, so each screen has to
		// show "not supported".
		CameraServer.setUnsupported("7000109", "ACK_GET_SD_CARD_CAPACITY");
		CameraServer.setUnsupported("7000109", "ACK_RET_CHECK_DEVICE_UPDATE");
		MainControlActivity host = host("7000109", "pw7000109");
		SdCardFragment sd = open(host, R.id.sd_card_control, SdCardFragment.class);
		until(() -> sd.sdStatusText.getVisibility() == View.VISIBLE);
		assertEquals(text(R.string.not_support), sd.sdStatusText.getText().toString());

		// The update check is a menu row, so the test goes back to the menu first.
		host.onBackPressed();
		until(() -> page(host) instanceof ControlMainFragment);
		host.findViewById(R.id.check_device_update).performClick();
		DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		until(() -> text(R.string.not_support).equals(toast()));
		// Advances the main looper one second, so the update screen's delayed finish runs.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(update.isFinishing());
	}
}
