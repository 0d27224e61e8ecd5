/*
 * Click listener that closes the device update activity, reached through UpdateStartListener and
 * its controller.
 */
package com.dranovio.activity;

import android.view.View;

final class UpdateCancelListener implements View.OnClickListener {
	final UpdateStartListener owner;

	UpdateCancelListener(UpdateStartListener updateStartListener) {
		owner = updateStartListener;
	}

	public final void onClick(View view) {
		owner.owner.activity.finish();
	}
}
