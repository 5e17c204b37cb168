/*
 * Binds a list of ClassroomSubInfo records to rows that show a room name and twelve period cells,
 * and marks each cell with a checkmark or clears it based on the record's idle flags. Each row has
 * its own horizontal scroll view. Every newly inflated row registers a listener on the header's
 * scroll view, so header scrolling is replayed on that row. After binding, getView stores the row
 * in the shared view field and calls showView, which uses the constructor's mode to hide morning,
 * afternoon or evening blocks in that row.
 */
package com.dalritro.incu.classroom.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.List;

public class ClassroomAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This is the same list object the caller passed, with no copy made, so getCount and getView
	 * read its current contents; a caller that edits it must then call notifyDataSetChanged.
	 */
	private List<ClassroomSubInfo> currentData;
	/**
	 * Header layout whose horizontal scroll view drives the scroll position of every inflated row.
	 */
	private RelativeLayout mHead;
	/**
	 * Last row bound by getView. showView reads it, so showView only acts on a row after getView
	 * has set this field.
	 */
	private View view;
	/**
	 * Segment mode from the caller; showView describes what values 0 to 3 hide.
	 */
	private int showLinearLayout = 0;
	private ClassroomSubInfo subInfo;

	public ClassroomAdapter(Context context,
			List<ClassroomSubInfo> subInfoList, RelativeLayout mhead,
			int whichClass) {
		this.mInflater = LayoutInflater.from(context);
		this.currentData = subInfoList;
		this.mHead = mhead;
		this.showLinearLayout = whichClass;
	}

	public int getCount() {
		return currentData.size();
	}

	@Override
	public Object getItem(int position) {
		return currentData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order stays the
		// same.
		return position;
	}

	/**
	 * Changes visibility inside the row held in view. Mode 0 makes allDay visible, 1 hides
	 * afternoon and evening so only morning remains, 2 keeps only afternoon, and 3 keeps only
	 * evening. Any other value changes nothing.
	 */
	public void showView(int whichClassLayout) {
		LinearLayout allDay = (LinearLayout) view.findViewById(R.id.allDay);
		LinearLayout morning = (LinearLayout) view.findViewById(R.id.linMorning);
		LinearLayout afternoon = (LinearLayout) view.findViewById(R.id.linAfternoon);
		LinearLayout evening = (LinearLayout) view.findViewById(R.id.linEvening);
		switch (whichClassLayout) {
		case 0:
			allDay.setVisibility(View.VISIBLE);
			break;
		case 1:
			afternoon.setVisibility(View.GONE);
			evening.setVisibility(View.GONE);
			break;

		case 2:
			morning.setVisibility(View.GONE);
			evening.setVisibility(View.GONE);
			break;

		case 3:
			morning.setVisibility(View.GONE);
			afternoon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		ListItemView mListItemView = null;
		// The thirteen TextViews are inflated and looked up only when no recycled row is offered;
		// the holder is stored as the row's tag.
		if (convertView == null) {
			mListItemView = new ListItemView();
			convertView = mInflater.inflate(R.layout.classroom_item, null);
			mListItemView.classroomName = (TextView) convertView.findViewById(R.id.classroomName);
			mListItemView.curriculum1 = (TextView) convertView.findViewById(R.id.curriculum1);
			mListItemView.curriculum2 = (TextView) convertView.findViewById(R.id.curriculum2);
			mListItemView.curriculum3 = (TextView) convertView.findViewById(R.id.curriculum3);
			mListItemView.curriculum4 = (TextView) convertView.findViewById(R.id.curriculum4);
			mListItemView.curriculum5 = (TextView) convertView.findViewById(R.id.curriculum5);
			mListItemView.curriculum6 = (TextView) convertView.findViewById(R.id.curriculum6);
			mListItemView.curriculum7 = (TextView) convertView.findViewById(R.id.curriculum7);
			mListItemView.curriculum8 = (TextView) convertView.findViewById(R.id.curriculum8);
			mListItemView.curriculum9 = (TextView) convertView.findViewById(R.id.curriculum9);
			mListItemView.curriculum10 = (TextView) convertView.findViewById(R.id.curriculum10);
			mListItemView.curriculum11 = (TextView) convertView.findViewById(R.id.curriculum11);
			mListItemView.curriculum12 = (TextView) convertView.findViewById(R.id.curriculum12);
			convertView.setTag(mListItemView);
			// A listener is added to the header scroll view once, when the row is made, and it
			// points at this row's scroll view. The header's offset is passed to the row through
			// smoothScrollTo.
			IpowerHScrollView scrollView = (IpowerHScrollView) convertView.findViewById(R.id.horizontalScrollView);
			IpowerHScrollView headSrcrollView = (IpowerHScrollView) mHead.findViewById(R.id.horizontalScrollView);
			// This runs only for newly inflated rows, so the header gains one listener per
			// inflated row rather than one per getView call.
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
					scrollView));
		} else {
			// For a recycled row, the cached holder replaces repeated findViewById calls.
			mListItemView = (ListItemView) convertView.getTag();
		}
		// This must be set before showView runs at the end of this method, because showView reads
		// this field.
		view = convertView;
		mListItemView.classroomName.setText(currentData.get(position).getClassroomName());
		// The cells are blanked because a recycled row still carries the text of the position it
		// showed before.
		mListItemView.curriculum1.setText("");
		mListItemView.curriculum2.setText("");
		mListItemView.curriculum3.setText("");
		mListItemView.curriculum4.setText("");
		mListItemView.curriculum5.setText("");
		mListItemView.curriculum6.setText("");
		mListItemView.curriculum7.setText("");
		mListItemView.curriculum8.setText("");
		mListItemView.curriculum9.setText("");
		mListItemView.curriculum10.setText("");
		mListItemView.curriculum11.setText("");
		mListItemView.curriculum12.setText("");

		subInfo = currentData.get(position);
		// The idle array needs at least twelve entries, and index i drives cell i+1. "1" removes
		// the background (resource 0) and "0" sets the checkmark; for example, arr[3] equal to "0"
		// checkmarks curriculum4. Any other value leaves the background unchanged, which on a
		// recycled row is whatever its earlier position set.
		String[] arr = subInfo.getIdle();
		if (arr[0].equals("1")) {
			mListItemView.curriculum1.setBackgroundResource(0);
		} else if (arr[0].equals("0")) {
			mListItemView.curriculum1.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[1].equals("1")) {
			mListItemView.curriculum2.setBackgroundResource(0);
		} else if (arr[1].equals("0")) {
			mListItemView.curriculum2.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[2].equals("1")) {
			mListItemView.curriculum3.setBackgroundResource(0);
		} else if (arr[2].equals("0")) {
			mListItemView.curriculum3.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[3].equals("1")) {
			mListItemView.curriculum4.setBackgroundResource(0);
		} else if (arr[3].equals("0")) {
			mListItemView.curriculum4.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[4].equals("1")) {
			mListItemView.curriculum5.setBackgroundResource(0);
		} else if (arr[4].equals("0")) {
			mListItemView.curriculum5.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[5].equals("1")) {
			mListItemView.curriculum6.setBackgroundResource(0);
		} else if (arr[5].equals("0")) {
			mListItemView.curriculum6.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[6].equals("1")) {
			mListItemView.curriculum7.setBackgroundResource(0);
		} else if (arr[6].equals("0")) {
			mListItemView.curriculum7.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[7].equals("1")) {
			mListItemView.curriculum8.setBackgroundResource(0);
		} else if (arr[7].equals("0")) {
			mListItemView.curriculum8.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[8].equals("1")) {
			mListItemView.curriculum9.setBackgroundResource(0);
		} else if (arr[8].equals("0")) {
			mListItemView.curriculum9.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[9].equals("1")) {
			mListItemView.curriculum10.setBackgroundResource(0);
		} else if (arr[9].equals("0")) {
			mListItemView.curriculum10.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[10].equals("1")) {
			mListItemView.curriculum11.setBackgroundResource(0);
		} else if (arr[10].equals("0")) {
			mListItemView.curriculum11.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		if (arr[11].equals("1")) {
			mListItemView.curriculum12.setBackgroundResource(0);
		} else if (arr[11].equals("0")) {
			mListItemView.curriculum12.setBackgroundResource(R.drawable.icon_checkmark);
		}
		
		// Applies the constructor's mode to this row once its cells are bound.
		showView(showLinearLayout);
		return convertView;
	}

	/**
	 * Holder kept in each row's tag so that rebinding skips the view lookups.
	 */
	static class ListItemView {
		public TextView classroomName;
		public TextView curriculum1;
		public TextView curriculum2;
		public TextView curriculum3;
		public TextView curriculum4;
		public TextView curriculum5;
		public TextView curriculum6;
		public TextView curriculum7;
		public TextView curriculum8;
		public TextView curriculum9;
		public TextView curriculum10;
		public TextView curriculum11;
		public TextView curriculum12;
	}

	class OnScrollChangedListenerImp implements IpowerHScrollView.OnScrollChangedListener {
		IpowerHScrollView mHScrollView;

		public OnScrollChangedListenerImp(IpowerHScrollView scrollView) {
			mHScrollView = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// l and t are the header's new offsets. smoothScrollTo moves this row to the same
			// position, so its cells stay aligned under the header columns.
			mHScrollView.smoothScrollTo(l, t);
		}

	}
}
