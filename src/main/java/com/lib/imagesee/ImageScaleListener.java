package com.lib.imagesee;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom: scales the image about the fingers' focus, within minScale and maxScale.
 */
final class ImageScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final TouchImageView view;

	ImageScaleListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		view.scaling = true;
		view.touchMode = ImageTouchListener.ZOOM;
		return true;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// The product is clamped first, and the factor is taken relative to it. Current 2, max 3
		// and a gesture factor of 2 give scale 3 and factor 1.5.
		float scale = Math.max(view.minScale, Math.min(view.maxScale, view.currentScale * detector.getScaleFactor()));
		float factor = scale / view.currentScale;
		view.currentScale = scale;
		view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		view.computeOverflow();
		// A zero move that only pulls the scaled image back within its bounds.
		view.translateWithinBounds(0.0F, 0.0F);
		if (scale == view.minScale) {
			// At the smallest scale the image is centred again.
			view.centerImage();
		}
		view.updateEdgeFlags();
		view.setImageMatrix(view.matrix);
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		view.scaling = false;
		view.touchMode = TouchImageView.NONE;
	}
}
