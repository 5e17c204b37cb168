/*
 * Fills the FixedGrid layout with worker data by overriding its four builder hooks. The first hook
 * inflates a fixed header, the second makes four column titles, and the third makes one name cell
 * per worker. The fourth makes one content row per worker with the other four fields. Rows in the
 * row header and the content come from the same list in the same order, so row i of each describes
 * the same worker. Designations go through stringFilter first, so brackets look the same in every
 * row.
 */
package com.dalritro.incu.worker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerfixview.FixedGrid;
import com.dalritro.incu.common.ipowertextview.CustomTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

 public class WorkerFixedGridSample extends FixedGrid{

	 public WorkerFixedGridSample(Context context, List<WorkerBaseInfo> listData) {
		 super(context, listData);
	 }
	 @Override
	 protected LinearLayout genGridHeader() {
		 return (LinearLayout)LayoutInflater.from(mContext)
				 .inflate(R.layout.worker_grid_header, null);
	 }
	 @Override
	 protected LinearLayout genColumnHeader() {
		 // The titles are designation, hire date, birth date and worker id, in the order that
		 // genContent fills each row's cells.
		 String[] arr = {"职称","聘用时间","出生年月","工号"};
		 LinearLayout dataItemLayout = new LinearLayout(mContext);
		 dataItemLayout.setOrientation(LinearLayout.HORIZONTAL);
		 android.widget.LinearLayout.LayoutParams layoutParams = new
				 LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 dataItemLayout.setLayoutParams(layoutParams);
		 for (int i = 0; i < 4; i++) {
			 LinearLayout mLayout = (LinearLayout)LayoutInflater.from(mContext)
					 .inflate(R.layout.worker_column_header, null);
			 TextView header = (TextView)mLayout.findViewById(R.id.workersColumnTextView);
			 header.setText(arr[i]);
			 dataItemLayout.addView(mLayout);
			 // Each column view is tagged with its index, 0 to 3.
			 mLayout.setTag(i);//填充tag
		 }
		 return dataItemLayout;
	 }
	 @Override
	 @SuppressWarnings("unchecked")
	 protected LinearLayout genRowHeader() {
		 LinearLayout rowHeaderLayout = new LinearLayout(mContext);
		 rowHeaderLayout.setOrientation(LinearLayout.VERTICAL);
		 android.widget.LinearLayout.LayoutParams layoutParams = new
				 LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 rowHeaderLayout.setLayoutParams(layoutParams);
		 int dataLength = data.size();
		 // data comes from the superclass and holds whatever list the constructor received.
		 List<WorkerBaseInfo> list = (List<WorkerBaseInfo>) data;
		 for (int i = 0; i < dataLength; i++) {
			 LinearLayout mLayout = (LinearLayout)LayoutInflater.from(mContext)
					 .inflate(R.layout.worker_row_header, null);
			 String name = list.get(i).getWorkerName();
			 TextView tv = (TextView)mLayout.findViewById(R.id.workersNameTextView);
			 tv.setText(name);
			 rowHeaderLayout.addView(mLayout);
		 }
		 return rowHeaderLayout;
	 }
	 
	 //过滤掉中文括号与日文括号
		public static String stringFilter(String str) {
			//把中文括号替换为英文括号
			str = str.replaceAll("（", "(").replaceAll("）", ")");
			//去掉日文括号
			String regEx = "[『』]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			return m.replaceAll("").trim();
		}

	 /**
	  * Overwritten on every pass of genContent's loop, so afterwards it holds only the last row's
	  * views.
	  */
	 private workerInfoItemView itemView = null;
	 @Override
	 @SuppressWarnings("unchecked")
	 protected LinearLayout genContent() {
		 LinearLayout contentLayout = new LinearLayout(mContext);
		 contentLayout.setOrientation(LinearLayout.VERTICAL);
		 int dataLength = data.size();
		 List<WorkerBaseInfo> list = (List<WorkerBaseInfo>) data;
		 for (int r = 0; r < dataLength; r++) {
			 LinearLayout row = (LinearLayout)LayoutInflater.from(mContext).
					 inflate(R.layout.worker_content_item, null);
			 WorkerBaseInfo listData = list.get(r);
			 itemView = new workerInfoItemView();
			 // The designation view is read as a CustomTextView but stored in a TextView field.
			 itemView.workerDesignation = (CustomTextView) row.findViewById(R.id.workerDesignation);
			 itemView.workerHireDate    = (TextView) row.findViewById(R.id.workerHireDate);
			 itemView.workerBirthday    = (TextView) row.findViewById(R.id.workerBirthday);
			 itemView.workerId          = (TextView) row.findViewById(R.id.workerId);
			 // Values from WorkerListJSONLoader come from getString, which returns a string or
			 // throws, so they reach stringFilter non-null.
			 String workerDesignation = stringFilter(listData.getWorkerDesignation());
			 itemView.workerDesignation.setText(workerDesignation);
			 itemView.workerBirthday.setText(listData.getBirthday());
			 itemView.workerHireDate.setText(listData.getHireDate());
			 itemView.workerId.setText(listData.getWorkerId());
			 contentLayout.addView(row);
		 }
		 return contentLayout;
	 }
	 /**
	  * Groups the four text views of one content row while genContent fills them.
	  */
	 public final class workerInfoItemView {
		 public TextView workerDesignation;
		 public TextView workerHireDate;
		 public TextView workerBirthday;
		 public TextView workerId;
	 }
 }
