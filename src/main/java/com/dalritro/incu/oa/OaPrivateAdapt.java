/*
 * Adapts the caller's list of personal items to rows of the oa_list layout. The list is read live,
 * so calling notifyDataSetChanged after the caller edits it is enough to refresh. Rows are reused
 * through a view holder stored as each row's tag.
 */
package com.dalritro.incu.oa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

/**
 * 个人信息--OA适配器 显示个人信息便签列表
 */
public class OaPrivateAdapt extends BaseAdapter {

	/** 布局填充器 **/
	private LayoutInflater inflater;
	/** 个人信息列表 **/
	private List<OaPrivateInfo> oaPrivateList;
	/** 辅助类 **/
	private ListOaPrivateView listOaPrivateView = null;
	/**
	 * Label texts; their spaces and brackets are part of what is displayed.
	 */
	private String creatorStirng = " 发件人：";
	private String createdStirng = "    发布时间：";
	private String createdLeftSign = "【";
	private String createdRightSign = " 】";

	public OaPrivateAdapt(Context context, List<OaPrivateInfo> oaPrivateList) {
		this.inflater = LayoutInflater.from(context);
		this.oaPrivateList = oaPrivateList;
	}

	@Override
	public int getCount() {
		return oaPrivateList.size();
	}

	@Override
	public Object getItem(int position) {
		return oaPrivateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its four text views are looked up once. Reused rows get them
		// back from the tag.
		if (convertView == null) {
			listOaPrivateView = new ListOaPrivateView();
			// With a null parent, the root's layout parameters from the XML are not applied.
			convertView = inflater.inflate(R.layout.oa_list, null);
			listOaPrivateView.type = (TextView) convertView
					.findViewById(R.id.type);
			listOaPrivateView.adTitle = (TextView) convertView
					.findViewById(R.id.adTitle);
			listOaPrivateView.creator = (TextView) convertView
					.findViewById(R.id.creator);
			listOaPrivateView.createTime = (TextView) convertView
					.findViewById(R.id.createTime);

			convertView.setTag(listOaPrivateView);
		} else {
			listOaPrivateView = (ListOaPrivateView) convertView.getTag();
		}
		OaPrivateInfo oaPrivateInfo = oaPrivateList.get(position);
		// The type shows in brackets, so a type X becomes 【X 】. The sender label shows the item's
		// source field.
		listOaPrivateView.type.setText(createdLeftSign + oaPrivateInfo.getType() + createdRightSign);
		listOaPrivateView.adTitle.setText(oaPrivateInfo.getTitle());
		listOaPrivateView.creator.setText(creatorStirng
				+ oaPrivateInfo.getSource());
		listOaPrivateView.createTime.setText(createdStirng
				+ oaPrivateInfo.getCreated());
		return convertView;
	}

	/**
	 * 辅助类，提高ListView运行效率
	 */
	public final class ListOaPrivateView {
		public TextView type;
		public TextView adTitle;
		public TextView creator;
		public TextView createTime;

	}

}
