/*
 * Pans its single child in both directions by drag and optional fling. Every position passes
 * through scrollTo, which clamps it to the range where the child still covers the view. Flings run
 * on a Scroller that computeScroll applies frame by frame.
 */
package com.dalritro.incu.common.ipowerfixview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可上下左右滚动的容器，只放一个子视图；滚动都经过scrollTo
 */
public class CustomScrollView extends FrameLayout {

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastX;
	private float mLastY;
	private boolean mFlingEnabled = true;

	public CustomScrollView(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public void setFlingEnabled(boolean flingEnabled) {
		mFlingEnabled = flingEnabled;
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED in both axes lets the child grow past this view, which is what makes maxX
		// and maxY non-zero.
		child.measure(unspecified, unspecified);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's travel since the last event: moving left 30 px raises
			// scrollX by 30.
			scrollTo(getScrollX() + (int) (mLastX - ev.getX()), getScrollY() + (int) (mLastY - ev.getY()));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			if (mFlingEnabled) {
				// Velocity is in px per second (units 1000) and is negated, since content moves
				// against the finger.
				fling(-(int) mVelocityTracker.getXVelocity(), -(int) mVelocityTracker.getYVelocity());
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		// Updated after every event including DOWN, so the first MOVE measures from the touch-down
		// point.
		mLastX = ev.getX();
		mLastY = ev.getY();
		return true;
	}

	/**
	 * 按速度惯性滚动
	 */
	public void fling(int velocityX, int velocityY) {
		mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, maxX(), 0, maxY());
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps to 0..max: with an 800 px wide child in a 300 px view, scrollTo(600, y) lands on
		// x 500.
		super.scrollTo(Math.max(0, Math.min(x, maxX())), Math.max(0, Math.min(y, maxY())));
	}

	private int maxX() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
	}

	private int maxY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
	}
}
