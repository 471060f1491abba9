/*
 * Configures one process-wide UMSocialService and opens its share panel for a title, text, link
 * and image. Each share overload derives the text and registers SSO handlers. It then builds one
 * content object per platform around a single UMImage, registers the QQ, QZone, SMS, email and
 * WEIXIN handlers through the add helpers, selects eight platforms and opens the panel. The
 * overloads differ in the image source, a URL string or a Bitmap, and in how SINA content is
 * built. Because the controller is static, each call sets fresh media on the same controller, and
 * onActivityResult reads the SSO handlers that share registered there.
 */
package com.user.dao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享功能
 */
public class ShareDao {

	/**
	 * Created once, when the class loads, under the descriptor com.umeng.share, and shared by both
	 * share overloads and onActivityResult. That sharing is what lets onActivityResult find the
	 * handlers set during share.
	 */
	private static final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * 分享功能
	 * 
	 * @param activity
	 * @param imageUrl 图片链接
	 * @param title 标题
	 * @param content1 内容
	 * @param url 链接
	 */
	public static void share(Activity activity, String imageUrl, String title,
			String content1, String url) {
		// The text is content1, or the title when content1 is null or empty, with url appended and
		// no separator. A title of 好物, an empty content1 and url x give 好物x; a null title in that
		// branch turns into the text null.
		String content;
		if (TextUtils.isEmpty(content1)) {
			content = title + url;
		} else {
			content = content1 + url;
		}
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置腾讯微博SSO handler
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 设置QQ空间SSO handler
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
						"YOUR_QQ_APP_KEY"));

		// A single UMImage built from the image URL is set on the controller and reused by every
		// content object below, so all platforms share one picture.
		UMImage mUMImgBitmap = new UMImage(activity, imageUrl);
		mController.setShareMedia(mUMImgBitmap);

		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		new UMWXHandler(activity, appId, appSecret).addToSocialSDK();
		// 添加微信朋友圈平台
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId,
				appSecret);
		// The second WEIXIN handler is flagged for the circle target; both handlers use the same
		// id and secret.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
		// 设置分享文字
		weixinContent.setShareContent(content);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent(mUMImgBitmap);
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);

		// 长度限制在40字以内
		qqShareContent
				.setShareContent(content.length() > 40 ? content.substring(0,
						40) : content);
		// The text was cut above with substring(0, 40), which counts UTF-16 chars. A 150-char text
		// reaches QQ as its first 40 chars, while WEIXIN, circle, DOUBAN, mail and SMS get all
		// 150.
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 设置QZONE分享内容
		QZoneShareContent qzone = new QZoneShareContent(mUMImgBitmap);
		// 长度限制在600字以内
		qzone.setShareContent(content.length() > 600 ? content.substring(0,
				600) : content);
		// QZone takes up to 600 chars, yet QZONE is not in setPlatforms and is removed from the
		// config after openShare.
		qzone.setTitle(title);
		qzone.setTargetUrl(url);
		mController.setShareMedia(qzone);

		// 设置豆瓣分享内容
		DoubanShareContent douban = new DoubanShareContent(mUMImgBitmap);
		douban.setShareContent(content);
		douban.setTitle(title);
		douban.setTargetUrl(url);
		mController.setShareMedia(douban);

		// 设置新浪分享内容
		SinaShareContent sinaSinaShareContent = new SinaShareContent(mUMImgBitmap);
		// In this overload Sina gets the whole untrimmed text and no app web site.
		sinaSinaShareContent.setShareContent(content);
		sinaSinaShareContent.setTitle(title);
		sinaSinaShareContent.setTargetUrl(url);
		mController.setShareMedia(sinaSinaShareContent);

		// 设置腾讯微博分享内容
		TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		tencent.setTitle(title);
		// 长度限制在140字以内
		tencent.setShareContent(content.length() > 140 ? content.substring(0,
				140) : content);
		// The text ends with url, so the 140-char cut can drop the link from the text: a 150-char
		// text loses its last 10 chars here. The target URL and app web site are still set to url.
		tencent.setTargetUrl(url);
		tencent.setAppWebSite(url);
		mController.setShareMedia(tencent);

		// 设置人人分享内容
		RenrenShareContent renren = new RenrenShareContent(mUMImgBitmap);
		renren.setTitle(title);
		// 长度限制在200字以内
		renren.setShareContent(content.length() > 200 ? content.substring(0,
				200) : content);
		// At most 200 chars, so the 150-char example passes whole.
		renren.setTargetUrl(url);
		mController.setShareMedia(renren);

		// 设置邮件分享内容
		MailShareContent mail = new MailShareContent(mUMImgBitmap);
		// Mail and SMS both get the untrimmed text; only mail also takes the title.
		mail.setTitle(title);
		mail.setShareContent(content);
		mController.setShareMedia(mail);

		// 设置短信分享内容
		SmsShareContent sms = new SmsShareContent(mUMImgBitmap);
		sms.setShareContent(content);
		mController.setShareMedia(sms);

		// 添加QQ平台支持
		addQQQZonePlatform(activity);
		// 添加短信
		addSMS();
		// 添加email
		addEmail();
		// 设置微信
		addWXPlatform(activity);

		// These eight platforms are listed in the order given. QZONE and TENCENT, though given
		// content above, are not among them.
		mController.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN,
						SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN);

		// The two removals below run after openShare, on the same shared config.
		mController.openShare(activity, false);
		// 去掉QQ空间
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE);
		// 去掉腾讯微博
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

	}

	/**
	 * 分享功能
	 * 
	 * @param activity
	 * @param imageUrl 图片
	 * @param title 标题
	 * @param content1 内容
	 * @param url 链接
	 */
	public static void share(Activity activity, Bitmap imageUrl, String title,
			String content1, String url) {
		// Follows the String overload step by step, except for the image source and the Sina
		// content.
		String content;
		if (TextUtils.isEmpty(content1)) {
			content = title + url;
		} else {
			content = content1 + url;
		}
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置腾讯微博SSO handler
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 设置QQ空间SSO handler
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
						"YOUR_QQ_APP_KEY"));
		// Here the UMImage wraps the Bitmap directly, so the picture needs no URL.
		UMImage mUMImgBitmap = new UMImage(activity, imageUrl);
		mController.setShareMedia(mUMImgBitmap);

		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		new UMWXHandler(activity, appId, appSecret).addToSocialSDK();
		// 添加微信朋友圈平台
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
		// 设置分享文字
		weixinContent.setShareContent(content);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent(mUMImgBitmap);
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);

		// 长度限制在40字以内
		qqShareContent
				.setShareContent(content.length() > 40 ? content.substring(0,
						40) : content);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 设置QZONE分享内容
		QZoneShareContent qzone = new QZoneShareContent(mUMImgBitmap);
		// 长度限制在600字以内
		qzone.setShareContent(content.length() > 600 ? content.substring(0,
				600) : content);
		qzone.setTitle(title);
		qzone.setTargetUrl(url);
		mController.setShareMedia(qzone);

		// 设置豆瓣分享内容
		DoubanShareContent douban = new DoubanShareContent(mUMImgBitmap);
		douban.setShareContent(content);
		douban.setTitle(title);
		douban.setTargetUrl(url);
		mController.setShareMedia(douban);

		// 设置新浪分享内容
		SinaShareContent sinaSinaShareContent = new SinaShareContent(
				mUMImgBitmap);
		// 长度限制在280字以内
		sinaSinaShareContent.setShareContent(content.length() > 280 ? content
				.substring(0, 280) : content);
		// Unlike the String overload, Sina text is cut to 280 chars here, and url is also set as
		// its app web site.
		sinaSinaShareContent.setTitle(title);
		sinaSinaShareContent.setTargetUrl(url);
		sinaSinaShareContent.setAppWebSite(url);
		mController.setShareMedia(sinaSinaShareContent);

		// 设置腾讯微博分享内容
		TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		tencent.setTitle(title);
		// 长度限制在140字以内
		tencent.setShareContent(content.length() > 140 ? content.substring(0,
				140) : content);
		tencent.setTargetUrl(url);
		tencent.setAppWebSite(url);
		mController.setShareMedia(tencent);

		// 设置人人分享内容
		RenrenShareContent renren = new RenrenShareContent(mUMImgBitmap);
		renren.setTitle(title);
		// 长度限制在200字以内
		renren.setShareContent(content.length() > 200 ? content.substring(0,
				200) : content);
		renren.setTargetUrl(url);
		mController.setShareMedia(renren);

		// 设置邮件分享内容
		MailShareContent mail = new MailShareContent(mUMImgBitmap);
		mail.setTitle(title);
		mail.setShareContent(content);
		mController.setShareMedia(mail);

		// 设置短信分享内容
		SmsShareContent sms = new SmsShareContent(mUMImgBitmap);
		sms.setShareContent(content);
		mController.setShareMedia(sms);

		// 添加QQ平台支持
		addQQQZonePlatform(activity);
		// 添加短信
		addSMS();
		// 添加email
		addEmail();
		// 设置微信
		addWXPlatform(activity);

		mController.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN,
						SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN);

		mController.openShare(activity, false);
		// 去掉QQ空间
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE);
		// 去掉腾讯微博
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

	}

	/**
	 * Looks up the SSO handler registered on the shared controller for this request code. A login
	 * result reaches the SDK only if a caller passes it in here.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			// A request code with no registered handler is ignored.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * SMS and email handlers take no app id and are created and registered anew on every call.
	 */
	public static void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	public static void addEmail() {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	/**
	 * Registers a WEIXIN handler and a circle-flagged one with the same id and secret.
	 */
	public static void addWXPlatform(Activity activity) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	/**
	 * 添加QQ平台支持
	 */
	public static void addQQQZonePlatform(Activity activity) {
		// QQ and QZone share one app id and key. The QQ handler also gets a fixed target URL of
		// its own, independent of the url passed to share.
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appId,
				appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间的分享内容支持
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();

	}

}
