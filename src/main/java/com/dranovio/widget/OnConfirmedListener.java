package com.dranovio.widget;

// confirm button
public interface OnConfirmedListener {
	void onConfirmed();
}
