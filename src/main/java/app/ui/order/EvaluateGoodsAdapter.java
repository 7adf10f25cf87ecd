/*
 * Drives an editable evaluation form for each ordered good: a row shows the good's image and name,
 * a rating bar with its score, a comment box and an image upload gallery. Edits flow back into the
 * UserEvalauteGoodInfo items. A per-row TextWatcher writes the comment to the item at its current
 * position, and the rating listener writes the score. Two adapter-wide positions steer rebinding:
 * focusedPosition gives focus back to the comment box last touched, and galleryPosition, set
 * through setGalleryPosition, picks the one row whose gallery is reloaded from its item.
 */
package app.ui.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.order.UserEvalauteGoodInfo;
import com.zenvirix.customview.ratingbar.BaseRatingBar;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.view.image.GalleryUploadImageInfo;
import com.zenvirix.view.image.GalleryUploadImageView;

import app.listener.HHSoftOnScaleImageLoadListener;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * describe:订单评价商品列表的Adapter
 */
public class EvaluateGoodsAdapter extends BaseListAdapter<UserEvalauteGoodInfo> {

    /**
     * Receives the gallery's add, browse, load and delete events, each tagged with the position of
     * the row it came from.
     */
    private HHSoftOnScaleImageLoadListener listener;
    private Context context;
    // 焦点的位置
    private int focusedPosition = -1;
    // 当前gv具有焦点的位置
    private int galleryPosition = -1;


    public EvaluateGoodsAdapter(Context context, List<UserEvalauteGoodInfo> items, HHSoftOnScaleImageLoadListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Marks the row whose gallery image list is refreshed from getGalleyClickList on the next
     * getView, then triggers a full rebind so that the refresh happens.
     */
    public void setGalleryPosition(int position) {
        galleryPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final EvaluateViewHolder evaluateViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_good_evaluate_good, null);

            evaluateViewHolder = new EvaluateViewHolder();
            evaluateViewHolder.goodImage = (ImageView) findView(view, R.id.iv_store_img);
            evaluateViewHolder.goodNameText = (TextView) findView(view, R.id.tv_store_name);
            evaluateViewHolder.ratingBar = (BaseRatingBar) findView(view, R.id.rat_evalaute);
            evaluateViewHolder.scoreText = (TextView) findView(view, R.id.tv_ridder_score);
            evaluateViewHolder.commentEdit = (EditText) findView(view, R.id.et_evaluate);
            evaluateViewHolder.galleryView = (GalleryUploadImageView) findView(view, R.id.guiv_photo);

            // Touching the comment box records the row position stored in its tag, so the same
            // row's box gets focus again after a rebind; returning false lets the touch reach the
            // EditText as usual.
            evaluateViewHolder.commentEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = (int) v.getTag();
                    return false;
                }
            });

            // One watcher is created per row view and kept for the view's life; bind points it at
            // the current position before the setText below, so the change made by setText is
            // written to the item being shown.
            evaluateViewHolder.watcher = new EvaluateTextWatcher();
            evaluateViewHolder.commentEdit.addTextChangedListener(evaluateViewHolder.watcher);
            evaluateViewHolder.bind(position, evaluateViewHolder.commentEdit);

            view.setTag(evaluateViewHolder);
        } else {

            evaluateViewHolder = (EvaluateViewHolder) view.getTag();
            // A reused row is rebound to its new position before any field is set, so its watcher
            // stops writing to the item the row showed before.
            evaluateViewHolder.bind(position, evaluateViewHolder.commentEdit);
        }

        final UserEvalauteGoodInfo goodInfo = (UserEvalauteGoodInfo) getItems().get(position);

        ImageLoadUtils.loadRoundImage(context, R.drawable.default_img, goodInfo.getGoodImg(), evaluateViewHolder.goodImage, new int[] { 5, 5, 5, 5 });
        evaluateViewHolder.goodNameText.setText(goodInfo.getGoodName());
        evaluateViewHolder.scoreText.setText(goodInfo.getGoodsscore() + "分");
        // The score string must parse as a float; for example, "5" gives a rating of 5.0.
        evaluateViewHolder.ratingBar.setRating(Float.parseFloat(goodInfo.getGoodsscore()));
        evaluateViewHolder.commentEdit.setText(goodInfo.getCommentcontent());
        // The gallery is configured once per row view, taking up to 9 images in 3 columns with
        // 10dp spacing and a total width of the screen minus 130dp, which is 1080 - 390 = 690px at
        // density 3.
        if (!evaluateViewHolder.galleryView.getBuilder()) {
            GalleryUploadImageView.Builder builder = new GalleryUploadImageView.Builder(context);
            builder.setMaxCount(9);
            builder.setColumnCount(3);
            builder.setDefaultImage(R.drawable.gv_default_img);
            builder.setSpacing(DensityUtils.dip2px(context, 10));
            builder.setTotalWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 130));
            // The callbacks read watcher.position when they fire, not when they are created, so a
            // reused row reports the position it shows now.
            builder.setListener(new GalleryUploadImageView.OnImageActionListener() {

                @Override
                public void onAddImage(int count) {
                    listener.onChooseImage(evaluateViewHolder.watcher.position, count);
                }

                @Override
                public void onImageClick(int location, List<GalleryUploadImageInfo> list) {
                    listener.onBrowseImage(evaluateViewHolder.watcher.position, location, list);
                }

                @Override
                public void onShowImage(String imagePath, ImageView imageView) {
                    listener.onLoadImage(evaluateViewHolder.watcher.position, imagePath, imageView);
                }

                @Override
                public void onDeleteImage(int location, String galleryId) {
                    listener.onDeleteImage(evaluateViewHolder.watcher.position);
                }
            });
            evaluateViewHolder.galleryView.init(builder);
        }
        if (position == galleryPosition) {
            evaluateViewHolder.galleryView.setImageList(goodInfo.getGalleyClickList());
        }

        // The tag is refreshed on every bind, so the touch listener reads the current position.
        evaluateViewHolder.commentEdit.setTag(position);
        if (focusedPosition == position) {// 指定具有焦点的位置的item获取焦点
            evaluateViewHolder.commentEdit.requestFocus();
            // The cursor is placed after the last character of the comment.
            evaluateViewHolder.commentEdit.setSelection(evaluateViewHolder.commentEdit.getText().length());
        } else {// 其余item都取消焦点
            evaluateViewHolder.commentEdit.clearFocus();
        }

        // A new listener is set on every bind so that it captures this row's goodInfo; the (int)
        // cast keeps only the whole part, so a 4.5 rating shows "4.5分" but is stored as "4".
        evaluateViewHolder.ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                evaluateViewHolder.scoreText.setText(rating + "分");
                goodInfo.setGoodsscore("" + (int) rating);
            }
        });

        return view;
    }

    class EvaluateViewHolder {
        ImageView goodImage;
        TextView goodNameText;
        BaseRatingBar ratingBar;
        TextView scoreText;
        EditText commentEdit;
        GalleryUploadImageView galleryView;
        EvaluateTextWatcher watcher;

        public void bind(int position, EditText editText) {
            watcher.bind(position, editText);
        }
    }

    /**
     * After each change, writes the comment box's text into the item at the bound position; the
     * other two callbacks are left empty.
     */
    class EvaluateTextWatcher implements TextWatcher {

        private int position;
        private EditText editText;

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
            // 数据绑定
            ((UserEvalauteGoodInfo) getItems().get(position)).setCommentcontent(s.toString());
        }
    }
}
