/*
 * Puts each row made by the wrapped adapter inside a SwipeMenuLayout. Every other adapter call
 * passes through unchanged, so counts, IDs, view types and data observers stay those of the inner
 * adapter. The menu is built only when a layout is new. A recycled layout keeps its menu and only
 * swaps in the content view the inner adapter returns. The position is set on every call, so a
 * menu tap reports the row the layout shows now.
 */
package com.zenvirix.view.swipe;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a list's adapter so that each row comes inside a SwipeMenuLayout with the menu that the
 * creator made for its view type.
 */
public class SwipeMenuAdapter implements WrapperListAdapter {
	private final ListAdapter adapter;
	private final SwipeMenuCreator creator;
	private final SwipeMenuLayout.OnMenuClickListener listener;

	public SwipeMenuAdapter(ListAdapter adapter, SwipeMenuCreator creator,
							SwipeMenuLayout.OnMenuClickListener listener) {
		this.adapter = adapter;
		this.creator = creator;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// ListView recycles views by view type, so a reused layout already carries the menu made
		// for this row's type.
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			// The inner adapter gets its old content view back to reuse; setContentView does
			// nothing when the same view is returned.
			layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
			// A recycled row may have been left swiped open, so it is shown closed.
			layout.close();
		} else {
			int viewType = adapter.getItemViewType(position);
			SwipeMenu menu = new SwipeMenu(parent.getContext(), viewType);
			// When the creator returns false the layout gets no menu, its menu width stays 0, and
			// the list never starts a swipe on it.
			if (!creator.create(menu, viewType)) {
				menu = null;
			}
			layout = new SwipeMenuLayout(adapter.getView(position, null, parent), menu, listener);
		}
		layout.setPosition(position);
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go straight to the inner adapter, so its data changes reach the list without
		// passing through this wrapper.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
