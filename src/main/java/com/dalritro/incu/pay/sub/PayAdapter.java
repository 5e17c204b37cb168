/*
 * Feeds a list of PaySubData items into a list view, one row per item, each showing its pz, rq and
 * je strings. The adapter keeps the list reference it is given, so items the caller adds appear
 * once the caller calls notifyDataSetChanged. Row views are inflated once and then reused through
 * a holder kept in the view tag.
 */
package com.dalritro.incu.pay.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowertextview.CustomTextView;

import java.util.List;

public class PayAdapter extends BaseAdapter {
	/**
	 *  LayoutInflater就是用来找res/layout/下的 xml 布局文件，并且实例化。
	 */
	private LayoutInflater inflater;//装载布局
	/**
	 * PaySubActivity passes its own list here, so appending to that list is how new rows reach the
	 * screen.
	 */
	private List<PaySubData> payList;//在Activity初始化过的数据
	
	/**
	 * 
	 * @param mContext
	 * @param payListData
	 */
	public PayAdapter(Context mContext, List<PaySubData> payListData) {
		inflater = LayoutInflater.from(mContext);//从mContext中获得inflater对象
		payList = payListData;	
	}
	/**
	 * 1.重写父类方法,列表有多少个对象
	 */
	@Override
	public int getCount() {
		return payList.size();
	}
	/**
	 * 2.重写父类方法,当前position对应的个体返回
	 */
	@Override
	public Object getItem(int position) {
		return payList.get(position);
	}
	/**
	 * 3.获得当前项的id
	 */
	@Override
	public long getItemId(int position) {
		// The row id is the position, so an id changes whenever items before it are added or
		// removed.
		return position;
	}
	
	/**
	 * 4.重写该类方法，返回主listitem项view
	 * convertView :每一项对应的view(view存放在listview);parent：最外层的父布局(listview)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView listItemView;
		/**如果当前listview没有view的item*/
		if (convertView == null) {
			listItemView = new ListItemView();
			/**获取每一项的view,将iteml加载到inflater中**/
			convertView = inflater.inflate(R.layout.pay_sub_listview_item, null);
			listItemView.pzText = ((CustomTextView) (convertView.findViewById(R.id.pzText)));
			listItemView.dateText = ((TextView) (convertView.findViewById(R.id.dateText)));
			listItemView.sumText = ((TextView) (convertView.findViewById(R.id.sumText)));
			convertView.setTag(listItemView);
		}
		/**如果当前listview已经存在view的item*/
		else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Text is set on every call, including for recycled views, so a reused row never keeps the
		// previous item's values.
		PaySubData payData = payList.get(position);//返回当前项的值
		listItemView.pzText.setText(payData.getPz());
		listItemView.dateText.setText(payData.getRq());
		listItemView.sumText.setText(payData.getJe());		
		return convertView;
	}
	/**
	 * ListItemView类：将布局里的组件加载进来
	 */
	public final class ListItemView { // 自定义控件集合
		public CustomTextView pzText;
		public TextView dateText;
		public TextView sumText;
	}
}
