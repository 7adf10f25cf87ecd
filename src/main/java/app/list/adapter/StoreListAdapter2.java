/*
 * Builds each row of a store list from a StoreInfo: logo, a rank number taken from the row's
 * position, name, formatted distance, browse count, monthly sales, a recommend badge and a
 * wrapping set of label chips. getView inflates the row layout only when the list offers no view
 * to reuse, and caches the child views in a StoreViewHolder kept as the row's tag. It then rebinds
 * the row's fields from the item at the given position. Because rows are reused, the label
 * container is emptied before the new chips are added.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreInfo;
import com.calvora.onlineshopkeeper.utils.FormatUtils;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class StoreListAdapter2 extends BaseListAdapter<StoreInfo> {

    /**
     * Used for inflating layouts, loading images and reading string resources during getView.
     */
    private Context context;

    public StoreListAdapter2(Context context, List<StoreInfo> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {


        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once; a reused row already carries its holder as the tag.
        final StoreViewHolder storeViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list, null);

            storeViewHolder = new StoreViewHolder();
            storeViewHolder.storeImage = (ImageView) findView(convertView, R.id.iv_store_img);
            storeViewHolder.recommendImage = (ImageView) findView(convertView, R.id.iv_recomment);
            storeViewHolder.gradeImage = (ImageView) findView(convertView, R.id.iv_grade);
            storeViewHolder.gradeText = (TextView) findView(convertView, R.id.tv_grade);
            storeViewHolder.locationText = (TextView) findView(convertView, R.id.tv_store_loca);
            storeViewHolder.viewsText = (TextView) findView(convertView, R.id.tv_store_views_num);
            storeViewHolder.nameText = (TextView) findView(convertView, R.id.tv_store_name);
            storeViewHolder.salesText = (TextView) findView(convertView, R.id.tv_store_sales);
            storeViewHolder.typesLayout = (FlexboxLayout) findView(convertView, R.id.fl_store_types);

            convertView.setTag(storeViewHolder);
        } else {
            storeViewHolder = (StoreViewHolder) convertView.getTag();
        }

        final StoreInfo storeInfo = (StoreInfo) getItems().get(position);

        // The logo is loaded with all four corners rounded by 5, with default_img as the
        // placeholder.
        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img, storeInfo.getStoreLogo(), storeViewHolder.storeImage,new int[] { 5, 5, 5, 5 });
        storeViewHolder.gradeImage.setImageResource(R.drawable.main_sore_img_two);
        // The rank shown is one-based: the row at position 0 reads "1" and the row at position 4
        // reads "5".
        storeViewHolder.gradeText.setText("" + (position + 1));
        storeViewHolder.nameText.setText(storeInfo.getStoreName());

        // The distance is formatted by FormatUtils first, and the result is then placed into the
        // store_distence_hint format string.
        storeViewHolder.locationText.setText(String.format(context.getResources().getString(R.string.store_distence_hint), FormatUtils.formatDistance(storeInfo.getDistance())));
        storeViewHolder.viewsText.setText(storeInfo.getBrowseNum());
        storeViewHolder.salesText.setText(String.format(context.getResources().getString(R.string.store_sale_hint), storeInfo.getMonthSaleNum()));

        String isRecommend = storeInfo.getIsRecommend();

        if ("0".equals(isRecommend)) {
            storeViewHolder.recommendImage.setVisibility(View.GONE);
        } else if ("1".equals(isRecommend)) {
            storeViewHolder.recommendImage.setVisibility(View.VISIBLE);
        }


        // Chips from the item this row showed before are removed first; without this, a reused row
        // would keep its old labels and add the new ones after them.
        storeViewHolder.typesLayout.removeAllViews();
        // Three dp converted to pixels; at a density of 2 this is 6px, which gives each chip a
        // 12px right margin and a 6px bottom margin.
        int margin = DensityUtils.dip2px(context, 3);

        List<StoreInfo.LabelInfo> labelList = storeInfo.getLabelList();
        if (labelList == null || labelList.size() <= 0) {
            // INVISIBLE keeps the label area's space in the layout, unlike GONE.
            storeViewHolder.typesLayout.setVisibility(View.INVISIBLE);
        } else {
            storeViewHolder.typesLayout.setVisibility(View.VISIBLE);
            // One params object is built per row and passed to every chip added below.
            ViewGroup.MarginLayoutParams flParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flParams.setMargins(0, 0, margin * 2, margin);

            for (int i = 0; i < labelList.size(); i++) {
                String label = labelList.get(i).getLabelContent();
                // Each label gets its own inflated item_flex view, and the label text goes into
                // that view's tv_flex TextView.
                View layout = LayoutInflater.from(context).inflate(R.layout.item_flex, null);
                TextView flText = (TextView) layout.findViewById(R.id.tv_flex);
                flText.setText(label);
                storeViewHolder.typesLayout.addView(layout, flParams);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views, so a reused row skips the view lookups.
     */
    class StoreViewHolder {
        ImageView storeImage;
        ImageView recommendImage;
        ImageView gradeImage;
        TextView gradeText;
        TextView nameText;
        TextView locationText;
        TextView viewsText, salesText;
        FlexboxLayout typesLayout;
    }
}
