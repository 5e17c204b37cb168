/*
 * Adds nothing to TextView; it only gives table cells a type of their own for use in layouts.
 */
package com.dalritro.incu.common.ipowertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 表格窄单元格中使用的TextView
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
