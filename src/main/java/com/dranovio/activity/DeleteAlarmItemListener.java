/*
 * When a row of the alarm account list asks to be deleted, shows a confirm dialog naming
 * alarmIds[mPos]. The position is passed to a DeleteConfirmListener, which removes the entry only
 * on confirmation.
 */
package com.dranovio.activity;

import com.lib.addBar.OnDeleteListener;
import com.dranovio.babycam.R;
import com.dranovio.widget.DialogManager;

final class DeleteAlarmItemListener implements OnDeleteListener {
	final AlarmPushAccountActivity activity;

	DeleteAlarmItemListener(AlarmPushAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDelete(final int mPos) {
		// mPos must index alarmIds; the message ends with that id followed by "?".
		DialogManager tempDialog = new DialogManager(activity.context,
				activity.context.getResources().
				getString(R.string.delete_alarm_id),
				activity.context.getResources().getString(R.string.ensure_delete) + activity.alarmIds[mPos] + "?", 
				activity.context.getResources().getString(R.string.ensure), 
				activity.context.getResources().getString(R.string.cancel));
		tempDialog.setConfirmListener(new DeleteConfirmListener(this, mPos));
		tempDialog.show();
	}
}
