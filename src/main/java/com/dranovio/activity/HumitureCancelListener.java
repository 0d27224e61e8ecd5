/*
 * Dialog cancel listener that reports the cancel to HumitureActivity through its static
 * setLoadingCancelled helper.
 */
package com.dranovio.activity;

import android.content.DialogInterface;

final class HumitureCancelListener implements DialogInterface.OnCancelListener {
	final HumitureActivity owner;

	HumitureCancelListener(HumitureActivity humitureactivity) {
		owner = humitureactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		HumitureActivity.setLoadingCancelled(owner);
	}
}
