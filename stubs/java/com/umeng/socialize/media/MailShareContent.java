/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared by e-mail.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class MailShareContent extends BaseShareContent {

	public MailShareContent() {
		this(null);
	}

	public MailShareContent(UMImage image) {
		super(image, SHARE_MEDIA.EMAIL);
	}
}
