/*
 * Plain ImageView subclass that only passes the layout constructor through, so it can be named in
 * XML layouts without adding any behavior.
 */
package com.dranovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlarmHeaderView extends ImageView {
	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public AlarmHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
