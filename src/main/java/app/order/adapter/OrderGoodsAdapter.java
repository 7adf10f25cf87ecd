/*
 * Backs a RecyclerView listing OrderConfirmInfo.StoreInfo goods entries, one row each with name,
 * spec line, rounded image, price and a "×" quantity. The list is kept by reference, not copied,
 * so getItemCount follows the caller's changes. The name, spec, price and quantity are written on
 * every bind, so recycled holders don't carry these from earlier rows.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.OrderConfirmInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.OrderGoodsViewHolder> {
	private Context context;
	private List<OrderConfirmInfo.StoreInfo.GoodsInfo> goodsList;

	public OrderGoodsAdapter(Context context,
			List<OrderConfirmInfo.StoreInfo.GoodsInfo> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getItemCount() {
		return goodsList.size();
	}

	@Override
	public void onBindViewHolder(OrderGoodsViewHolder holder, int position) {
		OrderConfirmInfo.StoreInfo.GoodsInfo info = goodsList.get(position);
		holder.goodsName.setText(info.getGoodsName());

		String specA = info.getFirstSpecificationValueName();
		String specB = info.getSecondSpecificationValueName();
		// The spec line is only written when at least one spec value is non-empty; when both are
		// empty the spec text is cleared.
		if (!TextUtils.isEmpty(specA) || !TextUtils.isEmpty(specB)) {
			// The case where both are empty is handled by the outer else. Here a single non-empty
			// value is shown alone, and two non-empty values are joined with a comma, so "Red" and
			// "XL" give "Red,XL".
			if (!TextUtils.isEmpty(specA) && TextUtils.isEmpty(specB)) {
				holder.specText.setText(specA);
			} else if (TextUtils.isEmpty(specA) && !TextUtils.isEmpty(specB)) {
				holder.specText.setText(specB);
			} else {
				holder.specText.setText(specA + "," + specB);

			}
		} else {
			holder.specText.setText("");
		}

		ImageLoadUtils.loadRoundImage(context, R.drawable.default_img,
				info.getGoodsImg(), holder.goodsImage, new int[]{5, 5, 5, 5});
		holder.preferPrice.setText(info.getGoodsPrice());
		// The buy count gets a multiplication sign in front, so a count of "2" shows "×2".
		holder.goodsNums.setText("×" + info.getBuyNum());

	}

	@Override
	public OrderGoodsViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflating with a null root ignores the root element's declared layout params, so the row
		// gets the RecyclerView's default params.
		return new OrderGoodsViewHolder(LayoutInflater.from(context).inflate(
				R.layout.item_good_order_rv, null));
	}

	class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
		ImageView goodsImage;
		TextView goodsName;
		// 商品规格
		TextView specText;
		TextView preferPrice;
		// 原价
		TextView originalPrice;
		// 购买的件数
		TextView goodsNums;
		TextView priceLine;
		
		/**
		 * All seven views are looked up once when the holder is created, so binds only set
		 * content.
		 */
		public OrderGoodsViewHolder(View itemView) {
			super(itemView);
			goodsImage = (ImageView) itemView.findViewById(R.id.iv_good_img);
			goodsName = (TextView) itemView.findViewById(R.id.tv_good_name);
			specText = (TextView) itemView.findViewById(R.id.tv_good_spec);
			preferPrice = (TextView) itemView.findViewById(R.id.tv_prefer_price);
			originalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
			goodsNums = (TextView) itemView.findViewById(R.id.tv_good_nums);
			priceLine = (TextView) itemView.findViewById(R.id.tv_line);
		}
	}
}
