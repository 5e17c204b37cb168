/*
 * Binds ClassroomInfo entries to classroom_list_item rows that show a building name and its free
 * room count. It reads the activity's list instance directly, so changes appear after
 * notifyDataSetChanged. A new view stores a holder of its two TextViews as its tag, and a recycled
 * view reuses that holder.
 */
package com.dalritro.incu.classroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

public class ClassroomAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ClassroomInfo> classroomList;
	/**
	 * Holder for the row being bound, set again on every getView call.
	 */
	private ListItemView listItemView = null;

	public ClassroomAdapter(Context context,
			List<ClassroomInfo> classroomList) {
		this.inflater = LayoutInflater.from(context);
		this.classroomList = classroomList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Lookups run only for new views.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = inflater.inflate(R.layout.classroom_list_item, null);
			listItemView.jxlmc = (TextView) convertView
					.findViewById(R.id.classroomName);
			listItemView.roomCount = (TextView) convertView
					.findViewById(R.id.classroomnumber);
			
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		ClassroomInfo classroomInfo = classroomList.get(position);
		listItemView.jxlmc.setText(classroomInfo.getJxlmc());
		// The count gets the suffix 间教室, so "12" shows as "12间教室".
		listItemView.roomCount.setText(classroomInfo.getRoomCount()+"间教室");
		return convertView;
	}

	@Override
	public int getCount() {
		return classroomList.size();
	}

	@Override
	public Object getItem(int position) {
		return classroomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	public final class ListItemView {
		public TextView jxlmc;
		public TextView roomCount;
	}

}
