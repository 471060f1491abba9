/*
 * Shows the store's name, link and logo from a UserInfo passed in the Intent, asks the server for
 * the store's QR code image, and lets the user share or save it. onCreate fills the header fields
 * and sends the request. requestResult stores the returned image URL in shopZingURL and loads the
 * picture, keeping the decoded bitmap in zingBitmap. shareShop opens a bottom popup menu only once
 * shopZingURL is set. Its buttons either set up and open the Umeng share panel using that URL and
 * the store link, or write zingBitmap to storage.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetStoreQR_CodeIMGResp;
import com.norrenor.mobile.until.FileUtils;
import com.norrenor.mobile.until.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.welnemex.android.img.ImageUtils;

/**
 * 云店Activity
 */
public class ShopDetailsActivity extends BaseActivity {
	/**
	 * Read from the "UserInfo" Intent extra in onCreate; initData, the QR request and the whole
	 * share setup dereference it.
	 */
	public UserInfo userInfo;
	/**
	 * Popup menu, created on the first showOutMenu call and reused afterwards; every button in
	 * mOnClickListener dismisses it before acting.
	 */
	private PopupWindow window = null;
	/**
	 * Single share controller for this screen; configSso and the add helpers register handlers and
	 * content on it before openShare runs.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@ViewInject(R.id.shop_ioc)
	public ImageView mShopIoc;

	@ViewInject(R.id.shop_name)
	public TextView mShopName;

	@ViewInject(R.id.jianjie)
	public TextView mShopUrl;

	@ViewInject(R.id.shop_zing)
	public ImageView mShopZing;

	/**
	 * QR image URL from the last successful response; it stays unset until requestResult assigns
	 * it, which is what keeps shareShop from opening the menu early.
	 */
	public String shopZingURL;
	
	/**
	 * Bitmap handed over by the image loader once the QR image finishes loading; it is null before
	 * that and is what saveZing writes out.
	 */
	private Bitmap zingBitmap;

	/**
	 * Options for the QR view: a placeholder for an empty URI or a failed load, disk caching,
	 * exact scaling, 16-bit RGB_565 bitmaps and a 300 ms fade-in.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_pinterest)
			.showImageOnFail(R.drawable.image_pinterest).resetViewBeforeLoading().cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent = getIntent();
		if (intent != null) {
			userInfo = (UserInfo) intent.getSerializableExtra("UserInfo");
			initData();
			// requestResult calls toCloseProgressMsg first, so this message is hidden on both
			// success and error results.
			toShowProgressMsg("正在获取二维码");
			mNetControl.sendGetStoreQR_CodeIMG(userInfo.StoreID);// 网络请求
		}

	}

	private void initData() {
		mShopName.setText(userInfo.shopName);
		mShopUrl.setText(userInfo.Store_url);
		// The URI is built before the check, but the logo is loaded into the 84 by 84 view only
		// when ShopLogo has text.
		String url = StringUtils.getUri(userInfo.ShopLogo);
		if (StringUtils.hasText(userInfo.ShopLogo)) {
			ImageUtils.displayImage(url, mShopIoc, 84, 84);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_shop_details;
	}

	private void initTitle() {
		titleLayout.createTitleTextView("云店二维码");
		titleLayout.isShowRightBtn(false);
	}

	/**
	 * 分享
	 * 
	 * @param v
	 */
	public void shareShop(View v) {
		// The menu opens only when StringUtils.isNull reports shopZingURL as set, which first
		// happens in requestResult.
		if (!StringUtils.isNull(shopZingURL)) {
			showOutMenu();
		}

	}

	@Override
	public void requestResult(AResponseMsg object) {
		toCloseProgressMsg();
		// ErrNo 0 marks success, and the cast relies on the QR request being the only one sent
		// here. Any other ErrNo shows the server's Errmsg as a toast.
		if (object.soapResult.ErrNo == 0) {
			GetStoreQR_CodeIMGResp resp = (GetStoreQR_CodeIMGResp) object;
			if (StringUtils.hasText(resp.URL)) {
				shopZingURL = resp.URL;
				ImageUtils.displayImage(resp.URL, mShopZing, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Only a completed load stores the bitmap; failed or cancelled loads leave
						// zingBitmap as it was.
						zingBitmap = loadedImage;
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				}, 160, 160);
			}
		} else {
			Toast.makeText(ShopDetailsActivity.this, object.soapResult.Errmsg, Toast.LENGTH_SHORT).show();
		}
	}

	private void showOutMenu() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views = mLayoutInflater.inflate(R.layout.shop_zing_popmenu, null);
		views.findViewById(R.id.btn_share_zing).setOnClickListener(mOnClickListener);
		views.findViewById(R.id.btn_save_zing).setOnClickListener(mOnClickListener);
		views.findViewById(R.id.btn_connel).setOnClickListener(mOnClickListener);
		// The window is built once, with the view inflated on the first call. The background
		// drawable is what lets the focusable window respond to outside touches and the Back key.
		if (window == null) {
			window = new PopupWindow(views, android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		// Shown full width at the bottom edge of the root view, with no offset.
		window.showAtLocation((View) findViewById(R.id.mian_id), Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_share_zing:
				window.dismiss();
				// Share setup is repeated on every tap. Handlers and content are registered again
				// on mController, then setPlatforms fixes which targets appear and in what order
				// before openShare shows the panel.
				configSso();
				addQQQZonePlatform();
				addSMS();
				addEmail();
				addWXPlatform();
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.RENREN,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL,SHARE_MEDIA.DOUBAN);
				mController.openShare(getActivity(), false);
				break;
			case R.id.btn_save_zing:
				window.dismiss();
				saveZing();
				break;
			case R.id.btn_connel:
				window.dismiss();
				break;
			}
		}
	};
	
	
    private void saveZing(){
    	// The success toast builds its path from FileUtils.PATH and the fixed name shopzing.jpg; a
    	// false return shows the storage message instead.
    	if(FileUtils.saveFile(zingBitmap, "shopzing.jpg")){
    		showToastShort("云店二维码已保存到"+FileUtils.PATH+"/mircoshop/shopzing.jpg");
    	}else {
    		showToastShort("保存失败，请检查sdcard是否可用");
		}
    	
    }

	/**
	 * 配置授权和分享的内容
	 */
	private void configSso() {
		// 配置SSO
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加QQ、QZone平台
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(getActivity(), NetConstant.QQAPPID, NetConstant.QQAPPKEY));
		// Every share content uses the QR image URL as its picture. The targets that carry a link
		// point at the store URL and use the shop name as text or title.
		UMImage mUMImgBitmap = new UMImage(getActivity(),shopZingURL);
		// 设置新浪分享内容
		mController.setShareMedia(new SinaShareContent(new UMImage(getActivity(),shopZingURL)));
		// 设置QZone分享内容
		UMImage qzoneImage = new UMImage(getActivity(),shopZingURL);
		qzoneImage.setTargetUrl(userInfo.Store_url);
		QZoneShareContent qzone = new QZoneShareContent(qzoneImage);
		qzone.setShareContent(userInfo.shopName);
		mController.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(userInfo.shopName);
		qqShareContent.setShareImage(new UMImage(getActivity(),shopZingURL));
		qqShareContent.setTargetUrl(userInfo.Store_url);
		mController.setShareMedia(qqShareContent);

		// 设置腾讯微博分享内容
		TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		tencent.setShareContent(userInfo.shopName);
		tencent.setTargetUrl(userInfo.Store_url);
		mController.setShareMedia(tencent);
		// These two platforms are taken out of the configured list after their content has been
		// set.
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
	}

	private void addQQQZonePlatform() {
		String appId = NetConstant.QQAPPID;
		String appKey = NetConstant.QQAPPKEY;
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		// This handler's target URL is a fixed string, separate from the store URL set on the QQ
		// content in configSso.
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 添加短信平台
	 */
	private void addSMS() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 * 添加Email平台
	 */
	private void addEmail() {
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), NetConstant.WXAPPID, NetConstant.WXAPPKEY);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), NetConstant.WXAPPID, NetConstant.WXAPPKEY);
		// Second handler with the same app id and key; setToCircle(true) registers it as the
		// circle variant alongside the plain one above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

}
