/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to WeChat Moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent() {
		this(null);
	}

	public CircleShareContent(UMImage image) {
		super(image, SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
