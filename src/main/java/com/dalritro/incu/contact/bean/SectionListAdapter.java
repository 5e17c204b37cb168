/*
 * Builds a flat rows list that mixes section names (String) with positions in the wrapped adapter
 * (Integer). Every adapter call is answered by checking which kind a row is. The list is rebuilt
 * in the constructor and whenever the wrapped adapter reports a change, before this adapter
 * notifies its own observers.
 */
package com.dalritro.incu.contact.bean;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalritro.incu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表适配器：在被装饰的适配器中每组section相同的连续记录前插入一行组标题，
 * 标题行不可点击，其余行交给被装饰的适配器
 */
public class SectionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ListAdapter linkedAdapter;
	/** 首条记录之前的组名，与之相同的首组不加标题 */
	private String firstSection;
	/** 每一行：组标题行为组名(String)，记录行为其在被装饰适配器中的位置(Integer) */
	private List<Object> rows = new ArrayList<Object>();

	public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter, String firstSection) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		this.firstSection = firstSection;
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateRows();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				updateRows();
				notifyDataSetInvalidated();
			}
		});
		updateRows();
	}

	/**
	 * Worked case with firstSection "A" and item sections A, A, B, null, B: rows become 0, 1, "B",
	 * 2, 3, "B", 4, since a null section adds no title but resets the comparison.
	 */
	private void updateRows() {
		rows.clear();
		String section = firstSection;
		for (int i = 0; i < linkedAdapter.getCount(); i++) {
			// Every wrapped item must be a SectionListItem, or this cast throws.
			String current = ((SectionListItem) linkedAdapter.getItem(i)).section;
			if (current != null && !current.equals(section)) {
				rows.add(current);
			}
			section = current;
			rows.add(i);
		}
	}

	/** 该行所在组的组名 */
	public String getSection(int position) {
		Object row = rows.get(position);
		// For a record row this is that record's own section, which may be null.
		return row instanceof String ? (String) row : ((SectionListItem) getItem(position)).section;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		Object row = rows.get(position);
		return row instanceof String ? row : linkedAdapter.getItem((Integer) row);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return linkedAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object row = rows.get(position);
		// Title rows use one extra type number past the wrapped adapter's, so recycled views never
		// mix the two kinds.
		return row instanceof String ? linkedAdapter.getViewTypeCount() : linkedAdapter.getItemViewType((Integer) row);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		Object row = rows.get(position);
		return !(row instanceof String) && linkedAdapter.isEnabled((Integer) row);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			if (convertView == null) {
				// Only title views arrive here as convertView, since the list recycles by view
				// type.
				convertView = inflater.inflate(R.layout.yellowpage_section_view, null);
			}
			((TextView) convertView.findViewById(R.id.listTextView)).setText((String) row);
			return convertView;
		}
		return linkedAdapter.getView((Integer) row, convertView, parent);
	}
}
