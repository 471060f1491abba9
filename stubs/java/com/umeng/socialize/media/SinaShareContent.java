/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to Sina Weibo.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

	public SinaShareContent() {
		this(null);
	}

	public SinaShareContent(UMImage image) {
		super(image, SHARE_MEDIA.SINA);
	}
}
