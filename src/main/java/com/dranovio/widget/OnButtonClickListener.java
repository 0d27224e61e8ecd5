package com.dranovio.widget;

// cancel or prompt button clicked
public interface OnButtonClickListener {
	void onButtonClick();
}
