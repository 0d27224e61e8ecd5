package com.dranovio.settings;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.contact;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.activity.MainControlActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;

@RunWith(RobolectricTestRunner.class)
public class DefenceAreaControlFragmentTest {

	/**
	 * Opens the defence page from the control menu and returns it only after areaProgress1 is
	 * GONE, because callers read key colours straight away.
	 */
	private static DefenceAreaControlFragment open(MainControlActivity host) throws Exception {
		until(() -> host.findViewById(R.id.defenceArea_control) != null);
		host.findViewById(R.id.defenceArea_control).performClick();
		// The fragment in fragContainer is checked before the cast below, so the cast cannot meet
		// another page.
		until(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragContainer) instanceof DefenceAreaControlFragment);
		DefenceAreaControlFragment page = (DefenceAreaControlFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
		until(() -> page.areaProgress1.getVisibility() == View.GONE);
		return page;
	}

	/**
	 * The control menu's defence page: a tap opens zone 1 to its full height; learns keys 2 and 3
	 * (confirm), clears key 2, then clears the zone (long press).
	 */
	@Test
	public void learnsAKeyAndClearsAZone() throws Exception {
		// This test uses its own camera id and password, distinct from the 6000602 of the other
		// test.
		camera("6000601");
		Intent intent = new Intent(MyApp.instance, MainControlActivity.class).putExtra("contact", contact("6000601", "pw6000601"));
		MainControlActivity host = Robolectric.buildActivity(MainControlActivity.class, intent).setup().get();
		DefenceAreaControlFragment page = open(host);
		int black = host.getResources().getColor(R.color.text_color_black);
		int gray = host.getResources().getColor(R.color.text_color_gray);
		// Key 2 of zone 1 starts gray. Below, learning a key turns it black and clearing it turns
		// it gray again.
		assertEquals(gray, page.areaKey1_2.getCurrentTextColor());
		// The expanded zone height in pixels. The wait also needs areaBusy1 false, so the key taps
		// come after zone 1 has finished opening.
		int open = (int) host.getResources().getDimension(R.dimen.defen_area_expand_view_height);
		page.changeArea1.performClick();
		until(() -> page.areaContent1.getLayoutParams().height == open && !page.areaBusy1);

		page.areaKey1_2.performClick();
		// button1_text is the dialog's confirm button. Every key tap asks before it acts.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> page.areaKey1_2.getCurrentTextColor() == black);
		assertEquals(host.getString(R.string.learning_success), ShadowToast.getTextOfLatestToast());
		page.areaKey1_3.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> page.areaKey1_3.getCurrentTextColor() == black);
		// Tapping a key that is already learned clears it.
		page.areaKey1_2.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> page.areaKey1_2.getCurrentTextColor() == gray);

		// Leaving the page and opening it again checks that the state persists: key 2 stays
		// cleared and key 3 stays learned.
		host.onBackPressed();
		DefenceAreaControlFragment again = open(host);
		TextView key = again.areaKey1_3;
		assertEquals(gray, again.areaKey1_2.getCurrentTextColor());
		assertEquals(black, key.getCurrentTextColor());
		// A long press on the zone header clears the whole zone, so the learned key 3 turns gray.
		again.changeArea1.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		until(() -> key.getCurrentTextColor() == gray);
		assertEquals(host.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
	}

	/** The screen pauses and resumes with the page on it: a key still learns. */
	@Test
	public void pageHearsTheCameraAfterAPause() throws Exception {
		camera("6000602");
		Intent intent = new Intent(MyApp.instance, MainControlActivity.class).putExtra("contact", contact("6000602", "pw6000602"));
		ActivityController<MainControlActivity> controller = Robolectric.buildActivity(MainControlActivity.class, intent).setup();
		DefenceAreaControlFragment page = open(controller.get());
		// The page was opened before the pause, so this same fragment must still get the camera's
		// answer after the resume.
		controller.pause().resume();
		page.areaKey1_2.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		int black = controller.get().getResources().getColor(R.color.text_color_black);
		until(() -> page.areaKey1_2.getCurrentTextColor() == black);
	}
}
