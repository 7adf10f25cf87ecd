/*
 * Binds goods records into grid cells showing image, name, member price and a formatted sale
 * count. Each bind sizes the image as a square derived from half the screen width, so the cell
 * tracks the device width. The image is loaded with per-corner radii {5, 5, 0, 0}. The holder in
 * the view's tag saves the lookups on recycled cells.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {
	private Context context;

	public GoodsListAdapter(Context context, List<GoodsInfo> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_list, null);
			viewHolder = new GoodsViewHolder();
			viewHolder.image = (ImageView) findView(convertView,
					R.id.iv_goods);
			viewHolder.nameText = (TextView) findView(convertView,
					R.id.tv_goods_name);
			viewHolder.priceText = (TextView) findView(convertView,
					R.id.tv_goods_price);
			viewHolder.saleText = (TextView) findView(convertView,
					R.id.tv_goods_has_sailed);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		// Half of the screen width after subtracting 50dp. For example, a 1080px screen with
		// dip2px scaling by a density of 3 gives (1080 - 150) / 2 = 465px.
		int width = (ScreenUtils.getScreenWidth(context) - DensityUtils
				.dip2px(context, 50f)) / 2;
		// The cast requires the image's parent to be a LinearLayout, or it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.image
				.getLayoutParams();
		// Width and height both become that half minus 10dp, which keeps the image square; in the
		// example above this is 465 - 30 = 435px.
		params.width = width - DensityUtils.dip2px(context, 10f);
		params.height = width - DensityUtils.dip2px(context, 10f);
		ImageLoadUtils.loadRoundImage(context, R.drawable.default_img,
				getItems().get(position).getGoodsImg(), viewHolder.image,
				new int[]{5, 5, 0, 0});
		viewHolder.nameText.setText(getItems().get(position).getGoodsName());
		viewHolder.priceText
				.setText(getItems().get(position).getMemberPrice());
		// The sale count is formatted by FormatUtils.formatCount first and then inserted into the
		// goods_has_sail resource string through String.format.
		viewHolder.saleText.setText(String
				.format(context.getResources().getString(
						R.string.goods_has_sail),
						FormatUtils.formatCount(getItems().get(position)
								.getSaleNum())));
		return convertView;
	}

	class GoodsViewHolder {
		ImageView image;
		TextView nameText;
		TextView priceText;
		TextView saleText;
	}
}
