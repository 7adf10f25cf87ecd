/*
 * Shows one square image per MonitorInfo, loaded with rounded corners and a default placeholder.
 * getView reuses a recycled row and its tagged holder when one is offered, and sizes each image to
 * a third of the screen width left after subtracting 90dp.
 */
package app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.MonitorInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 视频监控列表
 */
public class MonitorListAdapter extends BaseListAdapter<MonitorInfo> {

    private Context context;

    public MonitorListAdapter(Context context, List<MonitorInfo> infoList) {
        super(context, infoList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonitorViewHolder holder;
        // A row is inflated only when nothing is offered for reuse. The holder stored as the tag
        // saves the lookup on later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_monitor_list, null);
            holder = new MonitorViewHolder();
            holder.image = findView(convertView, R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (MonitorViewHolder) convertView.getTag();
        }

        MonitorInfo monitorInfo = getItems().get(position);
        // Example: on a 1080-pixel screen where 90dp converts to 270 pixels, each side is (1080 -
        // 270) / 3 = 270 pixels. Integer division drops any remainder.
        int width = (ScreenUtils.getScreenWidth(context) -
                DensityUtils.dip2px(context, 90.0F)) / 3;
        // The image's layout params are changed in place so that width and height are equal.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img,
                monitorInfo.getMonitorImg(), holder.image, new int[]{5, 5, 5, 5});

        return convertView;
    }

    class MonitorViewHolder {
        ImageView image;
    }


}
