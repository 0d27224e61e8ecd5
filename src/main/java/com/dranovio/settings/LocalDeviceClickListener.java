/*
 * Opens LocalDeviceListActivity from the controller's context on each click of the attached view;
 * no extras are put in the intent.
 */
package com.dranovio.settings;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.LocalDeviceListActivity;

final class LocalDeviceClickListener implements View.OnClickListener {
    final ContactController fragment;

    LocalDeviceClickListener(ContactController controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, LocalDeviceListActivity.class);
        this.fragment.context.startActivity(intent);
    }
}
