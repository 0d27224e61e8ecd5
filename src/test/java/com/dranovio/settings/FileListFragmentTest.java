package com.dranovio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dranovio.Screens;
import com.dranovio.activity.ImageSeeActivity;
import com.dranovio.activity.MainActivity;
import com.dranovio.babycam.R;
import com.dranovio.device.Account;
import com.dranovio.global.AccountManager;
import com.dranovio.global.MyApp;

@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {

	@After
	public void closeScreens() {
		Screens.closeAll();
	}

	/**
	 * Writes an empty file under the external storage's screenshot folder. mkdirs simply returns
	 * false when the folder already exists.
	 */
	static File shot(String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "screenshot");
		dir.mkdirs();
		File file = new File(dir, name);
		new FileOutputStream(file).close();
		return file;
	}

	@Test
	public void gridListsScreenshotsDeletesOnConfirmAndOpensTheGallery() throws Exception {
		File first = shot("dev1_2024-01-02 03-04-05.jpg");
		shot("dev1_2024-01-02 03-04-06.jpg");
		// This is not a screenshot, so the grid below lists two items from three files.
		shot("notes.txt");
		Account account = new Account();
		account.accountId = "1000001";
		AccountManager.saveAccount(MyApp.instance, account);
		MainActivity main = Screens.open(MainActivity.class, null);
		main.findViewById(R.id.tab_file).performClick();
		// Runs the main-looper work the tab click posted before the grid is read.
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) main.findViewById(R.id.list_grid);
		assertEquals(2, grid.getAdapter().getCount());

		// The grid's order is not assumed: whichever position holds first is the one long pressed.
		int index = ((File) grid.getAdapter().getItem(0)).equals(first) ? 0 : 1;
		grid.getAdapter().getView(index, null, grid).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_text).performClick();
		assertFalse(first.exists());
		assertEquals(1, grid.getAdapter().getCount());

		// After the delete only the other shot is left, at position 0, and the gallery intent must
		// name that index.
		View item = grid.getAdapter().getView(0, null, grid);
		item.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageSeeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(0, open.getIntExtra("currentImage", -1));
	}
}
