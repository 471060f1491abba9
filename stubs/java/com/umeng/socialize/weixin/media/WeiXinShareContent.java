/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to WeChat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent() {
		this(null);
	}

	public WeiXinShareContent(UMImage image) {
		super(image, SHARE_MEDIA.WEIXIN);
	}
}
