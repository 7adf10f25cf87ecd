/*
 * Shows PoiInfo items as rows of name, address and a check mark, and tracks one selected index.
 * setSelectedPosition moves the mark and redraws the list; getSelectedPoi reads the item under
 * that index.
 */
package app.base.map.baidu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.calvora.onlineshopkeeper.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 地点列表：名称、地址和当前选中的地点（默认第一个）
 */
public class PoiListAdapter extends BaseListAdapter<PoiInfo> {
	/**
	 * Starts at 0, so the first item counts as selected until setSelectedPosition is called; no
	 * range check is made on this value.
	 */
	private int selectedPosition = 0;

	public PoiListAdapter(Context context, List<PoiInfo> list) {
		super(context, list);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public PoiInfo getSelectedPoi() {
		// Needs the list to hold an item at selectedPosition; with an empty list or an index past
		// the end, the list lookup throws.
		return getItems().get(selectedPosition);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(getContext(), R.layout.item_poi_list, null);
		}
		PoiInfo info = getItems().get(position);
		((TextView) findView(convertView, R.id.tv_poi_name)).setText(info.getName());
		((TextView) findView(convertView, R.id.tv_poi_address)).setText(info.getAddress());
		((ImageView) findView(convertView, R.id.iv_poi_selected)).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
