/*
 * Marks the controller cancelled when the dialog is cancelled, so ContactsReceiver then ignores
 * later password-check results.
 */
package com.dranovio.settings;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ContactController fragment;

    DialogCancelListener(ContactController controller) {
        this.fragment = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.cancelled = true;
    }
}
