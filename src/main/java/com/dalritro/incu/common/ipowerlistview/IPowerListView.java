/*
 * A ListView with a resizable header holder at position 0 and a footer at the end, both driven
 * from onTouchEvent. A move at the top resizes the header, and release either starts a refresh or
 * collapses it. Pulling up at the footer builds up distance, and a release past the threshold, or
 * a footer click, calls onLoadMore. The host ends each phase with stopRefresh, stopLoadMore or
 * showReload; until then, mPullRefreshing and mPullLoading block a second call.
 */
package com.dalritro.incu.common.ipowerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.R;

/**
 * 带下拉刷新头和加载更多脚的ListView：下拉头超过其内容高度后松开即刷新，
 * 上拉到底或点击脚即加载更多（首次加载失败后脚显示“重新加载”）。头和脚不是可选的条目。
 */
public class IPowerListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_RELOAD = 3;
	/**
	 * Upward finger travel in raw pixels, summed in mPullUp, needed before a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListener;
	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private View mHeaderProgress;
	private int mHeaderHeight;
	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	// 加载期间由工作线程置为false，禁止下拉
	private volatile boolean mPullDowning = true;
	private float mLastY = -1;
	private float mPullUp = 0;

	public IPowerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.ipowerlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.ipowerlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.ipowerlistview_header_hint_textview);
		mHeaderProgress = mHeaderView.findViewById(R.id.ipowerlistview_header_progressbar);
		// The content's layout height is the refresh threshold, so the header layout must give it
		// a fixed pixel size.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		// ListView把高度为0的头按内容高度显示，故把头放进LinearLayout，由它按所给高度显示
		mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout headerHolder = new LinearLayout(context);
		headerHolder.addView(mHeaderView);
		addHeaderView(headerHolder, null, false);

		View footer = inflater.inflate(R.layout.ipowerlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.ipowerlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.ipowerlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.ipowerlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts off, with the footer GONE until the host enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			// Enabling clears any loading or reload state so the footer starts fresh.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so a stray call leaves the header alone.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 首次加载失败：脚显示“重新加载”，点击后再次加载 */
	public void showReload() {
		mPullLoading = false;
		setFooterState(STATE_RELOAD);
	}

	public void enableToPullDowning() {
		mPullDowning = true;
	}

	public void unableToPullDowning() {
		mPullDowning = false;
	}

	private void startLoadMore() {
		// These guards stop a footer click and a release from both calling onLoadMore for one
		// load.
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			setFooterState(STATE_LOADING);
			mListener.onLoadMore();
		}
	}

	private int getVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights clamp to 0: a header at 20 px plus a 90 px upward move gives 20 - 50,
		// stored as 0.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		int[] hints = { R.string.ipowerlistview_header_hint_normal, R.string.ipowerlistview_header_hint_ready,
				R.string.ipowerlistview_header_hint_loading };
		// The header array covers NORMAL to LOADING only; STATE_RELOAD is used just for the
		// footer.
		mHeaderHint.setText(hints[state]);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
	}

	private void setFooterState(int state) {
		int[] hints = { R.string.ipowerlistview_footer_hint_normal, R.string.ipowerlistview_footer_hint_ready,
				R.string.ipowerlistview_footer_hint_loading, R.string.ipowerlistview_footer_hint_reload };
		mFooterHint.setText(hints[state]);
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && mPullDowning && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// Movement is divided by 1.8 for resistance: a 90 px drag grows the header by 50
				// px.
				setVisibleHeight((int) (getVisibleHeight() + deltaY / 1.8f));
				setHeaderState(getVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				// Returning true without calling super keeps the list from scrolling while the
				// header resizes.
				return true;
			}
			// getCount includes the header and footer, so this means the footer is showing while
			// the finger moves up.
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= deltaY;
				setFooterState(mPullUp > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		default:
			// Every action other than DOWN and MOVE, such as UP or CANCEL, is handled as a
			// release.
			if (getVisibleHeight() > 0 && !mPullRefreshing) {
				// 下拉不是点击：ListView收到取消，不点击按下的条目
				ev.setAction(MotionEvent.ACTION_CANCEL);
				// A release above the threshold with a listener refreshes and parks the header at
				// its content height; a smaller pull, or no listener, collapses it.
				if (getVisibleHeight() > mHeaderHeight && mListener != null) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					setVisibleHeight(mHeaderHeight);
					mListener.onRefresh();
				} else {
					setVisibleHeight(0);
				}
			}
			if (mPullUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
