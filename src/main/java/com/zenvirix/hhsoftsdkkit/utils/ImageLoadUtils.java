/*
 * Loads a URL or local path into an ImageView with Glide, showing the same resource while loading
 * and on failure. Variants exist for plain, circular and rounded-corner images, with corner radii
 * given in dp.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载，加载中和加载失败时显示默认图
 */
public class ImageLoadUtils {
	/**
	 * 圆角默认大小，单位dp
	 */
	private static final int DEFAULT_RADIUS = 5;

	/**
	 * 加载图片
	 *
	 * @param defaultImage 默认图
	 * @param url          图片地址或本地路径
	 */
	public static void loadImage(Context context, int defaultImage, String url, ImageView imageView) {
		// Glide.with(context) ties the request to the context's lifecycle, and into() replaces any
		// earlier request on the same ImageView.
		Glide.with(context).load(url)
				.apply(new RequestOptions().placeholder(defaultImage).error(defaultImage))
				.into(imageView);
	}

	/**
	 * 加载圆形图片
	 */
	public static void loadCircleImage(Context context, int defaultImage, String url, ImageView imageView) {
		// circleCropTransform crops the image to the largest centred circle before it is shown.
		Glide.with(context).load(url)
				.apply(RequestOptions.circleCropTransform().placeholder(defaultImage).error(defaultImage))
				.into(imageView);
	}

	/**
	 * 加载默认圆角的图片
	 */
	public static void loadRoundImage(Context context, int defaultImage, String url, ImageView imageView) {
		// With DEFAULT_RADIUS, all four corners get a 5dp radius.
		loadRoundImage(context, defaultImage, url, imageView,
				new int[]{DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS});
	}

	/**
	 * 加载圆角图片
	 *
	 * @param radius 四个角的圆角大小（dp），依次为左上、右上、右下、左下
	 */
	public static void loadRoundImage(Context context, int defaultImage, String url, ImageView imageView, int[] radius) {
		// radius needs at least four entries in the order top-left, top-right, bottom-right,
		// bottom-left. Each one is converted to px at the current density.
		GranularRoundedCorners corners = new GranularRoundedCorners(dpToPx(context, radius[0]),
				dpToPx(context, radius[1]), dpToPx(context, radius[2]), dpToPx(context, radius[3]));
		Glide.with(context).load(url)
				.apply(new RequestOptions().transform(new CenterCrop(), corners)
						.placeholder(defaultImage).error(defaultImage))
				.into(imageView);
	}

	private static float dpToPx(Context context, int dp) {
		// The value is left as an unrounded float px, which GranularRoundedCorners takes as is.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
