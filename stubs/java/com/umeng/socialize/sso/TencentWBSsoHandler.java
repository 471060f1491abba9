/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): Tencent Weibo's login handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(SHARE_MEDIA.TENCENT, null);
	}
}
