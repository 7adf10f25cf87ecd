/*
 * Renders each order as a row showing the creation time, a free-order badge, the status name, the
 * total price, the first store's logo and name, a summary of its goods and up to three action
 * buttons. getView inflates and caches views on first use, then sets the buttons from the order's
 * state code. After that, the open-price check may hide a refund button. That check reads the
 * cancel button's text, so it has to run after the state chain. Clicks on any of the three buttons
 * go to the ItemClickListener with the row position and the clicked view, and the caller tells the
 * buttons apart.
 */
package app.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.UserGoodInfo;
import com.calvora.onlineshopkeeper.model.user.order.OrderInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 订单列表的Adapter
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * May be null, in which case button clicks do nothing.
     */
    private ItemClickListener clickListener;
    private Context context;

    public OrderListAdapter(Context context, List<OrderInfo> items, ItemClickListener clickListener) {
        super(context, items);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A reused row brings its holder in the tag; otherwise the layout is inflated and all ten
        // views are looked up once.
        final OrderViewHolder orderViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);

            orderViewHolder = new OrderViewHolder();
            orderViewHolder.freeText = (TextView) findView(view, R.id.tv_order_free);
            orderViewHolder.timeText = (TextView) findView(view, R.id.tv_time);
            orderViewHolder.statusText = (TextView) findView(view, R.id.tv_order_status);
            orderViewHolder.priceText = (TextView) findView(view, R.id.tv_total_price);
            orderViewHolder.cancelText = (TextView) findView(view, R.id.tv_cancel_order);
            orderViewHolder.payText = (TextView) findView(view, R.id.tv_to_pay);
            orderViewHolder.evaluateText = (TextView) findView(view, R.id.tv_to_evaluate);
            orderViewHolder.storeImage = (ImageView) findView(view, R.id.iv_store_img);
            orderViewHolder.storeNameText = (TextView) findView(view, R.id.tv_store_name);
            orderViewHolder.goodsText = (TextView) findView(view, R.id.tv_store_goods);

            view.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) view.getTag();
        }

        final OrderInfo orderInfo = (OrderInfo) getItems().get(position);
        // addTime must be a decimal number string, because Long.parseLong throws
        // NumberFormatException otherwise; the parsed value is then formatted by DateUtils.
        orderViewHolder.timeText.setText(DateUtils.formatTime(Long.parseLong(orderInfo.getAddTime())));

        // Only "1" shows the free badge; null and any other value hide it.
        if ("1".equals(orderInfo.getIsFree())) {
            orderViewHolder.freeText.setVisibility(View.VISIBLE);
        } else {
            orderViewHolder.freeText.setVisibility(View.GONE);
        }

        orderInfo.getDeliveryType();
        // States are compared as strings, so codes must arrive exactly as "1", "2" and so on, with
        // no padding.
        String orderStatus = orderInfo.getOrderState();
        orderViewHolder.statusText.setText(orderInfo.getOrderStateName());
        // Each status sets all three buttons' visibility, so a recycled row never keeps another
        // order's buttons; statuses not listed here, such as "13" or "14", hide all three. The
        // cancel button's text is reused as the refund, arrive,
        // after-sale or delete action depending on status.
        if ("1".equals(orderStatus)) {
            // State "1" is the only state that shows the pay button, and it shows a cancel action
            // alongside it.
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_to_cancel));
            orderViewHolder.payText.setVisibility(View.VISIBLE);
            orderViewHolder.payText.setText(context.getString(R.string.order_status_to_pay));
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("2".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_apply_a_refund));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("3".equals(orderStatus) || "4".equals(orderStatus)) {
            // States "3", "4", "5" and "12" all leave the row with no action button.
            orderViewHolder.cancelText.setVisibility(View.GONE);
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("5".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.GONE);
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("6".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_has_arrive));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("7".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_apply_saleout));
            orderViewHolder.payText.setVisibility(View.GONE);
            // State "7" is the only state that pairs an action on the cancel button with a visible
            // evaluate button.
            orderViewHolder.evaluateText.setVisibility(View.VISIBLE);
            orderViewHolder.evaluateText.setText(context.getString(R.string.label_to_evaluate));
        } else if ("8".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_apply_a_refund));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("9".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.GONE);
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.VISIBLE);
            // State "9" uses the evaluate button with a different label, so its clicks reach the
            // listener as clicks on evaluateText.
            orderViewHolder.evaluateText.setText(context.getString(R.string.order_status_to_concider_ziti));
        } else if ("10".equals(orderStatus)) {
            // States "10", "11", "15" and "16" share one layout: only the cancel button is shown,
            // labelled with the delete-order text.
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_to_del_order));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("11".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_to_del_order));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("12".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.GONE);
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("15".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_to_del_order));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else if ("16".equals(orderStatus)) {
            orderViewHolder.cancelText.setVisibility(View.VISIBLE);
            orderViewHolder.cancelText.setText(context.getString(R.string.order_status_to_del_order));
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        } else {
            orderViewHolder.cancelText.setVisibility(View.GONE);
            orderViewHolder.payText.setVisibility(View.GONE);
            orderViewHolder.evaluateText.setVisibility(View.GONE);
        }

        // The store list must hold at least one store, because get(0) throws on an empty list;
        // only the first store is shown.
        List<OrderInfo.StoreInfo> storeList = orderInfo.getStoreList();
        OrderInfo.StoreInfo storeInfo = storeList.get(0);
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img_4_3, storeInfo.getStoreLogo(), orderViewHolder.storeImage,new int[] { 5, 5, 5, 5 });
        orderViewHolder.storeNameText.setText(storeInfo.getStoreName());

        List<UserGoodInfo> goodsList = orderInfo.getGoodsList();
        if (goodsList.size() != 0) {
            // The summary names the first good and the total count; for example, three goods
            // starting with "Tea" read "Tea等3件商品".
            orderViewHolder.goodsText.setText(goodsList.get(0).getGoodsName() + "等" + goodsList.size() + "件商品");
        }
        orderViewHolder.priceText.setText(orderInfo.getOrderTotalPrice());

        String isOpenPrice = orderInfo.getIsOpenPrice();
        // When isOpenPrice is "1" and the cancel button reads the refund label, which only states
        // "2" and "8" set, the button is hidden; the text is trimmed before the comparison.
        if ("1".equals(isOpenPrice) && context.getString(R.string.order_status_apply_a_refund).equals(orderViewHolder.cancelText.getText().toString().trim())) {
            orderViewHolder.cancelText.setVisibility(View.GONE);
        }

        // A new listener is made on every bind to fix the position this row shows now, so a reused
        // row reports its current position.
        PositionClickListener positionClickListener = new PositionClickListener(position);
        orderViewHolder.cancelText.setOnClickListener(positionClickListener);
        orderViewHolder.payText.setOnClickListener(positionClickListener);
        orderViewHolder.evaluateText.setOnClickListener(positionClickListener);

        return view;
    }

    /**
     * Ties a row position to clicks; the view passed along lets the caller tell the cancel, pay
     * and evaluate buttons apart.
     */
    private class PositionClickListener implements View.OnClickListener {

        int position;

        private PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(position, view);
            }
        }
    }

    /**
     * Caches the row's views; cancelText, payText and evaluateText are the three action buttons,
     * and their visibility and text depend on the order state.
     */
    class OrderViewHolder {
        TextView freeText;
        TextView timeText;
        TextView statusText;
        TextView priceText;
        TextView cancelText;
        TextView payText;
        TextView evaluateText;
        ImageView storeImage;
        TextView storeNameText;
        TextView goodsText;
    }
}
