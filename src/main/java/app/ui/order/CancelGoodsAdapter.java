/*
 * Binds a list of cancelled-order goods into RecyclerView rows, showing each good's name, combined
 * specification, image, member price and quantity. onCreateViewHolder inflates item_good_order_rv,
 * and the holder looks up its views once. onBindViewHolder then fills those views from the item at
 * the position. It resets the spec text and the divider on every bind, because holders are
 * recycled.
 */
package app.ui.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.order.CancelAfterVaritaInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import java.util.List;

/**
 * Description:商品列表的Adapter
 */
public class CancelGoodsAdapter extends RecyclerView.Adapter<CancelGoodsAdapter.CancelGoodsViewHolder> {

    /**
     * The list is held by reference, not copied, so getItemCount and onBindViewHolder read the
     * caller's list as it is at each call; it must not be null.
     */
    private List<CancelAfterVaritaInfo.GoodInfo> goodsList;
    private Context context;

    public CancelGoodsAdapter(Context context, List<CancelAfterVaritaInfo.GoodInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CancelGoodsViewHolder holder, int position) {
        CancelAfterVaritaInfo.GoodInfo goodsInfo = goodsList.get(position);

        holder.nameText.setText(goodsInfo.getGoodsName());
        // Example: "Red" and "XL" give "Red,XL", and only "XL" gives "XL".
        String firstProperty = goodsInfo.getFirstSpecificationValueName();
        String secondProperty = goodsInfo.getSecondSpecificationValueName();
        // When both values are empty, specText is cleared so a recycled holder does not keep the
        // previous item's text.
        if (TextUtils.isEmpty(firstProperty) && TextUtils.isEmpty(secondProperty)) {
            holder.specText.setText("");
        } else if (!TextUtils.isEmpty(firstProperty) && TextUtils.isEmpty(secondProperty)) {
            holder.specText.setText(firstProperty);
        } else if (TextUtils.isEmpty(firstProperty) && !TextUtils.isEmpty(secondProperty)) {
            holder.specText.setText(secondProperty);
        } else {
            holder.specText.setText(firstProperty + "," + secondProperty);
        }
        // The image corners are rounded by 5 on each side, with default_img as the placeholder.
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img, goodsInfo.getGoodsImg(), holder.goodImage,new int[]{5, 5, 5, 5});
        holder.preferPriceText.setText(goodsInfo.getMemberPrice());
        // The buy count is shown after a multiplication sign, so a count of 2 reads "×2".
        holder.numText.setText("×" + goodsInfo.getBuyNum());
        // The divider is hidden on the last item only and shown on every other, so a holder
        // recycled from the last position gets it back.
        if (position == goodsList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public CancelGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A fresh row layout is inflated for each holder that the RecyclerView asks for.
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_order_rv, null);
        return new CancelGoodsViewHolder(view);
    }

    /**
     * Looks up the row's views once, in the constructor, so binding only sets values; lineView is
     * a TextView used as the divider, and onBindViewHolder toggles its visibility.
     */
    class CancelGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        TextView nameText, specText, preferPriceText, originalPriceText, numText, lineView;

        public CancelGoodsViewHolder(View itemView) {
            super(itemView);

            goodImage = (ImageView) itemView.findViewById(R.id.iv_good_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_good_name);
            specText = (TextView) itemView.findViewById(R.id.tv_good_spec);
            preferPriceText = (TextView) itemView.findViewById(R.id.tv_prefer_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_original_price);
            numText = (TextView) itemView.findViewById(R.id.tv_good_nums);
            lineView = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }
}
