/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to QQ.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

	public QQShareContent() {
		this(null);
	}

	public QQShareContent(UMImage image) {
		super(image, SHARE_MEDIA.QQ);
	}
}
