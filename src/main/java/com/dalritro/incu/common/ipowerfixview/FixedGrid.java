/*
 * Lays out a table whose corner, column headers and row headers stay fixed while the data cells
 * scroll, with a subclass supplying all four parts through the gen methods. initGrid builds a top
 * row (the corner plus a horizontal scroller holding the column headers) and a bottom row (a
 * vertical scroller holding the row headers plus the content scroller). The header scrollers
 * ignore touches. The content scroller passes its scrollTo and fling calls on to them, and a
 * shared touch listener sends grid touches to the content. The gen methods run inside this
 * constructor, before any subclass constructor body, so only mContext and data are ready for them.
 */
package com.dalritro.incu.common.ipowerfixview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

/**
 * 冻结列表
 * 
 */
@SuppressLint("ViewConstructor")
public abstract class FixedGrid extends LinearLayout {
	private static final String LOG_TAG = "FixedGrid";

	/**
	 * Assigned before initGrid so the gen methods and the child views built there can use it.
	 */
	protected Context mContext;
	
	// 第一个LinearLayou，上下排列
	private LinearLayout mUpLayout;
	private LinearLayout mDownLayout;

	// 第一个位于第一个的单元表头
	private LinearLayout mGridHeaderLayout;
	// 第二个位于第一个的列表表头
	private HorizontalScrollView mColumnHeaderScroll;
	private LinearLayout mColumnHeaderLayout;

	// 位于第二个的行表头
	private ScrollView mRowHeaderScroll;
	private LinearLayout mRowHeaderLayout;

	// 位于第二个的数据表
	private CustomScrollView mContentScroll;
	private LinearLayout mContentLayout;

	/**
	 * The list given to the constructor; it is assigned before initGrid, so subclasses can read it
	 * inside their gen methods.
	 */
	public List<?> data;

	private FixedGridMultiPointTouchListener mOnTouchListener;

	public FixedGrid(Context context, List<?> listData) {
		super(context);

		mContext = context;
		data = listData;

		// Must run before the listener is attached below, because mContentScroll is only created
		// here.
		initGrid();

		mOnTouchListener = new FixedGridMultiPointTouchListener();
		// One listener instance serves both the whole grid and the content scroller, so touches
		// outside the cells also reach it.
		setOnTouchListener(mOnTouchListener);
		mContentScroll.setOnTouchListener(mOnTouchListener);
	}

	// 初始化网格
	private void initGrid() {
		setOrientation(LinearLayout.VERTICAL);

		LayoutParams layoutParams;

		// 第一个LinearLayou，上下排列
		mUpLayout = new LinearLayout(mContext);
		layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mUpLayout.setLayoutParams(layoutParams);
		mUpLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(mUpLayout);

		// No orientation is set, so this row uses LinearLayout's default horizontal layout, which
		// puts the row header left of the content.
		mDownLayout = new LinearLayout(mContext);
		layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mDownLayout.setLayoutParams(layoutParams);
		this.addView(mDownLayout);

		// Call order matters: each method appends to a row, so the corner lands left of the column
		// header and the row header left of the content.
		addGridHeader();
		addColumnHeader();
		addRowHeader();
		addContent();
	}

	/*
	 * 生成表头网格
	 */
	private void addGridHeader() {
		LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mGridHeaderLayout = genGridHeader();
		mGridHeaderLayout.setLayoutParams(layoutParams);
		mUpLayout.addView(mGridHeaderLayout);
	}

	/**
	 * 子类生成表头网格，需要自定义
	 * 
	 * @return
	 */
	protected abstract LinearLayout genGridHeader();

	/*
	 * 生成表头列表
	 */
	private void addColumnHeader() {
		LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Returning false from onTouchEvent means this header never reacts to drags and moves only
		// when the content scroller drives it.
		mColumnHeaderScroll = new HorizontalScrollView(mContext) {
			public boolean onTouchEvent(MotionEvent ev) {
				return false; // 禁止用户滚动
			}
		};
		mColumnHeaderScroll.setLayoutParams(layoutParams);
		mColumnHeaderScroll.setHorizontalScrollBarEnabled(false);
		mColumnHeaderScroll.setHorizontalFadingEdgeEnabled(false);
		mColumnHeaderLayout = genColumnHeader();
		mColumnHeaderScroll.addView(mColumnHeaderLayout);

		mUpLayout.addView(mColumnHeaderScroll);
	}

	/**
	 * 子类生成表头列表，需要自定义
	 * 
	 * @return
	 */
	protected abstract LinearLayout genColumnHeader();

	/*
	 * 生成行表头
	 */
	private void addRowHeader() {
		LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mRowHeaderScroll = new ScrollView(mContext) {
			public boolean onTouchEvent(MotionEvent ev) {
				return false; // 禁止用户滚动
			}
		};
		mRowHeaderScroll.setLayoutParams(layoutParams);
		mRowHeaderScroll.setVerticalScrollBarEnabled(false);
		mRowHeaderScroll.setVerticalFadingEdgeEnabled(false);
		mRowHeaderLayout = genRowHeader();
		mRowHeaderScroll.addView(mRowHeaderLayout);

		mDownLayout.addView(mRowHeaderScroll);
	}

	/**
	 * 子类生成行表头，需要自定义
	 * 
	 * @return
	 */
	protected abstract LinearLayout genRowHeader();

	/*
	 * 生成表格内容
	 */
	private void addContent() {
		LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Every scrollTo and fling on the content is passed on: the vertical part goes to the row
		// header and the horizontal part to the column header, keeping both aligned with the
		// cells.
		mContentScroll = new CustomScrollView(mContext) {
			// 为了禁止自身的fling效果，这里的scroll效果用fling来计算
			@Override
			public void scrollTo(int x, int y) {
				super.scrollTo(x, y);
				mRowHeaderScroll.scrollTo(0, y);
				mColumnHeaderScroll.scrollTo(x, 0);
			}
			
			@Override
			public void fling(int velocityX, int velocityY) {
				super.fling(velocityX, velocityY);
				mRowHeaderScroll.fling(velocityY);
				mColumnHeaderScroll.fling(velocityX);
			}
		};
		mContentScroll.setFlingEnabled(false);
		mContentScroll.setLayoutParams(layoutParams);
		mContentLayout = genContent();
		mContentScroll.addView(mContentLayout);

		mDownLayout.addView(mContentScroll);
	}

	/**
	 * 子类生成表格内容，需要自定义
	 * 
	 * @return
	 */
	protected abstract LinearLayout genContent();

	// 自定义解决冲突的多点滑动监听类
	private class FixedGridMultiPointTouchListener extends MultiPointTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Events the base listener does not consume go to the content scroller, so a touch
			// anywhere on the grid can scroll the cells.
			return super.onTouch(v, event) || mContentScroll.onTouchEvent(event);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Logs the row header width at error level on every draw.
		Log.e(LOG_TAG, "rowwidth: " + mRowHeaderScroll.getWidth());
	}
	
}
