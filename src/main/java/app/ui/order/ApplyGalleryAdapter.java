/*
 * Shows each evaluation image of an order as a square, rounded thumbnail in a three-column grid,
 * and sizes each cell from the screen width.
 */
package app.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.order.UserOrderInfo;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 订单评价图片的Adapter
 */
public class ApplyGalleryAdapter extends BaseListAdapter<UserOrderInfo.ApplyGalleyInfo> {

    private Context context;

    public ApplyGalleryAdapter(Context context, List<UserOrderInfo.ApplyGalleyInfo> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // When no row is offered for reuse, the single image view is inflated and cached;
        // otherwise the cached holder is taken from the row's tag.
        final ApplyGalleryViewHolder galleryViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_gv_list, null);

            galleryViewHolder = new ApplyGalleryViewHolder();
            galleryViewHolder.galleryImage = (ImageView) findView(view, R.id.iv_gv);

            view.setTag(galleryViewHolder);
        } else {
            galleryViewHolder = (ApplyGalleryViewHolder) view.getTag();
        }

        final UserOrderInfo.ApplyGalleyInfo galleyInfo = (UserOrderInfo.ApplyGalleyInfo) getItems().get(position);
        // 动态计算itemWidth的大小 计算公式：屏幕宽度-（gridview两边的间距和item间的间距）/列数
        int itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 100)) / 3;
        ViewGroup.LayoutParams itemParams = galleryViewHolder.galleryImage.getLayoutParams();
        // Width and height are both set to itemWidth, so every cell is square.
        itemParams.width = itemWidth;
        itemParams.height = itemWidth;

        // Corners are rounded by 10 on all four sides, with default_img shown as the placeholder.
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img, galleyInfo.getApplyImg(), galleryViewHolder.galleryImage,new int[] { 10, 10, 10, 10 });

        return view;
    }

    class ApplyGalleryViewHolder {
        ImageView galleryImage;
    }
}
