/*
 * Passes every scroll change, after the base class handles it, to the listeners in the order they
 * were added. Whether it takes drags at all depends on the enabled flag read from the layout.
 */
package com.dalritro.incu.classroom.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动视图：滚动时通知所有监听者，使各行跟随表头一起滚动。不可用（enabled=false）的只跟随滚动，
 * 不接收拖动，触摸交给所在的列表
 */
public class IpowerHScrollView extends HorizontalScrollView {

	public interface OnScrollChangedListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private List<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

	public IpowerHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 滚动视图本身不读android:enabled，这里按布局中的值设置
		setEnabled(attrs == null || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled", true));
	}

	/**
	 * Listeners are only ever added; adding the same one twice makes it fire twice per scroll.
	 */
	public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled it returns false without calling super, so this view never starts a drag
		// and the touch falls back to its parent.
		return isEnabled() && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : mListeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
