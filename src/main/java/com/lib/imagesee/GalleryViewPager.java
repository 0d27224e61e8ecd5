/*
 * Decides, for each touch, whether ViewPager pages or the shown TouchImageView keeps the gesture.
 * While the current image reports isZoomIdle, every event goes to ViewPager. Once the image is
 * zoomed or being touched, ViewPager gets only a drag that pushes past the image's left or right
 * edge, or a non-move event while either edge is reached. currentImage is set by
 * FileImagePagerAdapter.setPrimaryItem and must be non-null before touches arrive, because both
 * touch handlers read it. Exceptions thrown by ViewPager's handlers are printed and ignored.
 */
package com.lib.imagesee;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {

	public TouchImageView currentImage;
	protected OnSwipeListener swipeListener;
	private float downX;
	private float downY;

	/**
	 * @brief 计算触屏手势相对按下点的位移
	 * 
	 * @param event
	 *            触屏事件
	 *            
	 * @return 移动或抬起时 float[0] float[1] 为随手势移动的 X、Y 差距，其余情况为 null
	 */
	private float[] computeTouchDelta(MotionEvent event) {
		float[] returnval = null;
		// Masking drops the pointer-index bits, so multi-touch actions match the plain constants.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Only the first pointer is tracked; MOVE and UP assume an earlier DOWN has set
			// lastDownPoint.
			lastDownPoint = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF newDownPoint = new PointF(event.getX(0), event.getY(0));
			returnval = new float[2];
			// Example: a DOWN at (100, 50) followed by a MOVE to (80, 55) yields {-20, 5}, so a
			// leftward drag gives a negative x.
			returnval[0] = newDownPoint.x - lastDownPoint.x;
			returnval[1] = newDownPoint.y - lastDownPoint.y;
			break;
		}
		return returnval;
	}

	/**
	 * Written only by computeTouchDelta; it is separate from downX and downY, which feed isTap.
	 */
	PointF lastDownPoint;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static boolean isTap(float downX, float x, float downY, float y) {
		float dx = Math.abs(downX - x);
		float dy = Math.abs(downY - y);
		// Movement of up to 5 px on both axes counts as a tap: a press at (100, 100) released at
		// (103, 96) is a tap, while a release at (107, 100) is not.
		if ((dx > 5.0F) || (dy > 5.0F))
			return false;
		return true;
	}

	/**
	 * @brief 拦截获取滑动手势事件，用以改写 TouchEvent，
	 * 		  GalleryViewPager 的显示是处一个链条事件形式 :
	 *        父 View -> GalleryViewPager -> TouchImageView
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			final float upX = event.getX();
			final float upY = event.getY();
			// 计算屏幕触屏手势的距离
			if (isTap(downX, upX, downY, upY)) {
				// 判断触屏手势的改变是否为 ClickEvent
				if (swipeListener != null) {
					OnSwipeListener listener = swipeListener;
					TouchImageView image = currentImage;
					getCurrentItem();
				}
			} else {
				// 触屏手势的改变为多次触屏滑动时
				try {
					super.onInterceptTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}

		// Null for DOWN and pointer events, and non-null for MOVE and UP.
		float dxy[] = computeTouchDelta(event);

		boolean intercepted = false;
		// Idle means there is no touch mode and currentScale equals targetScale, so a zoomed or
		// pinching image keeps its events away from paging.
		if (currentImage.isZoomIdle()) {
			// 图片未缩放时由 ViewPager 处理事件
			try {
				intercepted = super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// ----------------------------------------------------------------------------------
			// 位于右边缘且向左滑动
			if (dxy != null && currentImage.atRightEdge && dxy[0] < 0) {
				try {
					return super.onInterceptTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 位于左边缘且向右滑动
			if (dxy != null && currentImage.atLeftEdge && dxy[0] > 0) {
				try {
					return super.onInterceptTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 非移动事件且位于左右边缘
			if (dxy == null && (currentImage.atLeftEdge || currentImage.atRightEdge)) {
				try {
					return super.onInterceptTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// False leaves the event with the child TouchImageView, so panning inside a zoomed image
		// does not page.
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			final float upX = event.getX();
			final float upY = event.getY();
			// 计算屏幕触屏手势的距离
			if (isTap(downX, upX, downY, upY)) {
				// 判断触屏手势的改变是否为 ClickEvent
				if (swipeListener != null) {
					OnSwipeListener listener = swipeListener;
					TouchImageView image = currentImage;
					getCurrentItem();
				}
			} else {
				// 触屏手势的改变为多次触屏滑动时
				try {
					super.onTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}

		// Uses the same routing as onInterceptTouchEvent, but here the result decides whether this
		// view consumes the event.
		float dxy[] = computeTouchDelta(event);
		if (currentImage.isZoomIdle()) {
			// 图片未缩放时由 ViewPager 处理事件
			try {
				return super.onTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// ----------------------------------------------------------------------------------
			// 位于右边缘且向左滑动
			if (dxy != null && currentImage.atRightEdge && dxy[0] < 0) {
				try {
					return super.onTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 位于左边缘且向右滑动
			if (dxy != null && currentImage.atLeftEdge && dxy[0] > 0) {
				try {
					return super.onTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 非移动事件且位于左右边缘
			if (dxy == null && (currentImage.atLeftEdge || currentImage.atRightEdge)) {
				try {
					return super.onTouchEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// ----------------------------------------------------------------------------------
		}
		// The image is zoomed and away from both edges, so the event is reported as unconsumed.
		return false;
	}

	/** Keeps only the pages next to the shown one, since each holds a full-size image. */
	public void initPager() {
		setOffscreenPageLimit(1);
	}

	public void setImageAdapter(ImagePagerAdapter adapter) {
		setAdapter(adapter);
	}

	public void setCurrentImage(int index) {
		setCurrentItem(index);
	}

	public void setPageChangeListener(OnPageChangeListener listener) {
		setOnPageChangeListener(listener);
	}
}
