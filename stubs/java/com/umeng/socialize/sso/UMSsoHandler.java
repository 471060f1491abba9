/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): a platform's login handler.
 * A sign-in service is not rebuilt: adding a handler only enables its platform for sharing.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashSet;
import java.util.Set;

public class UMSsoHandler {

	/** the platforms enabled with addToSocialSDK */
	public static final Set<SHARE_MEDIA> ADDED = new LinkedHashSet<SHARE_MEDIA>();

	protected final SHARE_MEDIA platform;
	protected final String appId;
	protected String targetUrl;

	protected UMSsoHandler(SHARE_MEDIA platform, String appId) {
		this.platform = platform;
		this.appId = appId;
	}

	public int getRequestCode() {
		return 5650 + platform.ordinal();
	}

	public void addToSocialSDK() {
		ADDED.add(platform);
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** the result of a platform's own login screen; the stand-in opens none */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
