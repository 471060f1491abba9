/*
 * Two unrelated static helpers. One caps the view's maximum size and then hands the address to the
 * shared ImageLoader. The other crops a bitmap into a circle on a new bitmap.
 */
package com.welnemex.android.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 图片加载: the image loader set up in MyApplication, decoding at the given size.
 */
public class ImageUtils {

	public static void displayImage(String uri, ImageView imageView, int width, int height) {
		displayImage(uri, imageView, null, null, width, height);
	}

	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, int width, int height) {
		// the loader decodes no larger than the view's maximum size
		imageView.setMaxWidth(width);
		imageView.setMaxHeight(height);
		ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
	}

	/** 圆形图片: the largest centred circle of the bitmap */
	public static Bitmap buildOvalBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		// SRC_IN keeps bitmap pixels only where the oval was drawn, and ARGB_8888 leaves the rest
		// transparent. A 300×200 bitmap gives size 200 and is drawn at x = -50, so its middle 200
		// columns fill the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}
}
