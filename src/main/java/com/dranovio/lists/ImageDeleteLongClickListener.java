/*
 * Long-pressing an image asks for confirmation with Delete and Cancel buttons. Confirming passes
 * the position to ImageDeleteConfirmListener, which removes that file. The position is fixed when
 * the row is bound, so it indexes the files array as it is when the deletion runs.
 */
package com.dranovio.lists;

import android.view.View;

import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

final class ImageDeleteLongClickListener implements View.OnLongClickListener {

    private final int position;
    final ImageBrowserAdapter browser;

    ImageDeleteLongClickListener(ImageBrowserAdapter imagebrowseradapter, int i) {
        browser = imagebrowseradapter;
        position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogManager dialogmanager = new DialogManager(browser.context,
                browser.context.getResources().getString(R.string.delete),
                browser.context.getResources().getString(R.string.confirm_delete),
                browser.context.getResources().getString(R.string.delete),
                browser.context.getResources().getString(R.string.cancel));
        dialogmanager
                .setConfirmListener(new ImageDeleteConfirmListener(this, position));
        dialogmanager.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
