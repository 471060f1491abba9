/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to Renren.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenShareContent extends BaseShareContent {

	public RenrenShareContent() {
		this(null);
	}

	public RenrenShareContent(UMImage image) {
		super(image, SHARE_MEDIA.RENREN);
	}
}
