/*
 * Binds one row per merchant: a select-all icon, the store name and logo, and a nested list of
 * that merchant's cart items. Each bind builds a fresh ShopCartCheckAdapter for the nested list,
 * handing it the merchant position, the mode string and the shared child callback, so item clicks
 * reach the caller tagged with their merchant index. Taps on the select-all icon or the store name
 * go separately to the ItemClickListener with the merchant position.
 */
package app.shopcart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.zenvirix.customview.HHAtMostListView;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ShopCartMerchantAdapter extends BaseListAdapter<ShopCartAllInfo> {
	/**
	 * The listener is handed to each ShopCartCheckAdapter as its OnChildClickListener, so it
	 * receives every child click along with the merchant position.
	 */
	private ShopCartCheckAdapter.OnChildClickListener checkCallback;
	private String selectedMode = "";
	/**
	 * Passed to each nested adapter as its state argument; setDisplayMode only affects nested
	 * adapters built on later getView calls, so the list has to be redrawn for a change to take
	 * effect.
	 */
	private int displayMode;
	private ItemClickListener merchantListener;

	public ShopCartMerchantAdapter(Context context, int displayMode, List<ShopCartAllInfo> list,
			ShopCartCheckAdapter.OnChildClickListener callback, String selectedMode, ItemClickListener listener) {
		super(context, list);
		this.checkCallback = callback;
		this.selectedMode = selectedMode;
		this.merchantListener = listener;
		this.displayMode = displayMode;
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views are inflated once per row and reused through the holder stored in the tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.xian_shang_zhang_gui_item_shop_cart_merchant, null);
			viewHolder.iv_item_check_list_select_all = (ImageView) findView(
					convertView, R.id.iv_item_check_list_select_all);
			viewHolder.tv_item_check_list_shop_name = (TextView) findView(
					convertView, R.id.tv_item_check_list_shop_name);
			viewHolder.iv_item_click_list_shop_logo = (ImageView) findView(
					convertView, R.id.iv_item_click_list_shop_logo);
			viewHolder.lv_shop_cart_merchant = (HHAtMostListView) findView(
					convertView, R.id.lv_shop_cart_merchant);
			viewHolder.line_5 = (View) findView(convertView, R.id.line_5);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ShopCartAllInfo merchantInfo = getItems().get(position);
		/*判断模式显示*/
		if ("1".equals(selectedMode)) {
			viewHolder.iv_item_check_list_select_all.setVisibility(View.VISIBLE);
		} else if ("2".equals(selectedMode)) {
			viewHolder.iv_item_check_list_select_all.setVisibility(View.GONE);
		}
		
		/*判断一级是否选中*/
		if ("1".equals(merchantInfo.getIsCheckIgnore())) {
			viewHolder.iv_item_check_list_select_all.setImageResource(R.drawable.selected_red);
		} else {
			viewHolder.iv_item_check_list_select_all.setImageResource(R.drawable.unselected_gray);
		}
		
		viewHolder.tv_item_check_list_shop_name.setText(merchantInfo.getStoreName());
		/* 设置店铺头像 */
		ImageLoadUtils.loadImage(getContext(), R.drawable.default_img, merchantInfo.getStoreLogo(),	viewHolder.iv_item_click_list_shop_logo);
		/*设置二级商品列表*/
		if (merchantInfo.getShopCartList() != null
				&& merchantInfo.getShopCartList().size() > 0) {
			viewHolder.lv_shop_cart_merchant.setVisibility(View.VISIBLE);
			ShopCartCheckAdapter adapter = new ShopCartCheckAdapter(
					getContext(), displayMode, merchantInfo.getShopCartList(), checkCallback,
					position, selectedMode);
			viewHolder.lv_shop_cart_merchant.setAdapter(adapter);
		} else {
			viewHolder.lv_shop_cart_merchant.setVisibility(View.GONE);
		}
		//隐藏分割线
		if ("2".equals(selectedMode)) {
			viewHolder.line_5.setVisibility(View.GONE);
		}

		// Both views report the same merchant position and the receiver tells them apart by the
		// view argument; listeners are recreated each bind so recycled rows report their current
		// position.
		viewHolder.iv_item_check_list_select_all.setOnClickListener(new MerchantClickListener(position));
		viewHolder.tv_item_check_list_shop_name.setOnClickListener(new MerchantClickListener(position));

		return convertView;
	}
	
	private class MerchantClickListener implements View.OnClickListener {
		int position;
		
		public MerchantClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != merchantListener) {
				merchantListener.onItemClick(position, v);
			}
		}
		
	}

	private class ViewHolder {
		ImageView iv_item_check_list_select_all;
		TextView tv_item_check_list_shop_name;
		ImageView iv_item_click_list_shop_logo;
		HHAtMostListView lv_shop_cart_merchant;
		View line_5;
	}
	
}
