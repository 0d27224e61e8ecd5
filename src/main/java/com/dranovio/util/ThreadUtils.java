package com.dranovio.util;

import java.io.File;
import java.util.Locale;

import android.content.Context;

import com.dranovio.babycam.R;

/** Small helpers shared by the tasks and screens. */
public class ThreadUtils {

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the caller can still see it. The sleep may end
			// early.
			Thread.currentThread().interrupt();
		}
	}

	/** True when the device speaks Chinese, which picks the server's main message. */
	public static boolean isChinese(Context context) {
		// Only the first of the device's locales is checked.
		return context.getResources().getConfiguration().getLocales().get(0).getLanguage()
				.equals(Locale.CHINESE.getLanguage());
	}

	public static boolean isNumeric(String text) {
		// The whole text must be digits. An empty text gives false, and a sign or decimal point is
		// not accepted.
		return text.matches("[0-9]+");
	}

	public static int dpToPx(Context context, int dp) {
		// Rounded: 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void deleteFile(File file) {
		// listFiles gives null for a plain file, which ends the recursion. Children go first, so a
		// folder is already empty when it is deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/** The name of a defence area group as the screens show it. */
	public static String getAreaName(Context context, int group) {
		// group is 0-based and shown 1-based: group 0 is shown with 1.
		return context.getString(R.string.area) + " " + (group + 1);
	}
}
