/*
 * Image-loader displayer that builds an oval copy of the loaded bitmap, shows it in the ImageView
 * and returns that copy instead of the original.
 */
package com.welnemex.android.img;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

//圆形化
public class CircleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public Bitmap display(Bitmap b, ImageView imageAware,
			LoadedFrom loadedFrom) {
		Bitmap  cb=ImageUtils.buildOvalBitmap(b);
		imageAware.setImageBitmap(cb);
		return cb;
	}

}
