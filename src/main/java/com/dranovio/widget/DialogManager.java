/*
 * Builds and shows AlertDialogs with custom layouts. Callers set the texts, listeners and a type,
 * then call show() or a specific show method. Each of those inflates a layout, stores a fresh
 * AlertDialog in the dialog field, swaps in the inflated view and sizes it from a dimension
 * resource. The package-private fields are shared with the small click-listener classes, which
 * read dialog, confirmListener and buttonListener when a button is tapped. The cancel listener is
 * read only while a dialog is built, so it must be set before the show call; isShowing, dismiss
 * and the disable methods act on the dialog built last.
 */
package com.dranovio.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranovio.babycam.R;

public final class DialogManager {
	Context context;
	/**
	 * Replaced by every show method and null until the first one runs, so isShowing, dismiss and
	 * the disable methods need a show call first.
	 */
	AlertDialog dialog;
	String items[];
	String title;
	String message;
	String button1Text;
	String button2Text;
	OnConfirmedListener confirmListener;
	OnButtonClickListener buttonListener;
	private DialogInterface.OnCancelListener cancelListener;
	/**
	 * Selects the layout in show(): 1 is normal, 2 is loading and 5 is prompt; any other value,
	 * including the constructors' 999, shows the normal layout.
	 */
	private int dialogType;

	public DialogManager(Context context, String title, String message,
			String button1, String button2) {
		this.items = new String[0];
		this.dialogType = 999;
		this.context = context;
		this.title = title;
		this.message = message;
		this.button1Text = button1;
		this.button2Text = button2;
	}

	public DialogManager(Context context) {
		this.items = new String[0];
		this.dialogType = 999;
		this.context = context;
		// Every text starts empty, and setTitle is the only text setter here, so with this
		// constructor the message and button labels stay blank.
		title = "";
		message = "";
		button1Text = "";
		button2Text = "";
	}

	/** show manager by type. */
	public final void show() {
		switch (dialogType) {
		// NORMAL
		case 1: {
			showNormal();
			break;
		}

		// LOADING
		case 2: {
			showLoading();
			break;
		}

		case 5: {
			showPrompt();
			break;
		}
		default: {
			showNormal();
			break;
		}
		}
	}

	public final void setDialogType(int type) {
		dialogType = type;
	}

	public final boolean isShowing() {
		return dialog.isShowing();
	}

	/** dismiss the manager. */
	public final void dismiss() {
		dialog.dismiss();
	}

	/** method to set button type listener. */
	public final void setButtonListener(OnButtonClickListener listener) {
		this.buttonListener = listener;
	}

	/** method to set confirm button type listener. */
	public final void setConfirmListener(OnConfirmedListener listener) {
		this.confirmListener = listener;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** set cancel listener. */
	public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.cancelListener = onCancelListener;
	}

	/** set cancelable to false, not dismiss when touching outside the window. */
	public final void disableCancelOnTouchOutside() {
		// Acts on the dialog already built, so it must follow a show call; each later show method
		// creates a new dialog with its own outside-touch setting.
		dialog.setCanceledOnTouchOutside(false);
	}

	/** make it can not be canceled. */
	public final void disableCancelable() {
		dialog.setCancelable(false);
	}

	public final void showDeviceInfo(String curVersion, String uBootVersion,
			String kernelVersion, String rootfsVersion) {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_device_info, null);
		final TextView curVersionText = (TextView) dialogView
				.findViewById(R.id.text_curversion);
		final TextView uBootVersionText = (TextView) dialogView
				.findViewById(R.id.text_uBootVersion);
		final TextView kernelVersionText = (TextView) dialogView
				.findViewById(R.id.text_kernelVersion);
		final TextView rootfsVersionText = (TextView) dialogView
				.findViewById(R.id.text_rootfsVersion);
		curVersionText.setText(curVersion);
		uBootVersionText.setText(uBootVersion);
		kernelVersionText.setText(kernelVersion);
		rootfsVersionText.setText(rootfsVersion);
		// Tapping anywhere on the info view dismisses the dialog, while a touch outside cancels it
		// and runs the cancel listener.
		dialogView.setOnClickListener(new DismissClickListener(this));
		dialog = (new AlertDialog.Builder(context)).create();
		// show() runs before setContentView so the inflated view replaces the AlertDialog's own
		// layout. The view was inflated with no parent, so it has no layout parameters until
		// setContentView places it; only after that can its width be changed below.
		dialog.show();
		dialog.setContentView(dialogView);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		// getDimension returns pixels as a float, and the cast truncates, so 300.6 becomes 300.
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.device_info_dialog_width);
		dialogView.setLayoutParams(layoutparams);
		// Uses whatever listener was set before this call; a later setOnCancelListener does not
		// reach this dialog.
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}

	/** show loading type manager layout. */
	public final void showLoading() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		final TextView titleText = (TextView) dialogView
				.findViewById(R.id.title_text);
		titleText.setText(title);
		dialog = (new AlertDialog.Builder(context)).create();
		dialog.show();
		dialog.setContentView(dialogView);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.Loading_dialog_width);
		dialogView.setLayoutParams(layoutparams);
		dialog.setOnCancelListener(cancelListener);
		// Touching outside won't close a loading dialog, but back can still cancel it, which runs
		// the cancel listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}

	/**
	 * Same steps as showLoading, but with a layout that has no title text and its own width
	 * resource.
	 */
	public final void showLoading2() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading2, null);
		dialog = (new AlertDialog.Builder(context)).create();
		dialog.show();
		dialog.setContentView(dialogView);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.Loading_dialog2_width);
		dialogView.setLayoutParams(layoutparams);
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}

	/** show normal type manager layout. */
	public final void showNormal() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_normal, null);
		final TextView titleText = (TextView) dialogView
				.findViewById(R.id.title_text);
		final TextView contentText = (TextView) dialogView
				.findViewById(R.id.content_text);
		final TextView button1Text = (TextView) dialogView
				.findViewById(R.id.button1_text);
		final TextView button2Text = (TextView) dialogView
				.findViewById(R.id.button2_text);
		titleText.setText(title);
		contentText.setText(message);
		button1Text.setText(this.button1Text);
		button2Text.setText(this.button2Text);
		// The first label confirms: ConfirmClickListener dismisses the dialog and then calls
		// confirmListener, so that must be set before the user taps.
		button1Text.setOnClickListener(new ConfirmClickListener(this));
		// The second label runs buttonListener if set and otherwise cancels the dialog.
		button2Text.setOnClickListener(new CancelClickListener(this));
		dialog = (new AlertDialog.Builder(context)).create();
		dialog.show();
		dialog.setContentView(dialogView);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.normal_dialog_width);
		dialogView.setLayoutParams(layoutparams);
		// Cancelling through the second button (when no button listener is set) or a touch
		// outside runs the cancel listener.
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}

	/** show prompt layout with a single button. */
	private void showPrompt() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_prompt, null);
		final TextView contentText = (TextView) dialogView
				.findViewById(R.id.content_text);
		TextView titleText = (TextView) dialogView.findViewById(R.id.title_text);
		TextView button2Text = (TextView) dialogView
				.findViewById(R.id.button2_text);
		contentText.setText(message);
		titleText.setText(title);
		button2Text.setOnClickListener(new OkClickListener(this));
		dialog = (new AlertDialog.Builder(context)).create();
		dialog.show();
		dialog.setContentView(dialogView);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.normal_dialog_width);
		dialogView.setLayoutParams(layoutparams);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}

	/** show connection failed layout with a try again button. */
	public final void showConnectFailed() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_connect_failed, null);
		// A click listener that does nothing makes the root clickable, so taps on it are taken
		// without effect.
		dialogView.setOnClickListener(new NoopClickListener(this));
		Button tryAgainButton = (Button) dialogView
				.findViewById(R.id.try_again);
		tryAgainButton.setOnClickListener(new TryAgainClickListener(this));
		dialog = (new AlertDialog.Builder(context)).create();
		dialog.show();
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) dialogView
				.getLayoutParams();
		layoutparams.width = (int) context.getResources().getDimension(
				R.dimen.dialog_remind_width);
		// Unlike the other layouts, this one also gets a fixed height from resources.
		layoutparams.height = (int) context.getResources().getDimension(
				R.dimen.dialog_reming_height);
		dialogView.setLayoutParams(layoutparams);
		dialog.getWindow().setWindowAnimations(R.style.dialog_normal);
	}
}
