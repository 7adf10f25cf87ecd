/*
 * Shows the day's fee ranking, with each row holding a rank, avatar, nickname and fee amount. The
 * top three ranks are drawn as medal images with empty text, and other ranks as plain numbers.
 * Because rows are recycled, both the rank text and its start drawable are reset on every bind.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.TodayFeeOrderInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 当日手续费订单的适配器
 */
public class TodayFeeOrderAdapter extends BaseListAdapter<TodayFeeOrderInfo> {
    public TodayFeeOrderAdapter(Context context, List<TodayFeeOrderInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_today_fee_order_list, null);
            holder.rank = findView(convertView, R.id.tv_rank);
            holder.headImage = findView(convertView, R.id.iv_rank_head);
            holder.nickName = findView(convertView, R.id.tv_rank_name);
            holder.money = findView(convertView, R.id.tv_rank_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TodayFeeOrderInfo info = getItems().get(position);
        // 前三名只显示奖牌图标，清除复用视图上的名次文字
        holder.rank.setText("");
        // Ranking is compared as a string. For example, "2" shows center_rank_two with no text,
        // while "5" clears the drawable and shows "5".
        if ("1".equals(info.getRanking())) {
            holder.rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.center_rank_one, 0, 0, 0);
        } else if ("2".equals(info.getRanking())) {
            holder.rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.center_rank_two, 0, 0, 0);
        } else if ("3".equals(info.getRanking())) {
            holder.rank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.center_rank_three, 0, 0, 0);
        } else {
            // The drawable must be cleared here too, or a recycled row that showed a medal would
            // keep it beside the number.
            holder.rank.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.rank.setText(info.getRanking());
        }

        // default_head_circle is passed to ImageLoadUtils together with the head image value and
        // the target view.
        ImageLoadUtils.loadImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), holder.headImage);
        holder.nickName.setText(info.getNickName());
        // The fee amount string is shown as received, with no formatting applied.
        holder.money.setText(info.getFeesAmount());
        return convertView;
    }

    private class ViewHolder {
        /** 名次  */
        TextView rank;
        /** 头像 */
        ImageView headImage;
        /** 昵称 */
        TextView nickName;
        /** 金额 */
        TextView money;
    }
}
