/*
 * After the user confirms, deletes the image file at the captured position in the browser's files
 * array and refreshes the browser.
 */
package com.dranovio.lists;

import android.util.Log;

import com.dranovio.widget.OnConfirmedListener;

import java.io.File;

final class ImageDeleteConfirmListener implements OnConfirmedListener {

    final ImageDeleteLongClickListener listener;
    private final int position;

    ImageDeleteConfirmListener(ImageDeleteLongClickListener imagedeletelongclicklistener, int i) {
        listener = imagedeletelongclicklistener;
        position = i;
    }

    @Override
    public final void onConfirmed() {
        File file = listener.browser.files[position];

        // Errors from deleting or refreshing are logged and swallowed, so they never reach the
        // dialog.
        try {
            file.delete();
            listener.browser.refresh();
        } catch (Exception exception) {
            Log.e("my", "delete file error->ImageBrowserAdapter.java");
        }
    }
}
