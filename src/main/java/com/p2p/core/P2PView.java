package com.p2p.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The live video view of the monitor screen. No video is streamed here, so it shows a plain dark
 * surface.
 */
public class P2PView extends View {

	public P2PView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// takeScreenshot draws this view, so it saves a black image.
		setBackgroundColor(Color.BLACK);
	}
}
