/*
 * Feeds ScoreSubActivity's list view with one row per ScoreSubData, showing the course name,
 * nature and score. It keeps a reference to the caller's list rather than a copy, so items the
 * activity adds appear after notifyDataSetChanged. Each inflated row keeps a ListItemView in its
 * tag, so recycled rows skip the findViewById lookups.
 */
package com.dalritro.incu.score.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowertextview.CustomTextView;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ScoreSubData> scoreList;

	public ScoreAdapter(Context context, List<ScoreSubData> scoreListData) {
		inflater = LayoutInflater.from(context);
		this.scoreList = scoreListData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView gets a new layout and holder; a recycled one reuses the holder stored
		// in its tag.
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = inflater.inflate(R.layout.score_sub_listview_item,
					null);

			listItemView.courseNameText = (CustomTextView) convertView
					.findViewById(R.id.courseNameTextView);
			listItemView.natureText = (TextView) convertView
					.findViewById(R.id.natureTextView);
			listItemView.scoreText = (TextView) convertView
					.findViewById(R.id.scoreTextView);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		ScoreSubData scoreData = scoreList.get(position);
		listItemView.courseNameText.setText(scoreData.getName());
		listItemView.natureText.setText(scoreData.getNature());
		listItemView.scoreText.setText(scoreData.getScore());
		// A pass value of "1" colors the score gray and "0" colors it red; any other value leaves
		// the color the view already had.
		String whetherPass = scoreData.getPass();
		if (whetherPass.equals("1")) {
			listItemView.scoreText.setTextColor(Color.GRAY);
		} else if (whetherPass.equals("0")) {
			listItemView.scoreText.setTextColor(Color.RED);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are stable only while scoreList keeps its order.
		return position;
	}

	/**
	 * Holds the three text views, which are looked up once per inflated row.
	 */
	public final class ListItemView {
		public CustomTextView courseNameText;
		public TextView natureText;
		public TextView scoreText;
	}
}
