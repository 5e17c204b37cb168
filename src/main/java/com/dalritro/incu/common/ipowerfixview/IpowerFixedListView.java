/*
 * Adds horizontal scrolling to a ListView whose header and rows are ViewGroups with a fixed child
 * at index 0 and a scrollable child at index 1. Touches go through normal ListView dispatch and
 * then to a GestureDetector. Drags shift the shared mOffset directly, while flings start the
 * Scroller and let computeScroll animate it. Both paths clamp the offset to between 0 and the
 * scrollable width minus the visible width, then apply it to child 1 of the header and of each
 * visible row. setHeader must be called before any touch, because mListHead is used without a null
 * check.
 */
package com.dalritro.incu.common.ipowerfixview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 冻结头
 * List类，在ListView上加了个头，该类必须设置头
 * 
 */
public class IpowerFixedListView extends ListView {
	private LinearLayout mListHead;
	private GestureDetector mGesture;
	/**
	 * Half-width of the fling range around the current offset; at mOffset 200 a fling is bounded
	 * to -800..1200, and computeScroll narrows that further.
	 */
	private static int MAX_SCROLL_X = 1000;
    /**
     * Cached widths in which 0 means unmeasured, so they are recomputed on each call until a
     * non-zero value is obtained.
     */
    private int scrollWidth;
    private int scrollVisbleWidth;
    private Scroller mScroller;
    private int mOffset = 0;
    /**
     * Set only by onFling and cleared by stopScroller, so computeScroll animates flings but not
     * drags.
     */
    private boolean scrollAble = false;
    
	public IpowerFixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, mOnGesture);
		mScroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scrollAble && mScroller.computeScrollOffset()) {
			synchronized (this) {
				mOffset = mScroller.getCurrX();
				// Stops the Scroller as soon as it passes either edge instead of letting it run on
				// to the fling bound.
				if (mOffset < 0) {
					mOffset = 0;
					mScroller.forceFinished(true);
				}
				int maxRightOffset = getScrollWidth()
						- getScrollVisbleWidth();
				if (mOffset > maxRightOffset) {
					mOffset = maxRightOffset;
					mScroller.forceFinished(true);
				}
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					ViewGroup grop = (ViewGroup) getChildAt(i);
					View child = grop.getChildAt(1);
					if (child.getScrollX() != mOffset) {
						child.scrollTo(mOffset, 0);
					}
				}
				mListHead.getChildAt(1).scrollTo(mOffset, 0);
			}
			// Requests another computeScroll pass while the Scroller is still running.
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The ListView still handles vertical scrolling and item touches; the return value comes
		// from the gesture detector instead.
		super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev);
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Halts a running fling, and returning true lets the detector report the scroll and
			// fling events that follow.
			stopScroller();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// Only flings under 800 vertical velocity are taken; velocity is negated because the
			// offset moves opposite to the finger.
			if (Math.abs(velocityY) < 800) {
				mScroller.fling(mOffset, 0, -(int) velocityX, 0, mOffset
						- MAX_SCROLL_X, MAX_SCROLL_X + mOffset, 0, 0);
				scrollAble = true;
				invalidate();
				result = true;
			}
			return result;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			boolean result = false;
			stopScroller();
			// Drags with more than 5 pixels of vertical movement are left to the list.
			if (Math.abs(distanceY) > 5.0f) {
				return result;
			}
			synchronized (IpowerFixedListView.this) {
				int moveX = (int) distanceX;
				int curX = mListHead.getChildAt(1).getScrollX();
				int dx = moveX;
				// With the header at 50 and distanceX -80, dx becomes -50 and the offset lands
				// exactly at 0.
				if (curX + moveX < 0) {
					dx = -curX;
				}
				int maxRightOffset = getScrollWidth()
						- getScrollVisbleWidth();
				if (curX + moveX > maxRightOffset) {
					dx = maxRightOffset - curX;
				}
				mOffset += dx;
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					ViewGroup grop = (ViewGroup) getChildAt(i);
					View child = grop.getChildAt(1);
					if (child.getScrollX() != mOffset) {
						child.scrollTo(mOffset, 0);
					}
				}
				// Rows are set to mOffset while the header moves by dx, so the two stay equal only
				// while mOffset matches the header's scrollX.
				mListHead.getChildAt(1).scrollBy(dx, 0);
			}
			requestLayout();
			result = true;
			return result;
		}
	};

	private void stopScroller() {
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
		scrollAble = false;
	}

	/** 获取子布局的滚动宽度 */
	private int getScrollWidth() {
		if (scrollWidth == 0) {
			scrollWidth = getWidth();
			if (null != getChildAt(0)) {
				// Uses the scrollable child of the first visible row, or the header's when the
				// list has no rows.
				scrollWidth = ((ViewGroup) getChildAt(0)).getChildAt(1)
						.getMeasuredWidth();
			} else {
				if (null != mListHead) {
					scrollWidth = mListHead.getChildAt(1).getMeasuredWidth();
				}
			}
		}
		return scrollWidth;
	}

	/** 获取滚动子布局可见的宽度 */
	private int getScrollVisbleWidth() {
		if (scrollVisbleWidth == 0) {
			// Screen width minus the fixed child's width gives the space left for the scrollable
			// part.
			scrollVisbleWidth = getContext().getResources()
					.getDisplayMetrics().widthPixels;
			if (null != getChildAt(0)) {
				scrollVisbleWidth -= ((ViewGroup) getChildAt(0)).getChildAt(0)
						.getMeasuredWidth();
			} else {
				if (null != mListHead) {
					scrollVisbleWidth -= mListHead.getChildAt(0).getMeasuredWidth();
				}
			}
		}
		return scrollVisbleWidth;
	}

	public void setHeader(LinearLayout head) {
		mListHead = head;
	}

	public int getHeadScrollX() {
		return mListHead.getChildAt(1).getScrollX();
	}
}
