/*
 * Renders product reviews, each with avatar, nickname, formatted time, star rating, text and an
 * optional photo grid. The constructor's flag can hide the photo grid on every row; otherwise a
 * review shows the grid only when it has photos. Tapping a photo turns all of that review's photos
 * into GalleryUploadImageInfo entries and opens the picture browser at the tapped one. The divider
 * line is hidden under the last review only.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.GoodEvaluateInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.customview.ratingbar.BaseRatingBar;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.ui.adapter.BaseListAdapter;
import app.kit.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodEvaluateAdapter extends BaseListAdapter<GoodEvaluateInfo> {
    private Context context;
    /**
     * Only "1" hides every row's photo grid. Any other value, null included, lets each review
     * decide by whether it has photos.
     */
    private String hideGallery = "";

    public GoodEvaluateAdapter(Context context, List<GoodEvaluateInfo> list, String str) {
        super(context, list);
        this.context = context;
        this.hideGallery = str;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        EvaluateHolder evaluateHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_good_evaluate_list, null);
            evaluateHolder = new EvaluateHolder();
            evaluateHolder.portraitImage = (ImageView) findView(view, R.id.iv_user_protrait);
            evaluateHolder.userNameText = (TextView) findView(view, R.id.tv_user_name);
            evaluateHolder.timeText = (TextView) findView(view, R.id.tv_time);
            evaluateHolder.ratingBar = (BaseRatingBar) findView(view, R.id.rat_transport_quality);
            evaluateHolder.contentText = (TextView) findView(view, R.id.tv_content);
            evaluateHolder.galleryGridView = (HHAtMostGridView) findView(view, R.id.gridView);
            evaluateHolder.lineText = (TextView) findView(view, R.id.tv_line);
            view.setTag(evaluateHolder);
        } else {
            evaluateHolder = (EvaluateHolder) view.getTag();
        }
        final GoodEvaluateInfo evaluate = getItems().get(position);
        ImageLoadUtils.loadImage(context, R.drawable.default_head_circle, evaluate.getHeadImg(), evaluateHolder.portraitImage);
        evaluateHolder.userNameText.setText(evaluate.getNickName());
        // addTime must be a decimal long string, since Long.parseLong throws NumberFormatException
        // on anything else, null included. The output pattern has two spaces between the date and
        // the time.
        evaluateHolder.timeText.setText(DateUtils.formatDate(Long.valueOf(Long.parseLong(evaluate.getAddTime())), "yyyy-MM-dd  HH:mm:ss"));
        evaluateHolder.contentText.setText(evaluate.getCommentContent());
        // The score text goes through NumberUtils.toFloat, with 0f passed as the fallback.
        evaluateHolder.ratingBar.setRating(NumberUtils.toFloat(evaluate.getScore(), 0f));
        // The hide flag is checked first, then an empty or null photo list. Only a review with at
        // least one photo gets a visible grid.
        if ("1".equals(this.hideGallery)) {
            evaluateHolder.galleryGridView.setVisibility(View.GONE);
        } else if (evaluate.getGalleryList() == null || evaluate.getGalleryList().size() == 0) {
            evaluateHolder.galleryGridView.setVisibility(View.GONE);
        } else {
            evaluateHolder.galleryGridView.setVisibility(View.VISIBLE);
            // A fresh GalleyImageAdapter and click listener are set on every bind, so a recycled
            // row never shows or opens another review's photos.
            evaluateHolder.galleryGridView.setAdapter(new GalleyImageAdapter(context, evaluate.getGalleryList()));
            evaluateHolder.galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Builds the browser list from all of this review's photos, using the one URL
                    // for the big, source and thumbnail image.
                    ArrayList<GalleryUploadImageInfo> imageInfos = new ArrayList<GalleryUploadImageInfo>();
                    for (int i = 0; i < evaluate.getGalleryList().size(); i++) {
                        GoodEvaluateInfo.GalleyInfo galleyInfo = evaluate.getGalleryList().get(i);
                        GalleryUploadImageInfo imageInfo = new GalleryUploadImageInfo();
                        imageInfo.setBigImage(galleyInfo.getImgUrl());
                        imageInfo.setSourceImage(galleyInfo.getImgUrl());
                        imageInfo.setThumbImage(galleyInfo.getImgUrl());
                        imageInfos.add(imageInfo);
                    }
                    // Here position is the tapped photo's index in the grid and shadows the row
                    // position: tapping the third photo opens the browser at index 2.
                    ImageUtils.openPictureBrowser(context, position, imageInfos);
                }
            });
        }
        // For five reviews, only the row at index 4 loses its divider.
        if (position == getItems().size() - 1) {
            evaluateHolder.lineText.setVisibility(View.GONE);
        } else {
            evaluateHolder.lineText.setVisibility(View.VISIBLE);
        }
        return view;
    }


    class EvaluateHolder {
        ImageView portraitImage;
        TextView userNameText;
        TextView timeText;
        BaseRatingBar ratingBar;
        TextView contentText;
        HHAtMostGridView galleryGridView;
        TextView lineText;

        EvaluateHolder() {
        }
    }
}
