/*
 * FrameLayout that draws its children rotated a quarter turn and maps touches back through the
 * inverse of the same transform, so a touch reaches the child drawn under the finger. dispatchDraw
 * recomputes the matrix and its inverse on every draw, and dispatchTouchEvent reads the inverse.
 * Touches that arrive before the first draw therefore pass through unchanged, since both matrices
 * start as identity.
 */
package com.dranovio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RotateLayout extends FrameLayout {
	private Matrix matrix = new Matrix();
	private Matrix inverseMatrix = new Matrix();
	/**
	 * Reused for every event, so no array is allocated per touch.
	 */
	private float[] touchPoints = new float[2];

	// /////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////
	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.rotate(-90, -getHeight(), 0);
		matrix = canvas.getMatrix();
		matrix.invert(inverseMatrix);
		canvas.save();
		canvas.setMatrix(matrix);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// map the touch point back into the rotated content's coordinates
		float[] points = touchPoints;
		points[0] = event.getX();
		points[1] = event.getY();
		inverseMatrix.mapPoints(points);
		event.setLocation(points[0], points[1]);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
