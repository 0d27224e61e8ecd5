package com.dranovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.dranovio.babycam.R;
import com.dranovio.global.NetworkState;
import com.dranovio.storage.Contact;
import com.dranovio.widget.HeaderView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutImageActivityTest {

	@Test
	public void savedCropIsTheHeadImageTheDeviceListShows() throws Exception {
		NetworkState.networkName = "1000001";
		ImageSeeActivityTest.jpg(new File(Environment.getExternalStorageDirectory(), "MyBaby/temp"), 800, 600, Color.RED);
		Contact contact = new Contact();
		contact.contactId = "3001";
		CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, new Intent().putExtra("contact", contact)).setup().get();
		cut.findViewById(R.id.save).performClick();
		assertEquals(1, shadowOf(cut).getResultCode());
		assertTrue(cut.isFinishing());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "screenshot/tempHead/1000001/3001.jpg").exists());

		HeaderView head = new HeaderView(cut, null);
		head.loadHeadImage("3001");
		Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
	}
}
