package com.dranovio.widget;

// confirm button clicked
public interface OnConfirmListener {
	abstract void onConfirm();
}
