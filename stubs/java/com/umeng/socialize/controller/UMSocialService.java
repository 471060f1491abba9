/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the share service. It keeps what
 * the app configured; openShare offers the platforms, and sharing to one shows the user the text,
 * link and image it would send there, then reports completion. No share service is reached.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	/** status reported to a SnsPostListener when the share went out */
	public static final int STATUS_OK = 200;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareImage;
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** an image for every platform, or the content of one platform; null clears both */
	public void setShareMedia(UMediaObject media) {
		if (media == null) {
			contents.clear();
		}
		if (media instanceof BaseShareContent) {
			BaseShareContent c = (BaseShareContent) media;
			contents.put(c.getTargetPlatform(), c);
		} else {
			shareImage = (UMImage) media;
		}
	}

	/** the platforms offered: those configured, else those whose handlers were added */
	public List<SHARE_MEDIA> getPlatforms() {
		return config.getPlatforms().isEmpty() ? new ArrayList<SHARE_MEDIA>(UMSsoHandler.ADDED) : config.getPlatforms();
	}

	/** what sharing to platform sends: title, text, link and image, one a line */
	public String describe(SHARE_MEDIA platform) {
		BaseShareContent c = contents.get(platform);
		String text = c != null && c.getShareContent() != null ? c.getShareContent() : shareContent;
		UMImage image = c != null && c.getShareImage() != null ? c.getShareImage() : shareImage;
		String link = c != null ? c.getTargetUrl() : null;
		if (link == null && image != null) {
			link = image.getTargetUrl();
		}
		StringBuilder sb = new StringBuilder();
		if (c != null && c.getTitle() != null) {
			sb.append(c.getTitle()).append('\n');
		}
		sb.append(text == null ? "" : text);
		if (link != null) {
			sb.append('\n').append(link);
		}
		if (image != null) {
			sb.append('\n').append(image);
		}
		return sb.toString();
	}

	/**
	 * forceLogin is ignored in this stub; in the Umeng SDK it makes the user log in to the chosen
	 * platform before the share is sent.
	 */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				postShare(activity, platforms.get(which), null);
			}
		}).show();
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		new AlertDialog.Builder(context).setTitle("已分享到" + platform).setMessage(describe(platform))
				.setPositiveButton("确定", null).show();
		// onComplete comes at once with status 200, while the dialog is still open, so it always
		// reports success; in the Umeng SDK it comes only after the platform has answered and can
		// carry a failure code.
		if (listener != null) {
			listener.onComplete(platform, STATUS_OK, new SocializeEntity(descriptor));
		}
	}
}
