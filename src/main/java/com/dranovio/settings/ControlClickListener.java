/*
 * Click listener that holds a reference to its ControlPage and does nothing when a view is
 * clicked.
 */
package com.dranovio.settings;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final ControlPage owner;

    ControlClickListener(ControlPage ownerPage) {
        owner = ownerPage;
    }

    @Override
    public final void onClick(View v) {
        // No-op click handler
    }
}
