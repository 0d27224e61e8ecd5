package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.babycam.R;
import com.dranovio.storage.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class AlarmSetActivityTest {

	@Test
	public void wheelSetsTheStoredIntervalAndRecordsRowOpensTheRecords() {
		AlarmSetActivity set = Robolectric.buildActivity(AlarmSetActivity.class).setup().get();
		// The wheel item is one below the stored interval: item 29 saves 30, and a new screen
		// opens at 29 again.
		assertEquals(9, set.wheelView.getCurrentItem());
		set.wheelView.setCurrentItem(29);
		set.findViewById(R.id.setting_time).performClick();
		assertEquals(30, PreferenceHelper.getAlarmTimeInterval(set));
		assertEquals("30", ((TextView) set.findViewById(R.id.time_text)).getText().toString());
		assertEquals(set.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());

		// A fresh screen reads the interval back from preferences.
		AlarmSetActivity again = Robolectric.buildActivity(AlarmSetActivity.class).setup().get();
		assertEquals(29, again.wheelView.getCurrentItem());
		again.findViewById(R.id.alarm_record).performClick();
		assertEquals(AlarmRecordActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
