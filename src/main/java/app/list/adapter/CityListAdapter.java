/*
 * Renders city entries for an indexed list, showing each region name and a letter header only on
 * the first row of each letter section. Every item in the IndexItem list is cast to RegionInfo per
 * row, so an item of another type throws ClassCastException. The section test comes from the
 * inherited isNewSection.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.RegionInfo;
import com.zenvirix.view.indexlistview.IndexAdapter;
import com.zenvirix.view.indexlistview.IndexItem;

import java.util.List;

public class CityListAdapter extends IndexAdapter {

	public CityListAdapter(Context context, List<IndexItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new CityViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_city_list, null);
			viewHolder.nameText = (TextView) findView(convertView,
					R.id.tv_city_list_name);
			viewHolder.letterText = (TextView) findView(convertView,
					R.id.tv_add_member_index);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		RegionInfo info = (RegionInfo) getItems().get(position);
		// The letter is always set but stays visible only where isNewSection says this position
		// starts a section. A recycled header row reused mid-section is therefore set back to
		// GONE.
		viewHolder.letterText.setText(info.getInitialLetter());
		if (isNewSection(position)) {
			viewHolder.letterText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.letterText.setVisibility(View.GONE);
		}
		viewHolder.nameText.setText(info.getRegionName());
		return convertView;
	}

	private class CityViewHolder {
		TextView letterText;
		TextView nameText;
	}
}
