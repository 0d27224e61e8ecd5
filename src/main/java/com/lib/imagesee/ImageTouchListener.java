package com.lib.imagesee;

import java.util.Timer;
import java.util.TimerTask;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Drag with fling, double tap to zoom in or back out, and a single tap to the click listener
 * (sent through ImageHandler once no second tap came within DOUBLE_TAP ms).
 */
final class ImageTouchListener implements View.OnTouchListener {

	static final int DRAG = 1;
	static final int ZOOM = 2;
	/** Moves under this many pixels are taps. */
	static final int TAP = 10;
	static final long DOUBLE_TAP = 300L;

	final TouchImageView view;

	ImageTouchListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent rawEvent) {
		MotionEventWrapper event = MotionEventWrapper.wrap(rawEvent);
		// The scale detector sees the event first, so scaling is current before a move is handled.
		if (view.scaleDetector != null) {
			((ScaleGestureDetector) view.scaleDetector).onTouchEvent(rawEvent);
		}
		view.loadMatrixValues();
		// findPointerIndex gives -1 for an unknown or cleared pointer. The first pointer's
		// position is used then.
		int index = rawEvent.findPointerIndex(view.activePointerId);
		PointF point = index < 0 ? new PointF(event.getX(), event.getY()) : new PointF(event.getX(index), event.getY(index));
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any fling.
			view.flinging = false;
			view.activePointerId = rawEvent.getPointerId(0);
			view.prevMatrix.set(view.matrix);
			view.lastPoint.set(event.getX(), event.getY());
			view.startPoint.set(view.lastPoint);
			view.touchMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger closer than TAP pixels does not start a zoom.
			if (TouchImageView.spacing(event) > TAP) {
				view.prevMatrix.set(view.matrix);
				TouchImageView.setMidPoint(view.midPoint, event);
				view.touchMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After a finger lifts, dragging stops until the next down.
			view.touchMode = TouchImageView.NONE;
			view.velocity.set(0.0F, 0.0F);
			view.prevMatrix.set(view.matrix);
			view.activePointerId = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// index >= 0 keeps a move after a pointer-up from dragging.
			if (view.touchMode == DRAG && !view.scaling && index >= 0) {
				float dx = point.x - view.lastPoint.x;
				float dy = point.y - view.lastPoint.y;
				// The last move's delta becomes the fling's starting velocity.
				view.velocity.set(dx, dy);
				view.translateWithinBounds(dx, dy);
				view.lastPoint.set(point);
			}
			break;
		case MotionEvent.ACTION_UP:
			boolean dragged = view.touchMode == DRAG;
			view.touchMode = TouchImageView.NONE;
			view.activePointerId = -1;
			// A tap means the finger lifted under TAP pixels from where it went down, on both
			// axes.
			if (Math.abs(event.getX() - view.startPoint.x) < TAP && Math.abs(event.getY() - view.startPoint.y) < TAP) {
				onTap();
			} else if (dragged) {
				// The fling starts at full velocity.
				view.velocityDecay = 1.0F;
				view.flinging = true;
			}
			break;
		default:
			break;
		}
		view.setImageMatrix(view.matrix);
		view.invalidate();
		return true;
	}

	/** A second tap soon after the first zooms; a lone tap is a click. */
	private void onTap() {
		long now = System.currentTimeMillis();
		// A second tap within DOUBLE_TAP ms cancels the pending click, so no click is sent.
		if (now - view.lastTapTime <= DOUBLE_TAP) {
			if (view.zoomTimer != null) {
				view.zoomTimer.cancel();
			}
			// Reset so a third tap counts as a new first tap.
			view.lastTapTime = 0L;
			// The exact comparison holds because onScale clamps to exactly minScale.
			if (view.currentScale == view.minScale) {
				// zoom in, then keep minScale as the scale to return to
				view.targetScale = view.maxScale;
				view.zoomToTarget();
				view.targetScale = view.minScale;
			} else {
				view.zoomToTarget();
			}
		} else {
			view.lastTapTime = now;
			// The timer runs on its own thread, hence the hand-off through the handler.
			view.zoomTimer = new Timer();
			view.zoomTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					view.handler.sendEmptyMessage(0);
				}
			}, DOUBLE_TAP);
		}
	}
}
