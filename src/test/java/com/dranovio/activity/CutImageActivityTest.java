package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.dranovio.Screens;
import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.dranovio.widget.HeaderView;

/**
 * Native graphics makes bitmaps hold real pixels, which assertRed reads back after the JPEG round
 * trip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutImageActivityTest {

	@After
	public void closeScreens() {
		// Runs after every test, pass or fail, so screens from one test don't carry into the next.
		Screens.closeAll();
	}

	@Test
	public void pickedPictureIsCroppedIntoTheDevicesHeadImage() throws Exception {
		// The network name is the folder under tempHead, e.g.
		// "screenshot/tempHead/1000001/3001.jpg" for contact "3001".
		NetworkState.networkName = "1000001";
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/red.jpg");
		ImageSeeActivityTest.jpg(picture, 800, 600, Color.RED);
		Contact contact = new Contact();
		contact.contactId = "3001";
		contact.contactName = "Porch";
		ModifyContactActivity modify = Screens.open(ModifyContactActivity.class, new Intent().putExtra("contact", contact));
		modify.findViewById(R.id.header_img).performClick();
		Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
		CutImageActivity cut = Screens.open(CutImageActivity.class, crop);
		cut.findViewById(R.id.save).performClick();
		// A saved crop is reported with RESULT_FIRST_USER, not RESULT_OK.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(cut).getResultCode());
		assertTrue(cut.isFinishing());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "screenshot/tempHead/1000001/3001.jpg").exists());

		// Results are not routed between screens here, so the crop's result is handed back to the
		// contact screen by hand.
		shadowOf(modify).receiveResult(crop, Activity.RESULT_FIRST_USER, null);
		assertRed(modify.headImage);
		// the device list's row shows it as well
		HeaderView row = (HeaderView) LayoutInflater.from(modify).inflate(R.layout.list_contact_item3, null).findViewById(R.id.user_icon);
		row.loadHeadImage("3001");
		assertRed(row);
	}

	/** A picture whose preview is lower than the smallest crop: the screen says so and closes. */
	@Test
	public void pictureTooLowForTheSmallestCropIsRefused() throws Exception {
		// An 800x100 picture stays lower than the smallest crop even at full width.
		ImageSeeActivityTest.jpg(new File(Environment.getExternalStorageDirectory(), "MyBaby/temp"), 800, 100, Color.RED);
		CutImageActivity cut = Screens.open(CutImageActivity.class, new Intent());
		assertTrue(cut.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
		assertEquals(cut.getString(R.string.image_size_too_small), ShadowToast.getTextOfLatestToast());
	}

	static void assertRed(HeaderView head) {
		Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
		// The centre pixel is read, and the loose bounds allow for JPEG colour drift.
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
	}
}
