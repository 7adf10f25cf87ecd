/*
 * Supplies the rows of the index list and reports which row starts each index letter. At
 * construction it maps each index string to the first position that holds it, and HHIndexListView
 * queries that map. getView compares each item with the one before it, so the letter header shows
 * only at the start of a section.
 */
package com.zenvirix.view.indexlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import app.ui.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

public class IndexAdapter extends BaseListAdapter<IndexItem> {

	/**
	 * Built only in the constructor, so it reflects the items present at that time.
	 */
	private HashMap<String, Integer> indexPositions = new HashMap<String, Integer>();

	public IndexAdapter(Context mContext, List<IndexItem> indexItems) {
		super(mContext, indexItems);
		buildIndexMap();
	}

	private void buildIndexMap() {
		for (int i = 0; i < getItems().size(); i++) {
			IndexItem indexItem = getItems().get(i);
			// Keeping only the first position means items grouped by index map to the start of
			// their group.
			if (!indexPositions.containsKey(indexItem.getIndex())) {
				indexPositions.put(indexItem.getIndex(), i);
			}
		}
	}

	/**
	 * Returns the position of the first item with the given index,
	 * or -1 if there is no such item.
	 */
	public int getPositionForIndex(String indexName) {
		if (indexPositions.containsKey(indexName)) {
			int position = indexPositions.get(indexName);

			// Stored positions below zero or above the item count give -1.
			if (position < 0 || position > getItems().size()) {
				return -1;
			}
			return position;
		}
		return -1;
	}

	/**
	 * Return true if an item index starts a new section. First item is
	 * considered a new section.
	 */
	protected boolean isNewSection(int position) {
		if (position == 0) return true;

		// Example: for indexes A, A, B, position 1 gives false and position 2 gives true.
		if (getItems().get(position).getIndex().equals(getItems().get(position - 1).getIndex())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder viewHolder = new ViewHolder();
		// A new row is inflated on every call; the view passed in is not reused.
		view = View.inflate(getContext(), R.layout.item_index, null);
		viewHolder.nameView = (TextView) findView(view, R.id.tv_index_name);
		viewHolder.letterView = (TextView) findView(view, R.id.tv_index_letter);
		viewHolder.lineView = (TextView) findView(view, R.id.tv_index_line);
		viewHolder.otherView = (TextView) findView(view, R.id.tv_index_other);
		view.setTag(viewHolder);
		viewHolder.letterView.setText(getItems().get(position).getIndex());
		// A section start shows the letter header; every other row shows the divider line instead.
		if (isNewSection(position)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.lineView.setVisibility(View.GONE);
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
			viewHolder.lineView.setVisibility(View.VISIBLE);
		}
		viewHolder.nameView.setText(getItems().get(position).getIndexName());
		return view;
	}

	private class ViewHolder {
		TextView nameView, letterView, lineView, otherView;
	}

}
