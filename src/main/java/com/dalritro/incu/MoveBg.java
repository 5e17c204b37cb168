/*
 * Slides a view from one offset to another over 200 ms and keeps it drawn at the end offset.
 */
package com.dalritro.incu;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 选项卡背景的滑动效果
 */
public class MoveBg {

	public static void moveFrontBg(View v, int startX, int toX, int startY, int toY) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY, toY);
		anim.setDuration(200);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}
}
