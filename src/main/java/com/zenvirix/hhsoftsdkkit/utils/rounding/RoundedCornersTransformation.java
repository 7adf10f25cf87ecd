/*
 * Glide bitmap transformation that clips an image to a rectangle with its own radius at each
 * corner. transform paints the source through a clamped BitmapShader into a pooled ARGB bitmap of
 * the source's size, filling only a rounded-rect path; outWidth and outHeight are not used.
 * updateDiskCacheKey adds the four radii to the key, so the same image with other radii is cached
 * apart.
 */
package com.zenvirix.hhsoftsdkkit.utils.rounding;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
	private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CustomRoundedCorners".getBytes(Key.CHARSET);
	private  int topLeftRadius=10;
	private  int topRightRadius=10;
	private  int bottomLeftRadius=10;
	private  int bottomRightRadius=10;
	public RoundedCornersTransformation(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
		this.topLeftRadius = topLeftRadius;
		this.topRightRadius = topRightRadius;
		this.bottomLeftRadius = bottomLeftRadius;
		this.bottomRightRadius = bottomRightRadius;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The cache key is this fixed ID string followed by the four corner radii.
		messageDigest.update(ID_BYTES);
		// Sixteen bytes hold the four 4-byte ints in big-endian order: top-left, top-right,
		// bottom-left, bottom-right.
		byte[] radiusData = ByteBuffer.allocate(16).putInt(topLeftRadius).putInt(topRightRadius)
				.putInt(bottomLeftRadius).putInt(bottomRightRadius).array();
		messageDigest.update(radiusData);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
		// Pixels outside the path are never painted, and alpha lets those corners show as
		// transparent.
		bitmap.setHasAlpha(true);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		RectF rectF = new RectF(0, 0, width, height);

		//圆角顺序: 左上、右上、右下、左下
		float[] radius=new float[8];
		// Each corner takes one x and one y radius; writing the same value to both makes the
		// corners circular.
		radius[0]=topLeftRadius;
		radius[1]=topLeftRadius;
		radius[2]=topRightRadius;
		radius[3]=topRightRadius;
		radius[4]=bottomRightRadius;
		radius[5]=bottomRightRadius;
		radius[6]=bottomLeftRadius;
		radius[7]=bottomLeftRadius;
		Path path=new Path();
		path.addRoundRect(rectF,radius, Path.Direction.CW);
		canvas.drawPath(path,paint);

		return bitmap;
	}
}
