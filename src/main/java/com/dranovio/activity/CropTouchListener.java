/*
 * Moves the crop rectangle of a CutImageActivity by dragging with one finger and resizes it by
 * pinching with two. The first touch records the view's size and where the finger sits inside the
 * view. Each move then either passes the change in finger spacing to resizeCropView, or
 * repositions the view inside the preview bounds chosen by cropMode and asks the activity to
 * refresh the preview. Every event returns true, so this listener keeps receiving the rest of the
 * gesture.
 */
package com.dranovio.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

final class CropTouchListener implements View.OnTouchListener {
	/**
	 * Size captured at the first touch; the move clamps use this value, not the view's live size.
	 */
	int startWidth;
	int startHeight;
	float currentDistance;
	/**
	 * Finger spacing at the previous pinch step; only the difference from it is passed on.
	 */
	float lastDistance;
	/**
	 * Gap between the finger and the view's top-left corner in raw screen coordinates, so the view
	 * keeps its grip point while it follows the finger.
	 */
	float downOffsetX;
	float downOffsetY;
	int dragMode;// 0 after a second finger went down, 1 after the first touch
	boolean dragging;
	final CutImageActivity activity;

	CropTouchListener(CutImageActivity cutimgActivity) {
		super();
		this.activity = cutimgActivity;
		this.dragging = false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AbsoluteLayout.LayoutParams tempParams = (AbsoluteLayout.LayoutParams) this.activity.cropView.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 0
			dragMode = 1;
			startWidth = tempParams.width;
			startHeight = tempParams.height;
			// Example: view at x=50 and finger at raw 80 give an offset of 30; if the finger moves
			// to 120, the view goes to x=90.
			downOffsetX = event.getRawX() - tempParams.x;
			downOffsetY = event.getRawY() - tempParams.y;
			dragging = true;
			break;
		// Switching dragMode to 0 routes later moves to the pinch branch instead of the drag
		// branch.
		case MotionEvent.ACTION_POINTER_2_DOWN: // second pointer (index 1) down
			dragMode = 0;
			lastDistance = CutImageActivity.distanceBetweenFingers(event);
			Log.e("my", "ACTION_POINTER_DOWN:" + lastDistance);
			break;
		case MotionEvent.ACTION_MOVE: //2
			int x = 0, y = 0;
			if (dragMode == 0) {
				currentDistance = CutImageActivity.distanceBetweenFingers(event);
				// A spacing of 0 returns to drag mode, starting with the next move; this move
				// changes nothing.
				if (currentDistance == 0) {
					dragMode = 1;
				} else {
					// The change is incremental: spacings of 200 then 230 resize by 30, and the
					// new spacing becomes the base.
					activity.resizeCropView(currentDistance - lastDistance);
					lastDistance = currentDistance;
				}
				break;
			}

			// Modes 0 and 2 run the same code. Mode 1 adds offsetX to the right limit but does not
			// add offsetY to the bottom limit. Any other cropMode leaves x and y at 0.
			switch (this.activity.cropMode) {
			case 0:
				x = (int) (event.getRawX() - this.downOffsetX);
				// Example: with offsetX=20, previewWidth=400 and startWidth=100, x stays within 20
				// to 300.
				if (x < this.activity.offsetX)
					x = this.activity.offsetX;
				else if (x > this.activity.previewWidth - this.startWidth)
					x = this.activity.previewWidth - this.startWidth;

				y = (int) (event.getRawY() - this.downOffsetY);
				if (y < this.activity.offsetY)
					y = this.activity.offsetY;
				else {
					if (y > this.activity.previewHeight - this.startHeight
							+ this.activity.offsetY)
						y = this.activity.previewHeight - this.startHeight
								+ this.activity.offsetY;
				}
				break;
			case 1:
				x = (int) (event.getRawX() - this.downOffsetX);
				if (x < this.activity.offsetX)
					x = this.activity.offsetX;
				else if (x > this.activity.previewWidth - this.startWidth
						+ this.activity.offsetX)
					x = this.activity.previewWidth - this.startWidth
							+ this.activity.offsetX;

				y = (int) (event.getRawY() - this.downOffsetY);
				if (y < this.activity.offsetY)
					y = this.activity.offsetY;
				else if (y > this.activity.previewHeight - this.startHeight)
					y = this.activity.previewHeight - this.startHeight;
				break;
			case 2:
				x = (int) (event.getRawX() - this.downOffsetX);
				if (x < this.activity.offsetX)
					x = this.activity.offsetX;
				else if (x > this.activity.previewWidth - this.startWidth)
					x = this.activity.previewWidth - this.startWidth;

				y = (int) (event.getRawY() - this.downOffsetY);
				if (y < this.activity.offsetY)
					y = this.activity.offsetY;
				else {
					if (y > this.activity.previewHeight - this.startHeight
							+ this.activity.offsetY)
						y = this.activity.previewHeight - this.startHeight
								+ this.activity.offsetY;
				}
				break;
			}

			// The same LayoutParams object is changed and then set again so the layout applies it;
			// updateCropPreview follows.
			tempParams.x = x;
			tempParams.y = y;
			this.activity.cropView.setLayoutParams(tempParams);
			this.activity.updateCropPreview();
		}
		return true;
	}
}
