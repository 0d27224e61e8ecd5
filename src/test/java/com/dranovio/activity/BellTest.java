package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.dranovio.babycam.R;
import com.dranovio.storage.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class BellTest {

	/** The media store: two system sounds and one on the SD card. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (uri.toString().contains("internal")) {
				c.addRow(new Object[] { "Beep", "/system/beep.ogg" });
				c.addRow(new Object[] { "Chime", "/system/chime.ogg" });
			} else {
				c.addRow(new Object[] { "Lullaby", "/sdcard/lullaby.mp3" });
			}
			return c;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(Media.class, "media");
		// Only these two get media info, and they are the only sounds the tests play.
		for (String path : new String[] { "/system/chime.ogg", "/sdcard/lullaby.mp3" }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	private static void tap(ListView list, int position) {
		// No row view is passed; the list handles the click by position alone.
		list.performItemClick(null, position, position);
	}

	@Test
	public void systemBellTapPlaysAndSaveStores() {
		SettingBellRingActivity ring = Robolectric.buildActivity(SettingBellRingActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		ListView list = ring.findViewById(R.id.list_sys_bell);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is Chime. Saving stores it as system bell 1, with bell type 0 for a system
		// sound.
		tap(list, 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) shadowOf(ring.player)).getState());
		ring.findViewById(R.id.save).performClick();
		assertEquals(1, PreferenceHelper.getCSystemBell(ring));
		assertEquals(0, PreferenceHelper.getCBellType(ring));
	}

	@Test
	public void sdBellSaveSwitchesTheSystemScreenAndRefusesWithoutChoice() {
		ActivityController<SettingBellRingActivity> ring = Robolectric.buildActivity(
				SettingBellRingActivity.class, new Intent().putExtra("type", 1)).setup();
		ring.get().findViewById(R.id.set_sd_bell_btn).performClick();
		Intent next = shadowOf(ring.get()).getNextStartedActivity();
		SettingSdBellActivity sd = Robolectric.buildActivity(SettingSdBellActivity.class, next).setup().get();
		// no bell stored yet: nothing is chosen, and save refuses
		sd.findViewById(R.id.save).performClick();
		assertEquals(ring.get().getString(R.string.savebell_error), ShadowToast.getTextOfLatestToast());
		tap((ListView) sd.findViewById(R.id.list_sd_bell), 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) shadowOf(sd.player)).getState());
		sd.findViewById(R.id.save).performClick();
		assertTrue(sd.isFinishing());
		ShadowLooper.idleMainLooper();
		// Stored as SD bell 0 with bell type 1. A type extra of 1 writes the A settings, and 0
		// writes the C settings.
		assertEquals(0, PreferenceHelper.getASdBell(sd));
		assertEquals(1, PreferenceHelper.getABellType(sd));
		// Once the SD screen has closed and the looper has idled, the system screen shows the SD
		// bell and no system row stays chosen (-1).
		assertEquals("Lullaby", ((TextView) ring.get().findViewById(R.id.selectBell)).getText().toString());
		assertEquals(-1, ring.get().selectedBell);
	}

	@Test
	public void alarmAndDoorBellRingTheChosenBells() {
		SettingBellRingActivity ring = Robolectric.buildActivity(SettingBellRingActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		// The type 1 settings ring the alarm, here with Chime from the system list.
		tap((ListView) ring.findViewById(R.id.list_sys_bell), 1);
		ring.findViewById(R.id.save).performClick();
		SettingSdBellActivity sd = Robolectric.buildActivity(SettingSdBellActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		tap((ListView) sd.findViewById(R.id.list_sd_bell), 0);
		sd.findViewById(R.id.save).performClick();
		ShadowMediaPlayer[] bell = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> bell[0] = shadow);
		Robolectric.buildActivity(AlarmActivity.class, new Intent().putExtra("alarm_id", 1058301)).setup().stop();
		assertEquals(DataSource.toDataSource("/system/chime.ogg"), bell[0].getDataSource());
		Robolectric.buildActivity(DoorBellActivity.class, new Intent().putExtra("contactId", "1058401")).setup();
		assertEquals(DataSource.toDataSource("/sdcard/lullaby.mp3"), bell[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, bell[0].getState());
	}
}
