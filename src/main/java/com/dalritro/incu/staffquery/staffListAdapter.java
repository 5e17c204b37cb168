/*
 * Turns a list of StaffInfo into list rows that each show getGh and getXm in the two TextViews of
 * staffquery_list_item. The constructor keeps the caller's list object itself, and every count,
 * item and row is read from it at call time. Recycled rows keep a ListStaffView holder in their
 * tag, so the two view lookups run only when a row is first inflated.
 */
package com.dalritro.incu.staffquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

public class staffListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently; getView overwrites it on every call, so it
	 * is not tied to any one row.
	 */
	private ListStaffView listStaffView = null;

	private List<StaffInfo> mstaffInfos;

	public staffListAdapter(Context context, List<StaffInfo> mstaffInfos) {
		inflater = LayoutInflater.from(context);
		this.mstaffInfos = mstaffInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder is attached as the tag; a recycled row gets its holder back from that tag
		// instead.
		if (convertView == null) {
			listStaffView = new ListStaffView();
			convertView = inflater.inflate(R.layout.staffquery_list_item, null);
			listStaffView.ghTextView = (TextView) convertView.findViewById(R.id.staffId);
			listStaffView.xmTextView = (TextView) convertView.findViewById(R.id.staffName);
			convertView.setTag(listStaffView);
		} else {
			listStaffView = (ListStaffView) convertView.getTag();
		}

		StaffInfo staffInfo = mstaffInfos.get(position);
		listStaffView.ghTextView.setText(staffInfo.getGh());
		listStaffView.xmTextView.setText(staffInfo.getXm());
		return convertView;
	}

	@Override
	public int getCount() {
		return mstaffInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mstaffInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}
	
	public final class ListStaffView {
		public TextView ghTextView;
		public TextView xmTextView;
	}
}
