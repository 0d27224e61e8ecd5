/*
 * Vertical index bar that draws the 28 entries of letters stacked from top to bottom and
 * highlights the one under the finger. dispatchTouchEvent turns the touch's y into an entry index
 * and keeps it in selectedIndex while the finger is down. It clears the index to -1 on release or
 * when the touch leaves the bar, then redraws. onDraw paints every entry in white and the selected
 * one larger in blue.
 */
package com.dranovio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.dranovio.babycam.R;

public class SortBar extends Button {
	private String[] letters = { "?", "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	@SuppressWarnings("unused")
	private SectionListener listener;
	private Paint paint = new Paint();
	/**
	 * -1 means no entry is highlighted; any other value is an index into letters.
	 */
	private int selectedIndex = -1;

	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public SortBar(Context context) {
		super(context);
	}

	public SortBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SortBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Scales y to the entry count: with height 560 and y 100, 100/560*28 = 5, which is the
		// entry D. The cast truncates toward zero, so a y between -20 and 0 also gives 0.
		int selectedIndex = (int) ((event.getY() / getHeight()) * letters.length);
		if (selectedIndex >= 0 && selectedIndex < letters.length) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.selectedIndex = selectedIndex;
				if (listener != null) {
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.selectedIndex != selectedIndex) {
					this.selectedIndex = selectedIndex;
					if (listener != null) {
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				if (listener != null) {
				}
				this.selectedIndex = -1;
				break;
			default:
				break;
			}
		} else {
			this.selectedIndex = -1;
			if (listener != null) {
			}
		}
		// Redraws on every event so the highlight follows selectedIndex. Returning true without
		// calling super keeps the whole gesture here, and onTouchEvent is not reached through this
		// path.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each entry gets an equal slot of whole pixels: height 560 gives 20 per entry, and the
		// baseline of entry i sits at the bottom of its slot, 20*(i+1).
		int singleHeight = height / letters.length;
		for (int i = 0, size = letters.length; i < size; i++) {
			paint.setAntiAlias(true);// anti-alias
			paint.setTypeface(Typeface.DEFAULT_BOLD);// bold
			paint.setTextSize(getResources().getDimension(R.dimen.size_12));// size
			paint.setColor(Color.WHITE);// color
			// The highlighted entry is drawn blue at a text size of 30 pixels with fake bold,
			// overriding the size taken from the dimension resource.
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
				paint.setTextSize(30);
			}
			// Centers the text: with width 40 and a letter 10 pixels wide, x = 20 - 5 = 15.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the highlight settings don't carry into the next entry; every setting is
			// applied again at the top of the loop.
			paint.reset();// clear setting
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
