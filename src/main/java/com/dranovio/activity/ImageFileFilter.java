/*
 * File filter for the image viewer. With no callId set it accepts any .jpg file; otherwise it
 * accepts any file whose name starts with the callId, whatever its extension.
 */
package com.dranovio.activity;

import java.io.File;
import java.io.FileFilter;

final class ImageFileFilter implements FileFilter {
	final ImageSeeActivity owner;

	ImageFileFilter(ImageSeeActivity activity) {
		owner = activity;
	}

	public final boolean accept(File file) {
		if (owner.callId == null || "".equals(owner.callId))
			if (file.getName().endsWith(".jpg"))
				return true;
			else
				return false;
		if (file.getName().startsWith(owner.callId))
			return true;
		else
			return false;
	}
}
