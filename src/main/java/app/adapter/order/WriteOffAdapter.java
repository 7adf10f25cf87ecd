/*
 * Lists scanned write-off orders. Each row shows the order number, buyer avatar and nickname,
 * total price, goods name with purchase count, and check date. Labels come from string resources
 * joined to the order values, and row views are recycled through a holder in the view tag.
 */
package app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.WriteOffInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import app.kit.utils.NumberUtils;

import java.util.List;

/**
 * 扫码核销的适配器：WriteOffAdapter
 */
public class WriteOffAdapter extends BaseListAdapter<WriteOffInfo> {
    public WriteOffAdapter(Context context, List<WriteOffInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_write_off_list, null);
            holder.sn = findView(convertView, R.id.tv_sn);
            holder.headImage = findView(convertView, R.id.iv_head);
            holder.name = findView(convertView, R.id.tv_name);
            holder.money = findView(convertView, R.id.tv_money);
            holder.num = findView(convertView, R.id.tv_num);
            holder.date = findView(convertView, R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WriteOffInfo info = getItems().get(position);
        // Label and value are concatenated directly, so any spacing between them has to be part of
        // the write_off_sn resource.
        holder.sn.setText(getContext().getString(R.string.write_off_sn) + info.getOrderSN());
        // default_head_circle is passed to ImageLoadUtils together with the head image value and
        // the target view.
        ImageLoadUtils.loadImage(getContext(), R.drawable.default_head_circle, info.getHeadImg(), holder.headImage);
        holder.name.setText(info.getNickName());
        holder.money.setText(getContext().getString(R.string.write_off_money) + info.getGoodsTotalPrice());
        // write_off_all_num is used as a format string that takes the goods name first and the
        // total buy count second.
        holder.num.setText(String.format(getContext().getString(R.string.write_off_all_num), info.getGoodsName(), info.getTotalBuyNum()));
        // The check time is formatted as yyyy-MM-dd with 0 as the conversion fallback, and the
        // write_off_date text is appended after the date rather than before it.
        holder.date.setText( DateUtils.formatDate(NumberUtils.toLong(info.getCheckTime(),Long.valueOf(0L)),"yyyy-MM-dd") + getContext().getString(R.string.write_off_date));
        return convertView;
    }

    private static class ViewHolder {
        /** 订单编号  */
        TextView sn;
        /** 头像 */
        ImageView headImage;
        /** 昵称 */
        TextView name;
        /** 支付金额 */
        TextView money;
        /** 购买数量  */
        TextView num;
        /** 核销日期 */
        TextView date;
    }
}
