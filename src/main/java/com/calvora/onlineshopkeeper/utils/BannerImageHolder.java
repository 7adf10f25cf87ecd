/*
 * Banner page holder that inflates a single image layout and loads each page's source image into
 * it, in a style picked when the holder is built. createView must run before bindImage, because
 * bindImage draws into the ImageView that createView stores.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.pager.holder.BannerViewHolder;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.imp.IImageBrower;

public class BannerImageHolder implements BannerViewHolder<IImageBrower> {

    private ImageView imageView;
    private int imageStyle;

    public BannerImageHolder(int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_normal, null);
        imageView = (ImageView) view.findViewById(R.id.banner_normal_image);
        return view;
    }

    @Override
    public void bindImage(Context context, int position, IImageBrower data) {
        // Style 1 loads a plain image, and styles 2 and 3 load rounded images with different
        // placeholders. Any other value loads nothing and leaves the view as it was inflated.
        if (1 == imageStyle) {
            ImageLoadUtils.loadImage(context, R.drawable.default_img, data.sourceImage(), imageView);
        } else if (2 == imageStyle) {
            ImageLoadUtils.loadRoundImage(context, R.drawable.default_img_round_3_1_8, data.sourceImage(), imageView, new int[]{8, 8, 8, 8});
        } else if (3 == imageStyle) {
            ImageLoadUtils.loadRoundImage(context, R.drawable.default_img_2_1, data.sourceImage(), imageView, new int[]{8, 8, 8, 8});
        }
    }
}
