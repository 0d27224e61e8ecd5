package com.dranovio.activity;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dranovio.babycam.R;
import com.dranovio.global.DeviceManager;
import com.dranovio.global.MyApp;
import com.dranovio.settings.AlarmControlFragment;
import com.dranovio.settings.ControlMainFragment;
import com.dranovio.settings.ControlPage;
import com.dranovio.settings.DefenceAreaControlFragment;
import com.dranovio.settings.LoadingFragment;
import com.dranovio.settings.SecurityControlFragment;

@RunWith(RobolectricTestRunner.class)
public class MainControlActivityTest {

	/**
	 * Builds and sets up the control screen for the given contact, passing the "type" extra as 2.
	 */
	private static MainControlActivity open(String id, String password) {
		Intent intent = new Intent(MyApp.instance, MainControlActivity.class).putExtra("contact", contact(id, password)).putExtra("type", 2);
		return Robolectric.buildActivity(MainControlActivity.class, intent).setup().get();
	}

	/**
	 * Returns the fragment that fills fragContainer, or null before any page has been added.
	 */
	private static Fragment page(MainControlActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
	}

	/** A menu row opens its page after the loading page; back and REPLACE_MAIN_CONTROL return to the menu. */
	@Test
	public void menuRowsOpenTheirPagesAndComeBack() throws Exception {
		camera("6000401");
		MainControlActivity host = open("6000401", "pw6000401");
		until(() -> page(host) instanceof ControlMainFragment);

		host.findViewById(R.id.alarm_control).performClick();
		// Runs one main-looper task at a time so the check below sees the loading page before the
		// alarm page replaces it.
		while (page(host) instanceof ControlMainFragment)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(page(host) instanceof LoadingFragment);
		until(() -> page(host) instanceof AlarmControlFragment);
		host.onBackPressed();
		until(() -> page(host) instanceof ControlMainFragment);

		host.findViewById(R.id.defenceArea_control).performClick();
		until(() -> page(host) instanceof DefenceAreaControlFragment);
		// The broadcast goes through the host's own context and brings the menu back from
		// whichever page is shown.
		host.sendBroadcast(new Intent("com.dranovio.babycam.REPLACE_MAIN_CONTROL"));
		until(() -> page(host) instanceof ControlMainFragment);
		// The menu brought back by the broadcast keeps the screen open; only a back press from the
		// menu finishes it.
		assertTrue(!host.isFinishing());
		host.onBackPressed();
		assertTrue(host.isFinishing());
	}

	/** After the device password is changed from the security page, the next page loads with it. */
	@Test
	public void nextPageUsesTheChangedDevicePassword() throws Exception {
		camera("6000403");
		new DeviceManager();
		MainControlActivity host = open("6000403", "pw6000403");
		until(() -> page(host) instanceof ControlMainFragment);
		host.findViewById(R.id.security_control).performClick();
		until(() -> page(host) instanceof SecurityControlFragment);
		host.findViewById(R.id.change_password).performClick();
		// Android hands the next screen a copy of the intent, not the control screen's contact
		Parcel parcel = Parcel.obtain();
		// Writing the intent to a parcel and reading it back breaks object identity, so a password
		// saved on the modify screen cannot reach the host through a shared Contact.
		shadowOf(host).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ModifyNpcPasswordActivity modify = Robolectric.buildActivity(ModifyNpcPasswordActivity.class,
				Intent.CREATOR.createFromParcel(parcel)).setup().get();
		((TextView) modify.findViewById(R.id.old_pwd)).setText("pw6000403");
		((TextView) modify.findViewById(R.id.new_pwd)).setText("777");
		((TextView) modify.findViewById(R.id.re_new_pwd)).setText("777");
		modify.findViewById(R.id.save).performClick();
		until(modify::isFinishing);
		host.onBackPressed();
		until(() -> page(host) instanceof ControlMainFragment);
		host.findViewById(R.id.alarm_control).performClick();
		// The progress bar is gone only after the alarm request succeeds, and it succeeds only if
		// it carries the new password "777".
		until(() -> page(host) instanceof AlarmControlFragment
				&& host.findViewById(R.id.progressBar_motion).getVisibility() == View.GONE);
	}

	/** A page's request with a wrong device password (9999) shows the fault page. */
	@Test
	public void wrongDevicePasswordShowsTheFaultPage() throws Exception {
		camera("6000402");
		// The menu still opens with the wrong password, because it is only checked once a page
		// sends its first request.
		MainControlActivity host = open("6000402", "wrong");
		until(() -> page(host) instanceof ControlMainFragment);
		host.findViewById(R.id.alarm_control).performClick();
		// Waits on ControlPage, not AlarmControlFragment, because the fault text is read from the
		// default_text view of the ControlPage shown.
		until(() -> page(host) instanceof ControlPage);
		assertEquals(host.getString(R.string.password_error),
				((TextView) page(host).getView().findViewById(R.id.default_text)).getText().toString());
	}
}
