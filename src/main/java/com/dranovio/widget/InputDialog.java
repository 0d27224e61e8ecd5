/*
 * Drives an input panel that lives inside a view the caller supplies rather than its own window.
 * show fills the title, the button labels and an emptied text field, wires the buttons, and plays
 * a scale-in that ends by raising the keyboard. hideInputLayout plays a scale-out that ends by
 * hiding the panel and its parent. The visible flag records which of the two ran last. show must
 * run before getInputText or setInputHint, because it assigns inputField.
 */
package com.dranovio.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranovio.babycam.R;

public final class InputDialog {
	Context context;
	boolean visible = false;
	String title;
	String button1Text;
	String button2Text;
	DialogCallback callback;
	OnConfirmListener confirmListener;
	EditText inputField;

	public InputDialog(Context context) {
		this.context = context;
	}

	public final void setButton1Text(String button1Text) {
		this.button1Text = button1Text;
	}

	public final void setButton2Text(String button2Text) {
		this.button2Text = button2Text;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final String getInputText() {
		return inputField.getText().toString();
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** set hint of input to input wifi password. */
	public final void setInputHint() {
		inputField.setHint(R.string.input_wifi_pwd);
	}

	public final void setConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	/**
	 * Sets visible to false at once, before the animation ends. The panel is made visible so
	 * scale_out plays from a shown state, and HideLayoutListener sets it and parentView GONE when
	 * the animation finishes.
	 */
	void hideInputLayout(final View parentView) {
		visible = false;
		// instance
		LinearLayout layout = (LinearLayout) parentView
				.findViewById(R.id.dialog_input);
		layout.setVisibility(View.VISIBLE);

		// load
		Animation hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.scale_out);
		hideAnimation.setAnimationListener(new HideLayoutListener(this, layout, parentView));
		layout.startAnimation(hideAnimation);
	}

	public final void show(View parentView) {
		// set listener
		parentView.setOnTouchListener(new ConsumeTouchListener(this));

		// instance
		TextView titleText = (TextView) parentView
				.findViewById(R.id.title_text);
		TextView confirmText = (TextView) parentView
				.findViewById(R.id.button1_text);
		TextView cancelText = (TextView) parentView
				.findViewById(R.id.button2_text);
		inputField = (EditText) parentView.findViewById(R.id.input1);

		// text
		inputField.setText(""); // clean up
		inputField.requestFocus();
		titleText.setText(title);
		confirmText.setText(button1Text);
		cancelText.setText(button2Text);

		// listener
		confirmText.setOnClickListener(new InputConfirmListener(this, parentView));
		cancelText.setOnClickListener(new InputCancelListener(this, parentView));

		// show animation
		visible = true;
		parentView.setVisibility(View.VISIBLE);
		LinearLayout layout = (LinearLayout) parentView.findViewById(R.id.dialog_input);
		layout.setVisibility(View.VISIBLE);
		Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
		showAnimation.setAnimationListener(new ShowKeyboardListener(this));
		layout.startAnimation(showAnimation);
	}

	public final void hide(View parentView) {
		// Keeps a second hide from replaying the scale-out on a panel that is already hidden.
		if (visible)
			hideInputLayout(parentView);
	}
}
