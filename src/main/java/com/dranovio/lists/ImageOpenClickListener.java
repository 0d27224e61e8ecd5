package com.dranovio.lists;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.ImageSeeActivity;

/**
 * Opens the gallery over all screenshots at the tapped one.
 */
final class ImageOpenClickListener implements View.OnClickListener {

    final ImageBrowserAdapter browser;
    private final int position;

    ImageOpenClickListener(ImageBrowserAdapter imagebrowseradapter, int i) {
        browser = imagebrowseradapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(browser.context, ImageSeeActivity.class);
        // Only the index is passed. It names the right picture only while the gallery's file list
        // matches this adapter's order.
        intent.putExtra("currentImage", position);
        intent.putExtra("callId", "");
        browser.context.startActivity(intent);
    }
}
