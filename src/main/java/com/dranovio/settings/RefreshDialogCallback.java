/*
 * Button handler for a dialog on the alarm control page: it hides that page's motion loading
 * indicator, then dismisses the DialogManager dialog it was built with.
 */
package com.dranovio.settings;

import com.dranovio.widget.DialogManager;
import com.dranovio.widget.OnButtonClickListener;

final class RefreshDialogCallback implements OnButtonClickListener {
	final AlarmControlFragment settings;
	private final DialogManager dialog;
	RefreshDialogCallback(AlarmControlFragment settings, DialogManager dialog) {
		this.settings = settings;
		this.dialog = dialog;
	}
	@Override
	public final void onButtonClick() {
		settings.hideMotionLoading();
		dialog.dismiss();
	}
}
