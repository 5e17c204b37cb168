/*
 * Draws the section title of the first visible row over the top of the list after the children are
 * drawn. It uses a header view that is never added to the hierarchy; the view is measured, laid
 * out and drawn by hand each frame.
 */
package com.dalritro.incu.contact.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.R;

/**
 * 分组列表：顶部固定显示第一个可见行所在组的组标题
 */
public class SectionListView extends ListView {
	private View sectionHeader;
	private boolean visible = true;

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sectionHeader = LayoutInflater.from(context).inflate(R.layout.yellowpage_section_view, null);
	}

	/** 显示或隐藏顶部的组标题 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The count check skips drawing for an empty adapter, where first visible position 0 is
		// not a row.
		if (visible && getAdapter() instanceof SectionListAdapter && getFirstVisiblePosition() < getAdapter().getCount()) {
			SectionListAdapter adapter = (SectionListAdapter) getAdapter();
			((TextView) sectionHeader.findViewById(R.id.listTextView)).setText(adapter.getSection(getFirstVisiblePosition()));
			sectionHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			sectionHeader.layout(0, 0, getWidth(), sectionHeader.getMeasuredHeight());
			sectionHeader.draw(canvas);
		}
	}
}
