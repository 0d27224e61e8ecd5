/*
 * Opens AddContactActivity from the controller's context each time the attached view is clicked;
 * the controller is held only to reach that context.
 */
package com.dranovio.settings;

import android.content.Intent;
import android.view.View;

import com.dranovio.activity.AddContactActivity;

final class AddContactClickListener implements View.OnClickListener {
    final ContactController fragment;

    AddContactClickListener(ContactController controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, AddContactActivity.class);
        this.fragment.context.startActivity(intent);
    }
}
