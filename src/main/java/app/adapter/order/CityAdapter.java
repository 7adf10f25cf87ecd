/*
 * Shows CityInfo items as single text rows with the region name, reusing recycled rows through a
 * holder kept in the view tag.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.CityInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 城市列表
 */
public class CityAdapter extends BaseListAdapter<CityInfo> {

	public CityAdapter(Context context, List<CityInfo> infos) {
		super(context, infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CityViewHolder holder;
		// Only a new row is inflated; a recycled row already carries its holder from setTag.
		if (convertView == null) {
			holder = new CityViewHolder();
			view = View.inflate(getContext(), R.layout.item_address_text, null);
			holder.addressText = (TextView) view.findViewById(R.id.tv_address_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CityViewHolder) view.getTag();
		}
		CityInfo cityInfo = getItems().get(position);
		holder.addressText.setText(cityInfo.getRegionName());
		return view;
	}

	private class CityViewHolder {
		private TextView addressText;
	}
}
