/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content shared to QQ Zone.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

	public QZoneShareContent() {
		this(null);
	}

	public QZoneShareContent(UMImage image) {
		super(image, SHARE_MEDIA.QZONE);
	}
}
