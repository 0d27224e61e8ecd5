/*
 * Shows a bitmap through an image Matrix that fits it to the view, zooms it about the view centre,
 * clamps panning and applies fling motion while drawing. onMeasure fits and centres the bitmap and
 * resets the zoom. computeOverflow and translateWithinBounds keep translation within [-overflow,
 * 0] on each axis the zoomed image fills. updateEdgeFlags records which sides are reached, for
 * GalleryViewPager to read. Gestures arrive through the touch and scale listeners installed in
 * init. setImageBitmap must run before measurement, because onMeasure divides by the bitmap size
 * it stores.
 */
package com.lib.imagesee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

public class TouchImageView extends ImageView {

	Object scaleDetector;
	Matrix matrix = new Matrix();
	Matrix prevMatrix = new Matrix();

	static final int NONE = 0;
	int touchMode = NONE;

	// The current viewer state
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float currentScale = 1.0F;
	float targetScale = 1.0F;
	float maxScale = 3.0F;
	float minScale = 1.0F;
	PointF velocity = new PointF(0.0F, 0.0F);
	/**
	 * Multiplies velocity on each drawn frame while flinging, and shrinks by a factor of 0.9 per
	 * frame.
	 */
	float velocityDecay = 0.0F;
	long lastTapTime = 0L;
	long lastClickTime = 0L;
	boolean flinging = false;

	View.OnClickListener clickListener;

	// Intermediate values so we don't allocate extra objects
	float[] matrixValues;
	float transX;
	float transY;

	float viewWidth;
	float viewHeight;
	float imageWidth;
	float imageHeight;
	float offsetX;
	float offsetY;
	float scaledWidth;
	float scaledHeight;
	float overflowX;
	float overflowY;

	int activePointerId = -1;
	Handler handler = null;
	boolean scaling = false;

	/**
	 * Recomputed by updateEdgeFlags with a 10 px tolerance and read by GalleryViewPager to decide
	 * when paging may take over.
	 */
	public boolean atLeftEdge = false;
	public boolean atTopEdge = false;
	public boolean atRightEdge = false;
	public boolean atBottomEdge = false;

	Timer zoomTimer;

	public TouchImageView(Context context) {
		super(context);
		super.setClickable(true);
		this.context = context;
		init();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		this.context = context;
		init();
	}

	private Context context;

	static double distance(PointF first, PointF second) {
		return Math.sqrt(Math.pow(first.x - second.x, 2.0) + Math.pow(first.y - second.y, 2.0));
	}

	// Distance between the first two pointers
	static float spacing(MotionEventWrapper event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Example: pointers at (0, 0) and (3, 4) are 5 px apart; the event must hold at least two
		// pointers.
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Writes into the given point to avoid an allocation, whereas computeMidPoint returns a new
	 * PointF.
	 */
	static void setMidPoint(PointF point, MotionEventWrapper event) {
		point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
	}

	static PointF computeMidPoint(MotionEventWrapper event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2.0F, y / 2.0F);
	}

	private void init() {
		handler = new ImageHandler(this);
		matrix.setTranslate(1, 1);
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		}
		setOnTouchListener(new ImageTouchListener(this));
	}

	final void updateEdgeFlags() {
		loadMatrixValues();
		float roundedScaledWidth = Math.round(scaledWidth * currentScale);
		float roundedScaledHeight = Math.round(scaledHeight * currentScale);
		atBottomEdge = false;
		atTopEdge = false;
		atRightEdge = false;
		atLeftEdge = false;
		// Example: a transX of -6 is within 10 px of zero, so the left edge counts as reached.
		if (-transX < 10.0F) {
			atLeftEdge = true;
		}
		// A wider image reaches its right edge when its right side is within 10 px of the view's;
		// for example, width 1500, view 1000 and transX -495 leave 5 px. A narrower image counts
		// as at the edge when it is fully visible.
		if (((roundedScaledWidth >= viewWidth)
				&& (transX + roundedScaledWidth - viewWidth < 10.0F))
				|| ((roundedScaledWidth <= viewWidth) && (roundedScaledWidth
						+ -transX <= viewWidth))) {
			atRightEdge = true;
		}
		if (-transY < 10.0F) {
			atTopEdge = true;
		}
		if (Math.abs(-transY + viewHeight - roundedScaledHeight) < 10.0F) {
			atBottomEdge = true;
		}
	}

	final void computeOverflow() {
		// Equals currentScale * scaledWidth - viewWidth, the distance the zoomed image extends
		// past the view; for example, view 1000, no offset and scale 2 give 1000, so transX may
		// range from -1000 to 0.
		overflowX = viewWidth * currentScale - viewWidth - offsetX * 2.0F
				* currentScale;
		overflowY = viewHeight * currentScale - viewHeight - offsetY * 2.0F
				* currentScale;
	}

	final void loadMatrixValues() {
		matrix.getValues(matrixValues);
		transX = matrixValues[2];
		transY = matrixValues[5];
	}

	final void centerImage() {
		// Moves the translation to -overflow / 2, centring the image; for example, overflowX 1000
		// and transX -300 shift by -200. At scale 1 the overflow is -2 * offsetX, so this restores
		// the letterbox offset.
		if (Math.abs(transX + overflowX / 2.0F) > 0.5F) {
			matrix.postTranslate(-(transX + overflowX / 2.0F), 0.0F);
		}
		if (Math.abs(transY + overflowY / 2.0F) > 0.5F) {
			matrix.postTranslate(0.0F, -(transY + overflowY / 2.0F));
		}
	}

	final void translateWithinBounds(float dx, float dy) {
		float directionX = dx;
		float directionY = dy;

		float roundedScaledWidth = Math.round(scaledWidth * currentScale);
		float roundedScaledHeight = Math.round(scaledHeight * currentScale);

		loadMatrixValues();
		// An image narrower than the view cannot move sideways and moves vertically only within
		// [-overflowY, 0]; likewise, an image shorter than the view moves only sideways.
		if (roundedScaledWidth < viewWidth) {
			directionX = 0.0F;
			if (this.transY + directionY > 0.0F)
				directionY = -this.transY;
			else if (this.transY + directionY < -this.overflowY)
				directionY = -(this.transY + this.overflowY);
		} else if (roundedScaledHeight < this.viewHeight) {
			directionY = 0.0F;
			if (this.transX + directionX > 0.0F)
				directionX = -this.transX;
			else if (this.transX + directionX < -this.overflowX)
				directionX = -(this.transX + this.overflowX);
		} else {
			// Example: transX -900, overflowX 1000 and dx -300 would reach -1200, so dx becomes
			// -100 and the image stops at -1000.
			if (this.transX + directionX > 0.0F)
				directionX = -this.transX;
			else if (this.transX + directionX < -this.overflowX)
				directionX = -(this.transX + this.overflowX);

			if (this.transY + directionY > 0.0F)
				directionY = -this.transY;
			else if (this.transY + directionY < -this.overflowY) {
				directionY = -(this.transY + this.overflowY);
			}
		}
		matrix.postTranslate(directionX, directionY);
		this.updateEdgeFlags();
	}

	public final void zoomToTarget() {
		loadMatrixValues();
		// Scales by the ratio of the two scales about the view centre; for example, going from 2
		// to 1 multiplies by 0.5.
		matrix.postScale(this.targetScale / this.currentScale, this.targetScale
				/ this.currentScale, this.viewWidth / 2.0F,
				this.viewHeight / 2.0F);
		// currentScale must be updated before computeOverflow, which reads it; the clamp and
		// recentre then correct any translation the scaling left out of range.
		this.currentScale = this.targetScale;
		this.computeOverflow();
		this.translateWithinBounds(0.0F, 0.0F);
		this.centerImage();
		this.setImageMatrix(matrix);
		invalidate();
	}

	public final boolean isZoomIdle() {
		return (touchMode == NONE) && (currentScale == targetScale);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (flinging) {
			float flingVx = velocity.x * velocityDecay;
			float flingVy = velocity.y * velocityDecay;
			if ((flingVx > viewWidth) || (flingVy > viewHeight)) {
				return;
			}
			// Example: with velocityDecay at 1, a velocity of 100 px moves 100, 90, 81 ... px on
			// successive frames and stops once the step falls below 0.1 px, after about 66 frames.
			velocityDecay *= 0.9F;
			if ((Math.abs(flingVx) < 0.1D) && (Math.abs(flingVy) < 0.1D))
				return;
			translateWithinBounds(flingVx, flingVy);
			setImageMatrix(matrix);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		// Fits the whole bitmap: a 2000x1000 bitmap in a 1000x800 view gets scale 0.5 and is drawn
		// at 1000x500, with offsetY of 150 to centre it; every measure pass discards any zoom.
		float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		currentScale = 1.0F;
		offsetY = (viewHeight - imageHeight * scale);
		offsetX = (viewWidth - scale * imageWidth);
		offsetY /= 2.0F;
		offsetX /= 2.0F;
		matrix.postTranslate(offsetX, offsetY);
		scaledWidth = (viewWidth - offsetX * 2.0F);
		scaledHeight = (viewHeight - offsetY * 2.0F);
		computeOverflow();
		setImageMatrix(matrix);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only this path records the bitmap size that onMeasure needs, and the bitmap must not be
		// null.
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
	}

	@Override
	public void setOnClickListener(View.OnClickListener ocl) {
		// The listener is stored rather than passed to View, so the framework's click dispatch
		// never calls it; only code that reads clickListener can.
		clickListener = ocl;
	}
}
