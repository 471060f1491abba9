/*
 * Shows the collect-payment screen, opened with a payment link and an amount, and lets the seller
 * send that link to a buyer through WeChat or by SMS through the Umeng social controller. onCreate
 * sets up the title and click handlers, then reads the "url" and "money" extras and loads the
 * stored user, whose shop name goes into both messages.
 */
package com.norrenor.mobile.activity.wx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 微信的支付完成
 */
public class WxCollectOverAct extends BaseActivity {
	@ViewInject(R.id.sharewx)
	RelativeLayout mShareWx;
	@ViewInject(R.id.sharemi)
	RelativeLayout mShareSms; // 发给小米或短信

	public UserInfo userInfo;
	public String money;
	public String shareUrl;


	/**
	 * One controller serves both share methods; content and media set by one stay in place until
	 * the other overwrites them, so each method must set every field it relies on.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitle runs before the extras are read but only registers listeners, so money and
		// shareUrl are set before any share tap. It does dereference mShareWx and mShareSms, which
		// must already be bound.
		initTitle();

		Intent intent = getIntent();
		if (intent != null) {
			shareUrl = intent.getStringExtra("url");
			// Either extra may be absent, which leaves the field null; string concatenation then
			// puts the text "null" into the messages.
			money = intent.getStringExtra("money");
		}

		userInfo = BaseDbMg.getInstance().getUserSql().query();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wx_share;
	}

	private void initTitle() {
		titleLayout.createTitleTextView("向买家发起收款");
		mRightBt = titleLayout.createRightBtn(R.string.return_main);
		// The back arrow is hidden, which leaves the right button, leading to MainActivity, as the
		// title bar's way out.
		titleLayout.isShowLeftBtn(false);

		mShareWx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWx();
			}
		});

		mShareSms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareMI();
			}
		});

	}

	@Override
	public void rightOclick(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, MainActivity.class);
		startActivity(mIntent);
		finish();
	}

	private void addWXPlatform() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, NetConstant.WXAPPID, NetConstant.WXAPPKEY);
		wxHandler.addToSocialSDK();
	}

	/**
	 * 微信分享
	 */
	private void shareWx() {

		// The WeChat handler is created and registered again on every share tap rather than once
		// at start.
		addWXPlatform();

		String request = "我向你发起一笔交易请求，请点击此链接付款，支持支付宝、信用卡、储蓄卡支付哦！";
		mController.setShareContent(request);
		// 微信: 价格、付款链接和店名
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(userInfo.shopName);
		// With money "25" the text starts 价格25元，, followed by the request sentence and then the
		// shop name inside 【】.
		weixinContent.setShareContent("价格" + money + "元，" + request + "【" + userInfo.shopName + "】");
		weixinContent.setTargetUrl(shareUrl);
		mController.setShareMedia(weixinContent);
		// Both listener callbacks are empty, so no share result is shown to the user.
		mController.postShare(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
			}
		});
	}

	// 小米分享
	private void shareMI() {
		// SMS has no target URL, so the link goes into the text itself. The media is set to null
		// so that no WeiXinShareContent left on the shared controller by shareWx is sent.
		mController.setShareContent("价格" + money+"元，请点击此链接付款，支持信用卡、储蓄卡、支付宝哦！"+shareUrl+ "【"+userInfo.shopName+"】");
		mController.setShareMedia(null);
		mController.postShare(this, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {

			}
		});
	}

}
