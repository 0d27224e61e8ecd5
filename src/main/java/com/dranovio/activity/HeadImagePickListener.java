package com.dranovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes a device's head image from its edit screen: the user picks a picture, which is copied to
 * MyBaby/temp for CutImageActivity to crop; a saved crop is shown at once.
 */
final class HeadImagePickListener implements View.OnClickListener {
	static final int PICK = 1;
	static final int CUT = 2;

	final ModifyContactActivity activity;

	HeadImagePickListener(ModifyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
	}

	final void onResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no data, does nothing.
		if (requestCode == PICK && resultCode == Activity.RESULT_OK && data != null) {
			File temp = new File(Environment.getExternalStorageDirectory(), "MyBaby/temp");
			// Makes sure MyBaby exists. temp is overwritten on every pick.
			temp.getParentFile().mkdirs();
			try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(temp)) {
				byte[] buf = new byte[8192];
				// read returns -1 at the end; with a non-empty buffer it never returns 0.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				// A failed copy does not start the crop.
				return;
			}
			activity.startActivityForResult(new Intent(activity, CutImageActivity.class).putExtra("contact", activity.contact), CUT);
		} else if (requestCode == CUT && resultCode == Activity.RESULT_FIRST_USER) {
			activity.headImage.loadHeadImage(activity.contact.contactId);
		}
	}
}
