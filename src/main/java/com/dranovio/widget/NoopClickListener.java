/*
 * Click listener that does nothing; attaching it makes a view clickable, so the view takes taps.
 */
package com.dranovio.widget;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final DialogManager dialogManager;

	NoopClickListener(DialogManager dialog) {
		dialogManager = dialog;
	}

	public final void onClick(View v) {
	}
}
