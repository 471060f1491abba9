/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the content one platform shares: text, title, link and image.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent implements UMediaObject {

	private String shareContent;
	private String title;
	private String targetUrl;
	private String appWebSite;
	private UMImage image;
	private final SHARE_MEDIA platform;

	protected BaseShareContent(UMImage image, SHARE_MEDIA platform) {
		this.image = image;
		this.platform = platform;
	}

	public SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String getTargetUrl() {
		return targetUrl != null ? targetUrl : appWebSite;
	}

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setShareMedia(UMImage image) {
		this.image = image;
	}

	public UMImage getShareImage() {
		return image;
	}
}
