/*
 * Binds each cart item row of one merchant's group: a checked or unchecked icon, an image, a title
 * and, depending on the mode string, either specification, price and quantity or an image overlay
 * with a caption. The merchant list creates one instance per group and passes in the group index
 * and the mode, which stay fixed for the adapter's life. Every tappable view in a row forwards to
 * a single OnChildClickListener with that group index, the row position and the clicked view, so
 * the receiver tells the actions apart by the view.
 */
package app.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;
import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 购物车商品列表adapter
 */
public class ShopCartCheckAdapter extends BaseListAdapter<ShopCartValiteInfo> {
	/**
	 * Index of the merchant group this list belongs to; it is passed unchanged into every child
	 * click so the receiver can locate the item as group plus child position.
	 */
	private int groupPosition;
	private String selectedMode;
	private OnChildClickListener childClickListener;

	public ShopCartCheckAdapter(Context context, int state,
			List<ShopCartValiteInfo> childList, OnChildClickListener listener,
			int groupPosition, String selectedMode) {
		super(context, childList);
		this.childClickListener = listener;
		this.groupPosition = groupPosition;
		this.selectedMode = selectedMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the subviews only when no recycled row is supplied; a recycled row
		// takes its holder from the tag, so every value bound below must be set on each call or
		// data from another item would remain visible.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.xian_shang_zhang_gui_item_check_list, null);
			viewHolder.ll_item_check_list = (LinearLayout) convertView.findViewById(R.id.ll_check_list_item);
			viewHolder.ll_item_check_list_choose = (LinearLayout) convertView.findViewById(R.id.ll_item_check_list_choose);
			viewHolder.iv_item_check_list_choose = (ImageView) convertView.findViewById(R.id.iv_item_check_list_choose);
			viewHolder.iv_train_grade_occlusion = (ImageView)convertView.findViewById(R.id.iv_train_grade_occlusion);
			viewHolder.iv_item_check_list_img = (ImageView) convertView.findViewById(R.id.iv_item_check_list_img);
			viewHolder.tv_item_check_list_img_text = (TextView)convertView.findViewById(R.id.tv_item_check_list_img_text);
			viewHolder.tv_item_check_list_goods_title = (TextView) convertView.findViewById(R.id.tv_item_check_list_goods_title);
			viewHolder.tv_item_check_list_specification = (TextView) convertView.findViewById(R.id.tv_item_check_list_specification);
			viewHolder.ll_price_nums = (LinearLayout)convertView.findViewById(R.id.ll_price_nums);
			viewHolder.tv_item_check_list_price = (TextView) convertView.findViewById(R.id.tv_item_check_list_price);
			viewHolder.ll_item_check_list_edit_amount = (LinearLayout) convertView.findViewById(R.id.ll_item_check_list_edit_amount);
			viewHolder.iv_item_check_list_jian = (ImageView) convertView.findViewById(R.id.iv_item_check_list_jian);
			viewHolder.tv_item_check_list_amount = (TextView) convertView.findViewById(R.id.tv_item_check_list_amount);
			viewHolder.iv_item_check_list_jia = (ImageView) convertView.findViewById(R.id.iv_item_check_list_jia);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShopCartValiteInfo childInfo = getItems().get(position);
		
		/*判断商品是否选中*/
		if ("1".equals(childInfo.getIsCheckIgnore())) {
			viewHolder.iv_item_check_list_choose.setImageResource(R.drawable.selected_red);
		} else {
			viewHolder.iv_item_check_list_choose.setImageResource(R.drawable.unselected_gray);
		}
		/*商品图片*/
		ImageLoadUtils.loadImage(getContext(), R.drawable.default_img, childInfo.getGoodsImg(), viewHolder.iv_item_check_list_img);
		viewHolder.tv_item_check_list_goods_title.setText(childInfo.getGoodsName());
		
		/*控制图标显示隐藏 1-购物车，2-图片显示*/
		if ("1".equals(selectedMode)) {
			viewHolder.iv_item_check_list_choose.setVisibility(View.VISIBLE);
			viewHolder.iv_train_grade_occlusion.setVisibility(View.GONE);
			viewHolder.tv_item_check_list_img_text.setVisibility(View.GONE);
			viewHolder.ll_price_nums.setVisibility(View.VISIBLE);
			viewHolder.tv_item_check_list_specification.setVisibility(View.VISIBLE);
			
			/*规格名称显示*/
			String firstspec = childInfo.getFirstSpecificationValueName();
			String secondspec = childInfo.getSecondSpecificationValueName();
			// Joins whichever specification names are non-empty: "Red" and "XL" give "Red,XL",
			// only "Red" gives "Red", and neither gives an empty string so a recycled row does not
			// keep an old value.
			if (!TextUtils.isEmpty(firstspec) && !TextUtils.isEmpty(secondspec)) {
				viewHolder.tv_item_check_list_specification.setText(firstspec + "," + secondspec);
			} else if ((!TextUtils.isEmpty(firstspec)) && (TextUtils.isEmpty(secondspec))) {
				viewHolder.tv_item_check_list_specification.setText(firstspec);
			} else if ((TextUtils.isEmpty(firstspec)) && (!TextUtils.isEmpty(secondspec))) {
				viewHolder.tv_item_check_list_specification.setText(secondspec);
			} else {
				viewHolder.tv_item_check_list_specification.setText("");
			}
			// The price is the currency unit string followed by the price converted with
			// Double.valueOf and formatted by NumberUtils.formatDecimal with 2 as its precision
			// argument.
			viewHolder.tv_item_check_list_price.setText(getContext().getString(R.string.xian_shang_rmb_unit)+NumberUtils.formatDecimal(Double.valueOf(childInfo.getGoodsPrice()), 2));
			viewHolder.tv_item_check_list_amount.setText(childInfo.getBuyNum());
		} else if ("2".equals(selectedMode)) {
			viewHolder.iv_item_check_list_choose.setVisibility(View.GONE);
			viewHolder.iv_train_grade_occlusion.setVisibility(View.VISIBLE);
			viewHolder.tv_item_check_list_img_text.setVisibility(View.VISIBLE);
			viewHolder.ll_price_nums.setVisibility(View.GONE);
			viewHolder.tv_item_check_list_specification.setVisibility(View.GONE);
		}
		
		// Listeners are created again on every bind so a recycled row reports its current
		// position, not the one it was first built for. All six views share one callback; the
		// receiver distinguishes them by the view passed in.
		viewHolder.iv_item_check_list_img.setOnClickListener(new CheckClickListener(position));
		viewHolder.iv_train_grade_occlusion.setOnClickListener(new CheckClickListener(position));
		viewHolder.ll_item_check_list_choose.setOnClickListener(new CheckClickListener(position));
		viewHolder.iv_item_check_list_jian.setOnClickListener(new CheckClickListener(position));
		viewHolder.iv_item_check_list_jia.setOnClickListener(new CheckClickListener(position));
		viewHolder.tv_item_check_list_amount.setOnClickListener(new CheckClickListener(position));
			
		return convertView;
	}
	
	/**
	 * Captures the row position at bind time and forwards it with the adapter's group index; a
	 * click is dropped when no listener was supplied.
	 */
	private class CheckClickListener implements View.OnClickListener {
		int position;
		
		public CheckClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != childClickListener) {
				childClickListener.onChildClick(groupPosition, position, v);
			}
		}
		
	}
	
	/**
	 * Keeps the row's looked-up subviews in the row's tag so binding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder {
		LinearLayout ll_item_check_list;
		LinearLayout ll_item_check_list_choose;
		ImageView iv_item_check_list_choose;
		ImageView iv_train_grade_occlusion;
		ImageView iv_item_check_list_img;
		TextView tv_item_check_list_img_text;
		TextView tv_item_check_list_goods_title;
		TextView tv_item_check_list_specification;
		LinearLayout ll_price_nums;
		TextView tv_item_check_list_price;
		
		LinearLayout ll_item_check_list_edit_amount;
		ImageView iv_item_check_list_jian;
		TextView tv_item_check_list_amount;
		ImageView iv_item_check_list_jia;
	}
	
	/**
	 * Receives the group index, the position within that group and the clicked view for every
	 * tappable part of an item row.
	 */
	public interface OnChildClickListener{
		public void onChildClick(int groupPosition, int childPosition, View v);
	}
}
