/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to Douban.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class DoubanShareContent extends BaseShareContent {

	public DoubanShareContent() {
		this(null);
	}

	public DoubanShareContent(UMImage image) {
		super(image, SHARE_MEDIA.DOUBAN);
	}
}
