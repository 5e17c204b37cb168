/*
 * Vertical layout for pushed screens, built the same way from code or from XML: a background
 * image, the child toolbar, and below it a content area stretched over the remaining height.
 */
package com.dalritro.incu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class FunctionChildActivityView extends LinearLayout {
	public FunctionChildActivityView(Context context) {
		super(context);

		buildView(context);
    }

	public FunctionChildActivityView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		
		buildView(context);
	}

	private void buildView(Context context)
	{
		setBackgroundResource(R.drawable.image_background);
		
		//设置主方向为垂直
		setOrientation(VERTICAL);

		//inflater是用来加载xml文件的
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//目前仅仅设置了自己（主方向为垂直）、子控件（嵌入内容）。
		//主方向为垂直—工具条、工具条下面的内容。
		View toolbar=inflater.inflate(R.layout.child_toolbar, null);
		addView(toolbar);

		//嵌入内容
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, 1);
		// Fill size with weight 1 makes the content take all the height left under the toolbar.
		View content=inflater.inflate(R.layout.content, null);
		content.setLayoutParams(param);
		addView(content);
	}
}
