/*
 * Consumes events with two or more pointers and passes single-finger events on by returning false.
 */
package com.dalritro.incu.common.ipowerfixview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 多点触摸监听：多指事件在此处理掉（不让表格随之跳动），返回true；单指事件返回false交给滚动视图
 */
public class MultiPointTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getPointerCount() > 1;
	}
}
