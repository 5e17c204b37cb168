/*
 * Binds each InformInfo in the given list to a row with two text views: the title, and a bracketed
 * line joining fbh and fbrq. The list is held by reference, so the activity's in-place changes
 * appear after notifyDataSetChanged.
 */
package com.dalritro.incu.inform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

public class InformAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InformInfo> informInfos;
	private ListInformView listInformView = null;

	/**
	 * 通知公告中找出对应：编号信息
	 */
	private String idString = "【编号：";
	/**
	 * 通知公告中找出对应：发布日期信息
	 */
	private String dataString = "        发布日期：";
	/**
	 * 通知公告中找出对应：标点信息
	 */
	private String codeString = "】";

	public InformAdapter(Context context, List<InformInfo> informInfos) {
		inflater = LayoutInflater.from(context);
		this.informInfos = informInfos;
	}

	/**
	 * A recycled row carries its holder in its tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 优化，减少对象创建，减少通过findViewById方法获取对象
		if (convertView == null) {
			listInformView = new ListInformView();
			convertView = inflater.inflate(R.layout.inform_list, null);
			listInformView.title = (TextView) convertView
					.findViewById(R.id.inform_title);
			listInformView.theContent = (TextView) convertView
					.findViewById(R.id.inform_the_content);
			convertView.setTag(listInformView);
		} else {
			listInformView = (ListInformView) convertView.getTag();
		}
		InformInfo informInfo = informInfos.get(position);
		// 通知公告：处理标题信息
		String title = informInfo.getXxbt();
		listInformView.title.setText(title);
		// 通知公告：编号信息
		listInformView.theContent.setText(idString + informInfo.getFbh()
				+ dataString + informInfo.getFbrq() + codeString);
		return convertView;
	}

	@Override
	public int getCount() {
		return informInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return informInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ListInformView {
		/**
		 * 通知公告列表：通知公告标题
		 */
		public TextView title;
		/**
		 * 通知公告列表：通知公告信息
		 */
		public TextView theContent;
	}

}
