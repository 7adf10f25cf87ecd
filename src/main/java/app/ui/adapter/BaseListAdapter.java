/*
 * Supplies the count, item and id methods of a list adapter over a list stored as given, leaving
 * getView to subclasses. A null list counts as empty, and position doubles as the item id.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private List<T> items;
	private Context context;

	/**
	 * 创建ListView的Adapter
	 */
	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 快速绑定控件
	 */
	public <T> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

}
