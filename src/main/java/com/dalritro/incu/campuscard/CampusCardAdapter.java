/*
 * Binds DataInfo rows to inflated campus_card_item views. The list it reads is the activity's own
 * instance, so rows change when the activity refills it and calls notifyDataSetChanged. A new row
 * view has its four TextViews looked up and coloured once, and they are stored as the view's tag.
 * A recycled view reuses that holder and only has its text reset.
 */
package com.dalritro.incu.campuscard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CampusCardAdapter extends BaseAdapter {
	/**
	 * Holds the most recently bound item, and each getView call overwrites it.
	 */
	private DataInfo dataInfo;
	private LayoutInflater mInflater;
	private List<DataInfo> dataList;
	/**
	 * Holder for the view being bound; each call either replaces it or takes it from the view's
	 * tag.
	 */
	private ListItemView mListItemView;

	public CampusCardAdapter(Context context, List<DataInfo> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Lookups and colouring run only for new views, so scrolling does not repeat them.
		if (convertView == null) {
			mListItemView = new ListItemView();
			convertView = mInflater.inflate(R.layout.campus_card_item, null);
			mListItemView.date = (TextView) convertView
					.findViewById(R.id.date);
			mListItemView.money =(TextView) convertView
					.findViewById(R.id.money);
			mListItemView.subject =(TextView) convertView
					.findViewById(R.id.subject);
			mListItemView.department = (TextView) convertView
					.findViewById(R.id.department);
			mListItemView.date.setTextColor(convertView.getResources().getColor(R.color.card));
			mListItemView.money.setTextColor(convertView.getResources().getColor(R.color.card));
			mListItemView.subject.setTextColor(convertView.getResources().getColor(R.color.card));
			mListItemView.department.setTextColor(convertView.getResources().getColor(R.color.card));
			// The tag lets a recycled view skip findViewById.
			convertView.setTag(mListItemView);
		} else {
			mListItemView = (ListItemView) convertView.getTag();
		}
		// The position indexes the shared list directly, and getCount bounds it.
		this.dataInfo = dataList.get(position);
		mListItemView.date.setText(dataList.get(position).getWxjyrq());
		// The amount follows the fullwidth currency sign U+FFE5, so "12.50" shows as "￥12.50".
		mListItemView.money.setText("\uffe5"+dataInfo.getJyje());
		mListItemView.subject.setText(dataInfo.getJykmmc());
		mListItemView.department.setText(dataInfo.getYwbmmc());

		return convertView;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	public final class ListItemView {
		public TextView date;
		public TextView money;
		public TextView subject;
		public TextView department;
	}
}
