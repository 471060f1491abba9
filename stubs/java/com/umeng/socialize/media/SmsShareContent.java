/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared by SMS.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShareContent extends BaseShareContent {

	public SmsShareContent() {
		this(null);
	}

	public SmsShareContent(UMImage image) {
		super(image, SHARE_MEDIA.SMS);
	}
}
