/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): Sina Weibo's login handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(SHARE_MEDIA.SINA, null);
	}
}
