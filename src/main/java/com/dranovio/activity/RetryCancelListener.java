/*
 * Click listener that closes the device update activity, reached through RetryUpdateListener and
 * its controller.
 */
package com.dranovio.activity;

import android.view.View;

final class RetryCancelListener implements View.OnClickListener {
	final RetryUpdateListener owner;

	RetryCancelListener(RetryUpdateListener retryUpdateListener) {
		owner = retryUpdateListener;
	}

	public final void onClick(View view) {
		owner.owner.activity.finish();
	}
}
