package com.dranovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.activity.MainActivity;
import com.dranovio.babycam.R;
import com.dranovio.global.MyApp;
import com.p2p.core.P2PManager;

import stubs.CameraServer;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

	static final String CAMERA = "1058201";

	@Before
	public void connect() throws Exception {
		CameraServer.start();
		CameraServer.addCamera(CAMERA, "123456");
		// Account 1000008 is used here, while the other tests connect as 1000001.
		assertTrue(P2PManager.getInstance().connect("1000008", 1, 2));
		new CallNotifier(MyApp.instance);
	}

	@After
	public void disconnect() {
		P2PManager.getInstance().disconnect();
	}

	/** The monitor as the alarm and door-bell screens open it: it starts the call itself. */
	static ActivityController<MonitorActivity> screen;

	static MonitorActivity monitor(String password) {
		Intent intent = new Intent(MyApp.instance, MonitorActivity.class);
		intent.putExtra("callId", CAMERA);
		intent.putExtra("password", password);
		// Marks an outgoing call, so the screen starts the call without a separate dial step.
		intent.putExtra("isOutCall", true);
		intent.putExtra("type", 1);
		intent.putExtra("contactType", 1);
		screen = Robolectric.buildActivity(MonitorActivity.class, intent).setup();
		return screen.get();
	}

	/** Taps a control and runs the screen until the camera's answer has arrived. */
	static void click(MonitorActivity activity, int id, final String answer) throws Exception {
		// Cleared first, so an answer left over from an earlier tap cannot satisfy the wait.
		shadowOf(MyApp.instance).clearBroadcastIntents();
		activity.findViewById(id).performClick();
		Wait.until(() -> shadowOf(MyApp.instance).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("com.dranovio.babycam." + answer)));
		// One more idle lets the screen act on the answer before the test checks its state.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void watchLiveThenHangUp() throws Exception {
		final MonitorActivity activity = monitor("123456");
		// The call is up once the loading view is gone and the count text ends in " 1".
		Wait.until(() -> activity.findViewById(R.id.linearLoging).getVisibility() == View.GONE);
		Wait.until(() -> ((TextView) activity.findViewById(R.id.text_number)).getText().toString().endsWith(" 1"));
		assertTrue(activity.findViewById(R.id.pView).isShown());

		activity.findViewById(R.id.hungup).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(MainActivity.monitorRunning);
		// The main screen is looked for only after the monitor has gone through pause, stop and
		// destroy.
		screen.pause().stop().destroy();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rejectedCallClosesTheScreen() throws Exception {
		// The camera was added with 123456, so this password is refused and the screen must
		// finish.
		final MonitorActivity activity = monitor("000000");
		Wait.until(activity::isFinishing);
	}

	@Test
	public void controlsReachTheCamera() throws Exception {
		final MonitorActivity activity = monitor("123456");
		Wait.until(() -> activity.findViewById(R.id.defence_state).getVisibility() == View.VISIBLE);

		// Two taps toggle the defence: the first arms and the second disarms, each answered by the
		// same broadcast.
		click(activity, R.id.defence_state, "RET_GET_REMOTE_DEFENCE");
		assertTrue(activity.defenceArmed);
		click(activity, R.id.defence_state, "RET_GET_REMOTE_DEFENCE");
		assertFalse(activity.defenceArmed);

		ImageView lamp = (ImageView) activity.findViewById(R.id.open_light);
		click(activity, R.id.open_light, "ACK_SET_LAMP_STATUS");
		// The lamp icon switches between the pressed drawable and the plain one with each
		// acknowledged tap.
		assertEquals(R.drawable.music_light_p, shadowOf(lamp.getDrawable()).getCreatedFromResId());
		click(activity, R.id.open_light, "ACK_SET_LAMP_STATUS");
		assertEquals(R.drawable.music_light, shadowOf(lamp.getDrawable()).getCreatedFromResId());

		click(activity, R.id.open_door, "RET_SET_GPIO");
		assertEquals(activity.getString(R.string.gpio_success), ShadowToast.getTextOfLatestToast());

		click(activity, R.id.video_mode_ld, "P2P_RESOLUTION_CHANGE");
		assertEquals(activity.getString(R.string.video_mode_ld),
				((Button) activity.findViewById(R.id.choose_video_format)).getText().toString());

		View talk = activity.findViewById(R.id.send_voice);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Both events share one time, since only the action matters to the talk button.
		long now = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(audio.isMicrophoneMute());
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(audio.isMicrophoneMute());
		// a press the system cancels ends the talk as a release does
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertTrue(audio.isMicrophoneMute());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_voice_state).getVisibility());

		// the volume keys set the media volume; at 0 the screen shows muted
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Presses down volume + 1 times from volume + 1. For example, volume 5 goes to 6, and six
		// presses reach 0.
		for (int i = 0; i <= volume; i++)
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.voiceMuted);

		activity.findViewById(R.id.screenshot).performClick();
		assertEquals(activity.getString(R.string.capture_success), ShadowToast.getTextOfLatestToast());
		// Shots are saved under screenshot in external storage, named with the camera id and an
		// underscore.
		File[] shots = new File(Environment.getExternalStorageDirectory(), "screenshot").listFiles();
		assertTrue(shots[0].getName().startsWith(CAMERA + "_"));
	}
}
