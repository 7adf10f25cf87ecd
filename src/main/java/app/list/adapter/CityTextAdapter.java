/*
 * Produces a centered TextView for each region name, styled in code with 15sp text, a color and
 * background from resources, and 6dp top and bottom padding converted to pixels.
 */
package app.list.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.RegionInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CityTextAdapter extends BaseListAdapter<RegionInfo> {
	private Context context;

	public CityTextAdapter(Context context, List<RegionInfo> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds and styles a new TextView instead of
		// recycling one; no holder is kept.
		TextView tv = new TextView(getContext());
		String text = getItems().get(position).getRegionName();
		tv.setTextSize(15f);
		tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
		tv.setPadding(0, DensityUtils.dip2px(getContext(), 6f), 0,
				DensityUtils.dip2px(getContext(), 6f));
		tv.setGravity(Gravity.CENTER);
		tv.setBackground(context.getResources().getDrawable(
				R.drawable.shape_bg_city));
		tv.setText(text);
		return tv;
	}

}
