/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to Tencent Weibo.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

	public TencentWbShareContent() {
		this(null);
	}

	public TencentWbShareContent(UMImage image) {
		super(image, SHARE_MEDIA.TENCENT);
	}
}
