/*
 * Drives a RecyclerView on an order-confirmation screen with one row per
 * OrderConfirmInfo.StoreInfo, plus the footer view as the last row once setFooterView has been
 * called. A store row shows the delivery choice with the recipient or store address, a nested
 * goods list, a note field, the goods total with freight, and an optional free-charge section with
 * its extra fee. Taps on the choice views go to the ItemClickListener with the row position; the
 * adapter itself changes no delivery or free-charge state. A per-holder NoteTextWatcher writes
 * typed notes back into the shared storeList, and focusedPosition decides which row's note takes
 * focus when rows are rebound.
 */
package app.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.OrderConfirmInfo;
import com.zenvirix.hhsoftsdkkit.picture.decoration.DividerDecoration;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.ItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class StoreOrderAdapter extends RecyclerView.Adapter<StoreOrderAdapter.StoreOrderHolder> {
    /**
     * When set, this adds one row after the stores with view type 1, and the same View instance
     * backs every footer holder.
     */
    private View footerView;
    private Context context;

    /**
     * Shared with the caller: rows read their display data from it, and the note watcher writes
     * each typed note into its entries.
     */
    private List<OrderConfirmInfo.StoreInfo> storeList;
    private ItemClickListener clickListener;
    //免费系数
    private String freeRate;
    //运费
    private String freight = "0";
    //配送方式，
    private String deliveryType = "";
    //焦点在某个edittext上，position
    private int focusedPosition = RecyclerView.NO_POSITION;

    /**
     * freight may be null or empty, in which case it counts as zero. freeRate must parse as a
     * double whenever a store row is bound with the free charge both available and selected.
     * deliveryType "0" hides freight and the door-to-door option, while "1" charges freight to
     * rows that chose door-to-door.
     */
    public StoreOrderAdapter(Context context, List<OrderConfirmInfo.StoreInfo> storeList,
                             String freeRate,
                             String freight,
                             String deliveryType,
                             ItemClickListener clickListener) {
        this.context = context;
        this.storeList = storeList;
        this.freeRate = freeRate;
        this.freight = freight;
        this.deliveryType = deliveryType;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Three stores plus a footer give four rows, with the footer at index 3.
        if (footerView != null) {
            return storeList.size() + 1;
        }
        return storeList.size();
    }

    //1：底部视图，2：店铺条目
    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return 2;
        }
        // Only the last index is the footer. Every store index therefore stays below
        // storeList.size(), which is what lets onBindViewHolder call storeList.get(position).
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The field is set before notifying, so getItemCount already counts the footer and the
     * inserted index is the footer's.
     */
    public void setFooterView(View view) {
        footerView = view;
        // The footer is a new last row.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public StoreOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer holder wraps footerView itself. The holder constructor skips all child lookups
        // for it, so its fields stay null.
        if (footerView != null && viewType == 1) {
            return new StoreOrderHolder(footerView);
        }
        // Store rows are inflated against the parent without attaching, because RecyclerView
        // attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instance_order_list, parent, false);
        return new StoreOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreOrderHolder holder, int position) {
        Log.i("dev", "onBindViewHolder: " + (getItemViewType(position) == 2));
        // Footer rows have nothing to bind.
        if (getItemViewType(position) == 2) {
            if (holder instanceof StoreOrderHolder) {
                OrderConfirmInfo.StoreInfo storeInfo = storeList.get(position);

                String delivery = storeInfo.getDefaultDeliveryType();
                // Door-to-door: that option is drawn in the main base colour with the checked
                // icon, pickup is drawn unchecked, and the store address section is hidden.
                if ("1".equals(delivery)) {
                    holder.doorDeliveryText.setTextColor(context.getResources().getColor(R.color.main_base_color));
                    holder.doorDeliveryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_checked_1,
                            0, 0, 0); //设置图片

                    holder.storeComeText.setTextColor(context.getResources().getColor(R.color.text_color));
                    holder.storeComeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked_1,
                            0, 0, 0); //设置图片

                    holder.storeLayout.setVisibility(View.GONE);
                    String userName = storeInfo.getUserName();
                    String userPhone = storeInfo.getUserPhone();
                    String userAddress = storeInfo.getUserAddress();
                    // A missing name or address shows the placeholder section instead of the
                    // recipient. The phone is not checked, so name "A", phone "" and any address
                    // still shows the recipient.
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userAddress)) {
                        holder.noUserLayout.setVisibility(View.VISIBLE);
                        holder.doorDeliveryLayout.setVisibility(View.GONE);
                    } else {
                        holder.noUserLayout.setVisibility(View.GONE);
                        holder.doorDeliveryLayout.setVisibility(View.VISIBLE);
                        holder.userNameText.setText(userName);
                        holder.userPhoneText.setText(userPhone);
                        holder.userAddressText.setText(userAddress);
                    }
                } else if ("2".equals(delivery)) {
                    holder.doorDeliveryText.setTextColor(context.getResources().getColor(R.color.text_color));
                    holder.doorDeliveryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked_1,
                            0, 0, 0); //设置图片

                    holder.storeComeText.setTextColor(context.getResources().getColor(R.color.main_base_color));
                    holder.storeComeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_checked_1,
                            0, 0, 0); //设置图片
                    holder.doorDeliveryLayout.setVisibility(View.GONE);
                    holder.noUserLayout.setVisibility(View.GONE);
                    holder.storeLayout.setVisibility(View.VISIBLE);
                    holder.storeNameText.setText(storeInfo.getStoreName());
                    holder.storeAddressText.setText(storeInfo.getStoreAddress());
                }

                holder.storeTitleText.setText(storeInfo.getStoreName());
                ImageLoadUtils.loadImage(context, R.drawable.default_img, storeInfo.getStoreLogo(), holder.storeImage);

                holder.goodsList.setLayoutManager(new LinearLayoutManager(context));
                //设置分割线
                int itemDecorationCount = holder.goodsList.getItemDecorationCount();
                Log.i("dev", "onBindViewHolder:ItemDecorationCount===== " + itemDecorationCount);
                // addItemDecoration stacks on a RecyclerView and holders are rebound, so the white
                // 10 dp divider (sized through dip2px) is added only while none is present.
                // Otherwise each rebind would add another gap.
                if (holder.goodsList.getItemDecorationCount() == 0) {
                    DividerDecoration gridDivider = new DividerDecoration(
                            context, 0, DensityUtils.dip2px(context,
                            10.0F), context.getResources().getColor(R.color.white));
                    holder.goodsList.addItemDecoration(gridDivider);
                }
                // A new OrderGoodsAdapter and layout manager are set on every bind, so a recycled
                // row never shows another store's goods.
                OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(context, storeInfo.getGoodsList());
                holder.goodsList.setAdapter(goodsAdapter);
                // This counts goods entries, not units: two entries with buyNum "3" and "1" show
                // "2".
                holder.goodsCountText.setText("" + storeInfo.getGoodsList().size());

                // The watcher of the holder's earlier row goes first, so neither this text nor later
                // typing reaches that row's note.
                holder.noteEdit.removeTextChangedListener(holder.noteWatcher);
                // The saved note is shown while no watcher is attached, so this setText writes
                // nothing back to storeList.
                holder.noteEdit.setText(storeInfo.getNoteStr());

                // Sums buyNum times goodsPrice, skipping entries with an empty price: "2" ×
                // "19.90" plus "1" × "5" gives 44.8. buyNum must be an integer string for any
                // priced entry, since Integer.parseInt throws on anything else.
                Double goodsTotalPrice = 0.0;
                for (int i = 0; i < storeInfo.getGoodsList().size(); i++) {
                    OrderConfirmInfo.StoreInfo.GoodsInfo goodsInfo = storeInfo.getGoodsList().get(i);
                    String buyNum = goodsInfo.getBuyNum();
                    String goodsPrice = goodsInfo.getGoodsPrice();
                    if (!TextUtils.isEmpty(goodsPrice)) {
                        goodsTotalPrice += Integer.parseInt(buyNum) * Double.parseDouble(goodsPrice);
                    }
                }
                //商品总价格
                Double totalPrice = goodsTotalPrice;
                // Freight is added only when deliveryType is "1" and this store chose
                // door-to-door. With deliveryType "0", and on pickup rows, the total is the goods
                // total alone.
                if ("0".equals(deliveryType)) {
                    holder.freightLayout.setVisibility(View.GONE);
                    holder.doorDeliveryText.setVisibility(View.GONE);
                } else if ("1".equals(deliveryType)) {
                    if ("1".equals(delivery)) {
                        holder.freightLayout.setVisibility(View.VISIBLE);
                        holder.doorDeliveryText.setVisibility(View.VISIBLE);
                        holder.freightText.setText(this.freight);
                        String goodsFreight = freight;
                        // TextUtils.isEmpty already covers null, so null or "" counts as "0". With
                        // freight "6", the 44.8 above becomes 50.8.
                        if (TextUtils.isEmpty(freight) || freight == null) {
                            goodsFreight = "0";
                        }
                        totalPrice = goodsTotalPrice + Double.parseDouble(goodsFreight);
                    } else if ("2".equals(delivery)) {
                        holder.freightLayout.setVisibility(View.GONE);
                    }
                }

                // "#0.00" always gives two decimals and at least one integer digit, using
                // DecimalFormat's default HALF_EVEN rounding: 50.8 shows "50.80" and 0.5 shows
                // "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                holder.totalPriceText.setText(decimalFormat.format(totalPrice));

                String isCanFreeCharge = storeInfo.getIsCanFreeCharge();
                // "1" shows the free-charge section, and "0" hides it together with its line.
                if ("1".equals(isCanFreeCharge)) {
                    holder.lineText.setVisibility(View.VISIBLE);
                    holder.freeRootLayout.setVisibility(View.VISIBLE);
                    String isSelectedFree = storeInfo.getIsSelectedFree();
                    // isSelectedFree "0" shows only the unchecked icon; "1" checks it and shows
                    // the fee and the new total.
                    if ("0".equals(isSelectedFree)) {
                        holder.freeLayout.setVisibility(View.GONE);
                        holder.freeCheckIcon.setImageResource(R.drawable.state_unchecked_1);
                    } else if ("1".equals(isSelectedFree)) {
                        holder.freeLayout.setVisibility(View.VISIBLE);
                        holder.freeCheckIcon.setImageResource(R.drawable.state_checked_1);
                        //需要额外的支付钱：商品的总价格*系数
                        double freeTotalPrice = Math.ceil(goodsTotalPrice * Double.parseDouble(freeRate) / 100);
                        // The fee is the goods total times freeRate percent, rounded up to a whole
                        // amount and printed as plain double text: 44.8 with freeRate "10" gives
                        // ceil(4.48) = 5.0, shown as "5.0". Freight is left out of the fee base
                        // but kept in the total, so 50.8 + 5.0 shows "55.80".
                        holder.freeFeeText.setText(freeTotalPrice + "");
                        holder.freeTotalText.setText(decimalFormat.format(totalPrice + freeTotalPrice));
                    }
                } else if ("0".equals(isCanFreeCharge)) {
                    holder.lineText.setVisibility(View.GONE);
                    holder.freeRootLayout.setVisibility(View.GONE);
                }

                holder.noteEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The tag holds the row position set on the last bind, so touching a note
                        // records which row to refocus. Returning false leaves the touch to the
                        // EditText for focus and cursor handling.
                        focusedPosition = (Integer) v.getTag();
                        return false;
                    }
                });
                // Each bind adds one watcher for this row, which stays until the holder is bound
                // again.
                holder.noteWatcher = new NoteTextWatcher();
                holder.noteEdit.addTextChangedListener(holder.noteWatcher);
                // Points the new watcher at this row, so afterTextChanged writes into storeList at
                // this position.
                holder.bindNoteWatcher(position, holder.noteEdit);

                // Set on every bind, so the touch listener reads the holder's current row rather
                // than the one it first showed.
                holder.noteEdit.setTag(position);
                holder.noteEdit.requestFocusFromTouch();
                // Only the row matching focusedPosition takes focus back, with the cursor at the
                // end of its note, so typing continues when that row is rebound. Every other row
                // gives up focus, and NO_POSITION, the starting value, matches no row.
                if (focusedPosition == position) {
                    holder.noteEdit.requestFocus();
                    holder.noteEdit.setSelection(holder.noteEdit.getText().length());
                } else {
                    holder.noteEdit.clearFocus();
                }
                // One listener per bind serves seven views; the receiver tells them apart by the
                // View passed along with the position.
                StoreItemClickListener storeItemClickListener = new StoreItemClickListener(position);
                holder.doorDeliveryLayout.setOnClickListener(storeItemClickListener);
                holder.noUserLayout.setOnClickListener(storeItemClickListener);
                holder.doorDeliveryText.setOnClickListener(storeItemClickListener);
                holder.storeComeText.setOnClickListener(storeItemClickListener);
                holder.locationIcon.setOnClickListener(storeItemClickListener);
                holder.freeCheckIcon.setOnClickListener(storeItemClickListener);
                holder.freeText.setOnClickListener(storeItemClickListener);
            }
        }
    }

    /**
     * Changes which row takes note focus on its next bind; RecyclerView.NO_POSITION makes no row
     * take it.
     */
    public void setFocusedPosition(int position) {
        focusedPosition = position;
    }

    /**
     * Carries the position captured at bind time, and does nothing when no ItemClickListener was
     * given.
     */
    private class StoreItemClickListener implements View.OnClickListener {
        int position = 0;

        private StoreItemClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(this.position, view);
            }
        }
    }

    /**
     * One holder type serves both row kinds; for the footer, every child field stays null.
     */
    class StoreOrderHolder extends RecyclerView.ViewHolder {
        TextView doorDeliveryText;
        TextView storeComeText;

        LinearLayout storeLayout;
        TextView storeNameText;
        TextView storeAddressText;
        ImageView locationIcon;

        LinearLayout doorDeliveryLayout;
        LinearLayout noUserLayout;
        TextView userNameText;
        TextView userPhoneText;
        TextView userAddressText;

        ImageView storeImage;
        TextView storeTitleText;
        RecyclerView goodsList;
        EditText noteEdit;

        LinearLayout freightLayout;
        TextView freightText;

        TextView goodsCountText;
        TextView totalPriceText;

        TextView freeText;
        ImageView freeCheckIcon;
        LinearLayout freeLayout;
        TextView freeFeeText;
        TextView freeTotalText;

        RelativeLayout freeRootLayout;

        TextView lineText;

        NoteTextWatcher noteWatcher;

        public StoreOrderHolder(View itemView) {
            super(itemView);
            // The check compares by identity against the adapter's current footerView. Any other
            // view counts as a store row and has all its children looked up.
            if (itemView != footerView) {
                doorDeliveryText = itemView.findViewById(R.id.tv_door_to_door_delivery);
                storeComeText = itemView.findViewById(R.id.tv_to_store_come_undone);

                storeLayout = itemView.findViewById(R.id.ll_to_store_come_undone);
                storeNameText = itemView.findViewById(R.id.tv_store_name);
                storeAddressText = itemView.findViewById(R.id.tv_store_address);
                locationIcon = itemView.findViewById(R.id.iv_choose_loca_);

                doorDeliveryLayout = itemView.findViewById(R.id.ll_door_to_door_delivery);
                noUserLayout = itemView.findViewById(R.id.ll_no_user_info);
                userNameText = itemView.findViewById(R.id.tv_user_name);
                userPhoneText = itemView.findViewById(R.id.tv_user_phone);
                userAddressText = itemView.findViewById(R.id.tv_user_address);

                storeImage = itemView.findViewById(R.id.iv_store_img);
                storeTitleText = itemView.findViewById(R.id.tv_store_name_);
                goodsList = itemView.findViewById(R.id.rv_good_list);
                noteEdit = itemView.findViewById(R.id.et_note);

                freightLayout = itemView.findViewById(R.id.ll_freight);
                freightText = itemView.findViewById(R.id.tv_freight);

                goodsCountText = itemView.findViewById(R.id.tv_order_good_num);
                totalPriceText = itemView.findViewById(R.id.tv_order_good_total_price);

                freeText = itemView.findViewById(R.id.tv_order_free);
                freeCheckIcon = itemView.findViewById(R.id.iv_check_free);
                freeLayout = itemView.findViewById(R.id.ll_free_order_or_not);
                freeFeeText = itemView.findViewById(R.id.tv_canyu_free_order_price);
                freeTotalText = itemView.findViewById(R.id.tv_canyu_free_order_price_total);
                freeRootLayout = itemView.findViewById(R.id.rl_free);

                lineText = itemView.findViewById(R.id.tv_line);
            }
        }

        /**
         * noteWatcher must already be assigned; onBindViewHolder creates it just before this call.
         */
        public void bindNoteWatcher(int position, EditText editText) {
            noteWatcher.bind(position, editText);
        }
    }

    /**
     * After every edit, writes the whole note into storeList at the bound position; the other two
     * callbacks do nothing.
     */
    class NoteTextWatcher implements TextWatcher {
        private EditText editText;
        private int position;

        public void bind(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on each keystroke while this watcher is attached, so position must still be a
            // valid index into storeList.
            storeList.get(this.position).setNoteStr(s.toString());
        }
    }
}
