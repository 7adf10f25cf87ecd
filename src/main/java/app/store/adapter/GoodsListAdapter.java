/*
 * Shows a list of GoodsInfo items in a RecyclerView, one item_goods_list_store_info row each.
 * onBindViewHolder fills each row's image and texts and switches between a sold-out group of views
 * and a normal group based on the stock count. Within the normal group, the spec flag and bought
 * quantity decide whether an add button, a plus/minus counter or a spec chooser is shown. Clicks
 * on those controls and on the row go through one ItemClickListener per bind, which forwards the
 * position, the row's content layout and the clicked view to the GoodsItemClickListener given to
 * the constructor.
 */
package app.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.GoodsInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.listener.GoodsItemClickListener;

import java.util.List;

/**
 * 店铺商品列表
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * The same List object the caller passed in. The adapter keeps no copy, so changes the caller
     * makes appear once RecyclerView is notified.
     */
    List<GoodsInfo> goodsList;
    private GoodsItemClickListener listener;
    private View footerView = null;

    public GoodsListAdapter(Context context, List<GoodsInfo> goodsList, GoodsItemClickListener listener) {
        this.context = context;
        this.goodsList = goodsList;
        this.listener = listener;
    }

    /**
     * Caches every child lookup once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        ImageView goodsImage;
        FrameLayout saleOutFrame;
        LinearLayout monthSaleLayout;
        TextView monthSaleText;
        TextView goodLabel;
        TextView goodsNameText;
        LinearLayout saleOutLayout;
        TextView saleOutPreferPrice;
        TextView saleOutOriginalPrice;
        TextView monthSaleRight;
        //商品正常状态布局
        FrameLayout normalFrame;
        TextView priceText;
        TextView originalPriceText;
        FrameLayout goodsNumFrame;
        LinearLayout goodsNumLayout;
        ImageView goodsNumSubImage;
        TextView buyNumText;
        ImageView goodsNumAddImage;
        ImageView goodsNumAddToImage;
        FrameLayout specFrame;
        TextView chooseSpecText;
        TextView goodsNumsText;
        TextView bottomText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll);
            goodsImage = itemView.findViewById(R.id.iv_goods);
            saleOutFrame = itemView.findViewById(R.id.frame_sale_out);
            monthSaleLayout = itemView.findViewById(R.id.ll_month_sale);
            monthSaleText = itemView.findViewById(R.id.tv_month_sale);
            goodLabel = itemView.findViewById(R.id.tv_good_label);
            goodsNameText = itemView.findViewById(R.id.tv_goods_name);
            saleOutLayout = itemView.findViewById(R.id.ll_sale_out);
            saleOutPreferPrice = itemView.findViewById(R.id.tv_prefer_price_sale_out);
            saleOutOriginalPrice = itemView.findViewById(R.id.tv_original_price_sale_out);
            monthSaleRight = itemView.findViewById(R.id.tv_month_sale_right);
            normalFrame = itemView.findViewById(R.id.frame_normal);
            priceText = itemView.findViewById(R.id.tv_price);
            originalPriceText = itemView.findViewById(R.id.tv_original_price);
            goodsNumFrame = itemView.findViewById(R.id.frame_goods_num);
            goodsNumLayout = itemView.findViewById(R.id.ll_goods_num);
            goodsNumSubImage = itemView.findViewById(R.id.iv_goods_num_sub);
            buyNumText = itemView.findViewById(R.id.tv_buy_num);
            goodsNumAddImage = itemView.findViewById(R.id.iv_goods_num_add);
            goodsNumAddToImage = itemView.findViewById(R.id.iv_goods_num_add_to);
            specFrame = itemView.findViewById(R.id.frame_spec);
            chooseSpecText = itemView.findViewById(R.id.tv_choose_spec);
            goodsNumsText = itemView.findViewById(R.id.tv_goods_nums);
            bottomText = itemView.findViewById(R.id.tv_bottom);
        }
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets RecyclerView layout
        // params while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_store_info, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With footerView null, the count is exactly the list size. A non-null footer adds one
        // extra slot.
        return footerView == null ? goodsList.size() : goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer, every position reports type 1. With one, position 0 reports 0 and the
        // rest 1. onCreateViewHolder ignores viewType, so every type inflates the same row layout.
        if (footerView == null) {
            return 1;
        }
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // The adapter position indexes goodsList directly.
        GoodsInfo goodsInfo = goodsList.get(position);
        //商品图片
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img_4_3, goodsInfo.getGoodsImg(), holder.goodsImage,
                new int[]{5, 5, 5, 5});
        //月售标签
        holder.monthSaleText.setText(String.format(context.getResources().getString(R.string.store_sale_hint), FormatUtils.formatCount(goodsInfo.getMonthSaleNum())));
        //会员价
        holder.priceText.setText(goodsInfo.getMemberPrice());
        //名称
        holder.goodsNameText.setText(goodsInfo.getGoodsName());
        //销售价
        holder.originalPriceText.setText("￥" + goodsInfo.getGoodsPrice());
        // setFlags makes strike-through the paint's only flag, drawing a line through the sale
        // price.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //标签
        holder.goodLabel.setText(goodsInfo.getGoodsDesc());
        // A null or empty stock skips every visibility change below, so the row keeps whatever
        // state its views already had. A stock that is not an integer makes parseInt throw
        // NumberFormatException.
        String stockNum = goodsInfo.getStockNum();
        if (stockNum != null && !TextUtils.isEmpty(stockNum)) {
            // Only a stock of exactly 0 counts as sold out: "0" takes this branch, while "12"
            // takes the normal branch.
            if (Integer.parseInt(stockNum) == 0) {  //售罄状态
                holder.saleOutFrame.setVisibility(View.VISIBLE);
                holder.saleOutLayout.setVisibility(View.VISIBLE);
                holder.normalFrame.setVisibility(View.GONE);
                holder.monthSaleLayout.setVisibility(View.GONE);
                //会员价
                holder.saleOutPreferPrice.setText(goodsInfo.getMemberPrice());
                //销售价
                holder.saleOutOriginalPrice.setText("￥" + goodsInfo.getGoodsPrice());
                holder.saleOutOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //月售标签
                holder.monthSaleRight.setText(String.format(context.getString(R.string.store_sale_hint), FormatUtils.formatCount(goodsInfo.getMonthSaleNum())));
            } else {  //正常状态
                holder.saleOutFrame.setVisibility(View.GONE);
                holder.saleOutLayout.setVisibility(View.GONE);
                holder.normalFrame.setVisibility(View.VISIBLE);
                holder.monthSaleLayout.setVisibility(View.VISIBLE);
                // Only isSpec equal to "0" selects the single-spec branch. Any other value,
                // including null, goes to the multi-spec branch.
                String isSpec = goodsInfo.getIsSpec();//是否多规格:0-单规格
                String goodsBuyNum = goodsInfo.getGoodsBuyNum();//已购数量
                if ("0".equals(isSpec)) {
                    //0-单规格
                    if (goodsBuyNum != null && !TextUtils.isEmpty(goodsBuyNum)) {
                        // Bought 0 shows only the add button. Any other count, for example 3,
                        // shows the plus/minus layout with buyNumText set to 3. The spec frame is
                        // hidden either way, and a null or empty count changes nothing.
                        if (Integer.parseInt(goodsBuyNum) == 0) {
                            //只显示加入按钮
                            holder.goodsNumAddToImage.setVisibility(View.VISIBLE);
                            holder.goodsNumLayout.setVisibility(View.GONE);
                            holder.specFrame.setVisibility(View.GONE);
                        } else {
                            //显示加减数量布局
                            holder.goodsNumAddToImage.setVisibility(View.GONE);
                            holder.goodsNumLayout.setVisibility(View.VISIBLE);
                            holder.specFrame.setVisibility(View.GONE);
                        }
                        //已购商品数量
                        holder.buyNumText.setText(goodsBuyNum);
                    }
                } else {
                    //多规格
                    holder.goodsNumAddToImage.setVisibility(View.GONE);
                    holder.goodsNumLayout.setVisibility(View.GONE);
                    holder.specFrame.setVisibility(View.VISIBLE);
                    holder.chooseSpecText.setVisibility(View.VISIBLE);
                    //已购数量
                    if (goodsBuyNum != null && !TextUtils.isEmpty(goodsBuyNum)) {
                        // The count badge is hidden at 0 and shown otherwise, but its text is set
                        // in both cases.
                        if (Integer.parseInt(goodsBuyNum) == 0) {
                            holder.goodsNumsText.setVisibility(View.GONE);
                        } else {
                            holder.goodsNumsText.setVisibility(View.VISIBLE);
                        }
                        holder.goodsNumsText.setText(goodsBuyNum);
                    }
                }
            }
        }
        // Only the last list item shows bottomText. With 5 goods, position 4 shows it and
        // positions 0 to 3 hide it, which also resets recycled rows.
        if (position == goodsList.size() - 1) {
            holder.bottomText.setVisibility(View.VISIBLE);
        } else {
            holder.bottomText.setVisibility(View.GONE);
        }
        // A new listener capturing this position is created on every bind. The same instance
        // serves all five click targets, and the receiver tells them apart by the clicked view
        // passed as the third argument.
        ItemClickListener itemClickListener = new ItemClickListener(position, holder.llContent);
        holder.goodsNumAddToImage.setOnClickListener(itemClickListener);
        holder.chooseSpecText.setOnClickListener(itemClickListener);
        holder.chooseSpecText.setOnClickListener(itemClickListener);
        holder.goodsNumSubImage.setOnClickListener(itemClickListener);
        holder.goodsNumAddImage.setOnClickListener(itemClickListener);
        holder.llContent.setOnClickListener(itemClickListener);
    }

    /**
     * Holds the position and the row's content view as they were at bind time, not a live adapter
     * position.
     */
    private class ItemClickListener implements View.OnClickListener{

        int position;
        View view;

        private ItemClickListener(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // With no listener given, clicks do nothing.
            if (listener != null) {
                listener.onChildClick(position,view,v);
            }
        }
    }
}
