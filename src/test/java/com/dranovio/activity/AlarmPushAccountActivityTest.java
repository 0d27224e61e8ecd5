package com.dranovio.activity;

import static com.dranovio.ControlRig.camera;
import static com.dranovio.ControlRig.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.p2p.core.P2PManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmPushAccountActivityTest {

	@Test
	public void deletingAnAccountUnbindsItOnTheCamera() throws Exception {
		camera("6000201");
		// Binds two accounts, so the page lists two rows.
		P2PManager.getInstance().setBindAlarmId("6000201", "pw6000201", 2, new String[] { "1000001", "1000002" });
		Intent intent = new Intent(MyApp.instance, AlarmPushAccountActivity.class)
				.putExtra("contactId", "6000201").putExtra("contactPassword", "pw6000201");
		AlarmPushAccountActivity page = Robolectric.buildActivity(AlarmPushAccountActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.add_bar_parent);
		// Rows fill in once the camera answers, so the test polls for the count.
		until(() -> rows.getChildCount() == 2);

		rows.getChildAt(0).findViewById(R.id.delete_item).performClick();
		// Confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		// The list comes back from the camera after the change.
		until(() -> rows.getChildCount() == 1 && !page.verifyDialog.isShowing());
		// The first account is removed, leaving the second.
		assertEquals("1000002", ((TextView) rows.getChildAt(0).findViewById(R.id.alarmId_text)).getText().toString());
	}
}
