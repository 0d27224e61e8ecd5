package com.dranovio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.AlarmRecord;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecordActivityTest {

	@Before
	public void signIn() {
		Account account = new Account();
		// This is the network name the records are inserted under, so the screen lists them.
		account.accountId = "1000008";
		AccountManager.saveAccount(MyApp.instance, account);
		NetworkState.networkName = account.accountId;
	}

	static void record(String deviceId, long time) {
		AlarmRecord record = new AlarmRecord();
		record.deviceId = deviceId;
		record.alarmType = 1;
		record.alarmTime = time;
		record.networkName = "1000008";
		AlarmDataUtil.insertAlarmRecord(MyApp.instance, record);
	}

	/** A record shows its alarm type by the name the alarm screen gives it. */
	@Test
	public void recordShowsTheAlarmTypeByName() {
		record("1058005", 1000L);
		AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_allarm);
		TextView type = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_type_text);
		// The label is the allarm_type string, then ": ", then the type's name.
		assertEquals(activity.getString(R.string.allarm_type) + ": " + activity.getString(R.string.allarm_type1), type.getText().toString());
	}

	@Test
	public void recordsListedNewestFirstRefreshedAndCleared() {
		// Inserted out of time order. The list sorts by alarmTime, newest first: 3000, 2000, 1000.
		record("1058001", 1000L);
		record("1058002", 3000L);
		record("1058003", 2000L);
		AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_allarm);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1058002", ((AlarmRecord) list.getAdapter().getItem(0)).deviceId);
		assertEquals("1058001", ((AlarmRecord) list.getAdapter().getItem(2)).deviceId);

		record("1058004", 4000L);
		// The screen reloads on this broadcast, and idling the looper delivers it.
		activity.sendBroadcast(new Intent("com.dranovio.babycam.REFRESH_ALARM_RECORD"));
		ShadowLooper.idleMainLooper();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("1058004", ((AlarmRecord) list.getAdapter().getItem(0)).deviceId);

		activity.findViewById(R.id.clear).performClick();
		// Confirms the clear, which empties both the list and the stored records.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, AlarmDataUtil.getAlarmRecords(activity, "1000008").size());
	}
}
