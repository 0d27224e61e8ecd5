package com.dranovio.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * Scroll view that lets its first child be dragged past the top or bottom edge and springs it back
 * on release.
 */
public class BounceScrollView extends ScrollView {
	private View contentView; // the first child
	private float lastY; // the last Y of touch move
	private Rect originalRect = new Rect();
	private boolean isPulled = false;

	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	/**
	 * Requires a child; with none, touches pass straight to the normal scroll handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// animate the content back to where it was before being pulled
				if (!originalRect.isEmpty()) {
					// Animates from the dragged top back to the saved top, then layout() puts the
					// view there for real so the animation ends in place.
					TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
					animation.setDuration(200);
					contentView.startAnimation(animation);
					contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
					// Emptying the rect marks that no drag is in progress; the next edge drag
					// saves fresh bounds.
					originalRect.setEmpty();
				}
				isPulled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY;
				{
					final float curY = ev.getY();
					deltaY = (int) (lastY - curY);
					// the first move event has no previous Y to compare with
					if (isPulled)
						deltaY = deltaY / 1;
					else
						deltaY = 0;
					lastY = curY;
				}
				// Largest scroll position; at scrollY equal to it the content is at the bottom
				// edge.
				final int offset = contentView.getMeasuredHeight() - getHeight();
				final int scrollY = getScrollY();
				// only shift the content when scrolled to the top or the bottom
				if (scrollY == 0 || scrollY == offset) {
					if (originalRect.isEmpty()) {
						// Saved only once per drag so the release returns to the bounds from
						// before any shifting.
						originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
					}
					// The content moves half the finger distance, e.g. a 40 px drag shifts it 20
					// px.
					contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(), contentView.getBottom() - deltaY / 2);
				}
				// Set on every move so only the first move after a gesture starts is treated as
				// having no previous Y.
				isPulled = true;
				break;
			default:
				break;
			}
		}

		// Always hands the event on, so normal scrolling still runs alongside the shifting.
		return super.onTouchEvent(ev);
	}
}
