package com.dranovio.lists;

import android.content.Context;

/**
 * Items of a WheelView: the whole numbers from min to max.
 */
public class NumericWheelAdapter {
	final Context context;
	final int min;
	final int max;

	public NumericWheelAdapter(Context context, int min, int max) {
		this.context = context;
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		// Both ends count, and index 0 is min. For example, min 0 and max 59 give 60 items.
		return max - min + 1;
	}

	public String getItemText(int index) {
		return String.valueOf(min + index);
	}
}
