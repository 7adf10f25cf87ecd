/*
 * Shows each GalleyInfo image URL as a rounded square image whose side is a third of the screen
 * width less 80 dp. A recycled cell reuses the GalleyImageHolder kept in its view tag.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class GalleyImageAdapter extends BaseListAdapter<GoodEvaluateInfo.GalleyInfo> {
    private Context context;

    public GalleyImageAdapter(Context context, List<GoodEvaluateInfo.GalleyInfo> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GalleyImageHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_gv_list, null);
            holder = new GalleyImageHolder();
            holder.galleyImage = (ImageView) findView(view, R.id.iv_gv);
            view.setTag(holder);
        } else {
            holder = (GalleyImageHolder) view.getTag();
        }
        GoodEvaluateInfo.GalleyInfo galleyInfo = getItems().get(position);
        // This is the same sizing as the draw-number cells: a 1080 px screen with 240 px from
        // dip2px gives 280 px on each side.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 80.0F)) / 3;
        ViewGroup.LayoutParams layoutParams = holder.galleyImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // R.drawable.default_img is the placeholder, and the four-entry array passes 10 in every
        // entry of the radius values.
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img, galleyInfo.getImgUrl(), holder.galleyImage, new int[]{10, 10, 10, 10});
        return view;
    }

    class GalleyImageHolder {
        ImageView galleyImage;

        GalleyImageHolder() {
        }
    }
}
