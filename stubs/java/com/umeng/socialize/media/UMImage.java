/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): an image to share, by address or as a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	public final String url;
	public final Bitmap bitmap;
	private String targetUrl;

	public UMImage(Context context, String url) {
		this.url = url;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.url = null;
		this.bitmap = bitmap;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String getTargetUrl() {
		return targetUrl;
	}

	@Override
	public String toString() {
		return url != null ? url : "[图片]";
	}
}
