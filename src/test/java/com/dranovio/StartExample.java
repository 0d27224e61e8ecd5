package com.dranovio;

import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.activity.LogoActivity;

/**
 * The README's start: plays Android's part. Launches the launcher activity, lets the main looper
 * run, follows the activities the app starts, and saves each screen as a PNG under target/.
 * Run with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		stubs.AccountServer.start();
		stubs.CameraServer.start();
		Activity shown = Robolectric.buildActivity(LogoActivity.class).setup().get();
		save(shown, "target/start-0.png");
		// Follows at most five screens after the logo, and stops early when idling starts none.
		for (int step = 1; step < 6; step++) {
			// Runs 3 s of looper time, so starts the app posts with a delay can fire.
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				break;
			}
			// The next screen's class is read from the started intent, whatever screen the app
			// chose.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, next).setup().get();
			save(shown, "target/start-" + step + ".png");
		}
		// The last screen is also saved as start.png, whichever step it came from.
		save(shown, "target/start.png");
		System.out.println("The screen: target/start.png (" + shown.getClass().getSimpleName() + ")");
	}

	private static void save(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Lays the window out at a fixed 480 by 800, so every PNG has that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
