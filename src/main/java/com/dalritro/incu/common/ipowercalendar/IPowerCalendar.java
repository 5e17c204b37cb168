/*
 * Builds a month grid below an inflated header and a weekday row. The day rows are rebuilt on each
 * month change and restyled in place when the selection or the record list changes. start, always
 * day 1 of the shown month, drives the layout; selected and records are yyyyMMdd strings compared
 * with each day cell's tag. Only in-month day cells carry a tag and click listener, so onClick
 * treats any view other than the two buttons as a day cell.
 */
package com.dalritro.incu.common.ipowercalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历控件：标题栏切换上/下月，点击某天选中该天，有记录的日期加底色标出。
 * 监听器只在用户操作时触发。
 */
public class IPowerCalendar extends LinearLayout implements View.OnClickListener {

	/** 用户选中某天 */
	public interface OnDateChangedListener {
		void onDateChanged(Calendar date);
	}

	/** 用户切换了月份：该月的第一天和最后一天 */
	public interface OnMonthChangedListener {
		void onMonthChanged(Calendar start, Calendar end);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int SELECTED_BG = 0xFF1E6FB8;
	private static final int RECORD_BG = 0xFFFFD27F;

	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	/** 当前显示月份的第一天 */
	private Calendar start;
	/** 选中的日期(yyyyMMdd) */
	private String selected;
	/** 有记录的日期(yyyyMMdd) */
	private List<String> records = new ArrayList<String>();
	private TextView title;
	private LinearLayout days;
	private OnDateChangedListener onDateChangedListener;
	private OnMonthChangedListener onMonthChangedListener;

	public IPowerCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.calendar_header, this, false);
		addView(header);
		// The title is taken as the header layout's second child, so that layout must keep its
		// title TextView at index 1.
		title = (TextView) header.getChildAt(1);
		header.findViewById(R.id.btn_pre_month).setOnClickListener(this);
		header.findViewById(R.id.btn_next_month).setOnClickListener(this);
		LinearLayout week = new LinearLayout(context);
		for (String name : WEEK) {
			week.addView(cell(name));
		}
		addView(week);
		days = new LinearLayout(context);
		days.setOrientation(VERTICAL);
		addView(days);
		// Today is preselected and the current month shown, with no listener call.
		selected = format.format(GetTodayDate().getTime());
		start = GetTodayDate();
		start.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
	}

	/** 今天(零点) */
	public Calendar GetTodayDate() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}

	/** 当前显示月份的第一天 */
	public Calendar GetStartDate() {
		// Returns a copy, so callers can change it without moving the shown month.
		return (Calendar) start.clone();
	}

	/** start所在月份的最后一天 */
	public Calendar GetEndDate(Calendar start) {
		Calendar end = (Calendar) start.clone();
		end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		return end;
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		this.onDateChangedListener = listener;
	}

	public void setOnMonthChangedListener(OnMonthChangedListener listener) {
		this.onMonthChangedListener = listener;
	}

	/** 标出有记录的日期(yyyyMMdd) */
	public void setRecordList(List<String> records) {
		// The caller's list itself is kept, so later edits to it show only on the next markDays.
		this.records = records;
		markDays();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pre_month || v.getId() == R.id.btn_next_month) {
			// start stays on day 1, so adding a month never clamps. The selected date is kept even
			// when it falls in another month, and then no cell shows as selected.
			start.add(Calendar.MONTH, v.getId() == R.id.btn_pre_month ? -1 : 1);
			showMonth();
			if (onMonthChangedListener != null) {
				onMonthChangedListener.onMonthChanged(GetStartDate(), GetEndDate(start));
			}
		} else {
			selected = (String) v.getTag();
			markDays();
			if (onDateChangedListener != null) {
				Calendar date = GetStartDate();
				// substring(6) is the two-digit day of yyyyMMdd; parseInt turns "05" into 5.
				date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selected.substring(6)));
				onDateChangedListener.onDateChanged(date);
			}
		}
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getContext());
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 8, 0, 8);
		cell.setTextColor(Color.BLACK);
		cell.setText(text);
		return cell;
	}

	/** 按周排出当前月份的日期，月份之外的格子留空 */
	private void showMonth() {
		title.setText(start.get(Calendar.YEAR) + "年" + (start.get(Calendar.MONTH) + 1) + "月");
		days.removeAllViews();
		Calendar day = GetStartDate();
		// Steps back to the Sunday that begins the first week: with day 1 on a Wednesday
		// (DAY_OF_WEEK 4) it moves back 3 days.
		day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
		// before(start) keeps the first row going even though its leading days lie in the previous
		// month, or the previous year for January. The loop ends once a row finishes past the
		// month, so a month ending on Saturday gets no blank row.
		while (day.get(Calendar.MONTH) == start.get(Calendar.MONTH) || day.before(start)) {
			LinearLayout week = new LinearLayout(getContext());
			for (int i = 0; i < 7; i++) {
				TextView cell = cell("");
				if (day.get(Calendar.MONTH) == start.get(Calendar.MONTH)) {
					cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					cell.setTag(format.format(day.getTime()));
					cell.setOnClickListener(this);
				}
				week.addView(cell);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			days.addView(week);
		}
		markDays();
	}

	/** 选中的日期蓝底白字，有记录的日期橙底 */
	private void markDays() {
		for (int i = 0; i < days.getChildCount(); i++) {
			ViewGroup week = (ViewGroup) days.getChildAt(i);
			for (int j = 0; j < week.getChildCount(); j++) {
				TextView cell = (TextView) week.getChildAt(j);
				if (cell.getTag() == null) {
					continue;
				}
				cell.setActivated(records.contains(cell.getTag()));
				cell.setSelected(cell.getTag().equals(selected));
				// Selection wins over a record: a selected day that also has a record still shows
				// blue.
				cell.setBackgroundColor(cell.isSelected() ? SELECTED_BG : cell.isActivated() ? RECORD_BG : Color.TRANSPARENT);
				cell.setTextColor(cell.isSelected() ? Color.WHITE : Color.BLACK);
			}
		}
	}
}
