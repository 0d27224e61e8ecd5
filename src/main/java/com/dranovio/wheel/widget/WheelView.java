package com.dranovio.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranovio.lists.NumericWheelAdapter;

/**
 * Vertical wheel of numbers: shows the current item in the middle of five rows, and a drag up or
 * down moves the current item by one per row height.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private NumericWheelAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 36 dp per row, for example 72 px at density 2.
	 */
	private final int itemHeight;
	private float startY;
	private int startItem;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the current item to the new range. An empty adapter gives min -1, and then max
		// sets it to 0.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item (kept within the adapter's range) and tells the changed listeners. */
	public void setCurrentItem(int index) {
		if (adapter != null) {
			// Without an adapter, the index is taken unclamped.
			index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		}
		// Listeners hear only real changes, so repeated moves within one row do not fire again.
		if (index != currentItem) {
			currentItem = index;
			invalidateWheel();
			for (OnWheelChangedListener l : changedListeners) {
				l.onChanged(this);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	/** Draws the wheel again. */
	public void invalidateWheel() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int middle = getHeight() / 2;
		// Integer division makes i run from -2 to 2.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Shifting the baseline by half of ascent plus descent centres the text on its
				// row.
				canvas.drawText(adapter.getItemText(index), getWidth() / 2, middle + i * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			startItem = currentItem;
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up raises the index. The cast truncates toward zero, so each step needs a
			// full row: 150 px up with 72 px rows moves 2 items.
			int index = startItem + (int) ((startY - event.getY()) / itemHeight);
			// The start callbacks fire once per gesture, and only when the drag first changes the
			// item.
			if (!scrolling && index != currentItem) {
				scrolling = true;
				for (OnWheelChangedListener l : changingListeners) {
					l.onScrollStarted();
				}
				for (OnWheelChangedListener l : changedListeners) {
					l.onChangeStarted();
				}
			}
			setCurrentItem(index);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// onScrollFinished fires only for a gesture that changed the item.
			if (scrolling) {
				scrolling = false;
				for (OnWheelChangedListener l : changingListeners) {
					l.onScrollFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
