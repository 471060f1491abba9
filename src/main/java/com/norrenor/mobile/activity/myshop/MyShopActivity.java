/*
 * Shows the signed-in user's shop: the header (name, notice, logo) is filled from the locally
 * stored user record, and a store-info request is sent whose successful reply is saved back to
 * that store and refreshes the notice. Four goods fragments sit in a ViewPager, each selected by
 * one of four tab layouts; tapping the tab that is already selected flips that list's sort order
 * and swaps its arrow icon. The field currIndex is shared by the tab click listener, the page
 * listener, changeUp and changeColor, and it must still hold the previous page while the old tab
 * is being reset. Tapping the shop header opens a bottom popup whose buttons edit, share, preview
 * or show details, and sharing rebuilds the social SDK handlers and per-platform content from info
 * each time.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.activity.MyFragmentPagerAdapter;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetStoreInfoResp;
import com.norrenor.mobile.until.StringUtils;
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
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.welnemex.android.img.ImageUtils;

import java.util.ArrayList;

public class MyShopActivity extends BaseFramgmentActivity implements
		View.OnClickListener {
	/**
	 * Index of the selected page, 0 to 3; it is updated only in onPageSelected, after the previous
	 * tab has been restyled.
	 */
	private int currIndex = 0; // 当前界面
	/**
	 * Read from the local database in onCreate; the share, preview, edit and right-button actions
	 * all read its fields.
	 */
	public UserInfo info;
	@ViewInject(R.id.line1)
	LinearLayout mLinear1;
	@ViewInject(R.id.line2)
	LinearLayout mLinear2;
	@ViewInject(R.id.line3)
	LinearLayout mLinear3;
	@ViewInject(R.id.line4)
	LinearLayout mLinear4;
	@ViewInject(R.id.query_value)
	EditText mQueryValue;

	@ViewInject(R.id.shop_detail)
	RelativeLayout shop_detail;

	private TextView mShangjsj;
	private TextView mXiaoliang;
	private TextView mKucun;
	private TextView mSale;

	private Resources resources; // 获取资源
	private ViewPager mPager;
	private GoodsFragment mSGoodsFragment;
	private GoodsFragment1 mSGoodsFragment1;
	private GoodsFragment2 mSGoodsFragment2;
	private GoodsFragment3 mSGoodsFragment3;
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Index 0 holds the descending arrow and index 1 the ascending one, so a fragment's order mode
	 * is used directly as the index.
	 */
	private Drawable mRightDrawable[] = new Drawable[2];
	/**
	 * Created on the first showOutMenu call and reused after that.
	 */
	private PopupWindow window = null;
	private TextView mgonggao;
	private ImageView mShopImg;

	/**
	 * Single share controller; configSso and the add* methods register handlers and content on it
	 * before openShare is called.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		resources = getResources();
		initView();
		// A missing record leaves the header empty and sends no store-info request.
		info = BaseDbMg.getInstance().getUserSql().query();
		if (null != info) {
			// The reply arrives later in requestResult, which stores the returned record and
			// updates the notice text.
			mNetControl.sendGetStoreInfoResp(info);
			((TextView) findViewById(R.id.shop_name)).setText(info.shopName);
			mgonggao.setText(info.Notice);
			String uil = StringUtils.getUri(info.ShopLogo);
			// The logo is loaded only when ShopLogo has text; the URI is built from it first
			// either way.
			if (StringUtils.hasText(info.ShopLogo)) {
				ImageUtils.displayImage(uil, mShopImg, 84, 84);
			}
		}

	}

	/**
	 * Gives the same search text to all four fragments, so every tab filters by it, not just the
	 * visible one.
	 */
	public void queryBt(View v) {

		String value = mQueryValue.getText().toString();
		mSGoodsFragment.setKeyWord(value);
		mSGoodsFragment1.setKeyWord(value);
		mSGoodsFragment2.setKeyWord(value);
		mSGoodsFragment3.setKeyWord(value);
	}

	private void initView() {
		mShangjsj = (TextView) findViewById(R.id.shangjsj);
		mXiaoliang = (TextView) findViewById(R.id.xiaoliang);
		mKucun = (TextView) findViewById(R.id.kucun);
		mSale = (TextView) findViewById(R.id.mySale);
		mPager = (ViewPager) findViewById(R.id.vPager);
		mgonggao = (TextView) findViewById(R.id.gonggao);

		// The order of the list matches the tab indexes 0 to 3 passed to MyOnClickListener and
		// handled in onPageSelected.
		fragmentsList = new ArrayList<Fragment>();
		mSGoodsFragment = new GoodsFragment();
		mSGoodsFragment1 = new GoodsFragment1();
		mSGoodsFragment2 = new GoodsFragment2();
		mSGoodsFragment3 = new GoodsFragment3();

		fragmentsList.add(mSGoodsFragment);
		fragmentsList.add(mSGoodsFragment1);
		fragmentsList.add(mSGoodsFragment2);
		fragmentsList.add(mSGoodsFragment3);

		mLinear1.setOnClickListener(new MyOnClickListener(0));
		mLinear2.setOnClickListener(new MyOnClickListener(1));
		mLinear3.setOnClickListener(new MyOnClickListener(2));
		mLinear4.setOnClickListener(new MyOnClickListener(3));

		Drawable mDesc = getResources().getDrawable(R.drawable.desc);
		// Compound drawables set with setCompoundDrawables need explicit bounds or they are not
		// drawn; here they use the drawables' minimum size.
		mDesc.setBounds(0, 0, mDesc.getMinimumWidth(), mDesc.getMinimumHeight());
		mRightDrawable[0] = mDesc;

		Drawable mAsc = getResources().getDrawable(R.drawable.asc);
		mAsc.setBounds(0, 0, mAsc.getMinimumWidth(), mAsc.getMinimumHeight());
		mRightDrawable[1] = mAsc;

		// Setting item 0 here matches the initial currIndex of 0.
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Tab tap handler: it switches pages, or toggles sorting when the tapped tab is already
	 * showing.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Tab 0 has no case in either switch, so tapping it while selected changes nothing.
			if (currIndex == index) {
				// The arrow is picked from the order mode as it is before setDescOrAsc runs on the
				// next lines.
				changeUp();
				// 只翻转当前这一栏的排序
				switch (index) {
				case 1:
					mSGoodsFragment1.setDescOrAsc();
					break;
				case 2:
					mSGoodsFragment2.setDescOrAsc();
					break;
				case 3:
					mSGoodsFragment3.setDescOrAsc();
					break;
				}
			} else {
				// Switching pages calls onPageSelected, which restyles the tabs and updates
				// currIndex.
				mPager.setCurrentItem(index);
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Highlights the new tab, then changeColor resets the old one using the currIndex value
		 * that has not changed yet.
		 */
		@Override
		public void onPageSelected(int position) {
			// 根据翻页改变颜色
			switch (position) {
			case 0:
				mShangjsj.setTextColor(resources.getColor(R.color.white));
				mLinear1.setBackgroundDrawable(resources
						.getDrawable(R.drawable.dark_grey_button));
				break;
			case 1:
				mXiaoliang.setTextColor(resources.getColor(R.color.white));
				mLinear2.setBackgroundDrawable(resources
						.getDrawable(R.drawable.dark_grey_button));
				break;
			case 2:
				mKucun.setTextColor(resources.getColor(R.color.white));
				mLinear3.setBackgroundDrawable(resources
						.getDrawable(R.drawable.dark_grey_button));
				break;
			case 3:
				mSale.setTextColor(resources.getColor(R.color.white));
				mLinear4.setBackgroundDrawable(resources
						.getDrawable(R.drawable.dark_grey_button));
				break;
			}
			// If the page is the same as currIndex, this greys the tab that was just highlighted.
			changeColor();
			mPager.setCurrentItem(position);
			// Must come after changeColor; moving it earlier would make changeColor reset the new
			// tab instead of the old one.
			currIndex = position;
		}
	}

	/**
	 * Sets the arrow on the current tab's label from that fragment's order mode; a mode other than
	 * 0 or 1 would fall outside mRightDrawable.
	 */
	private void changeUp() {
		switch (currIndex) {
		case 1:
			mXiaoliang.setCompoundDrawables(
					null,
					null,
					mRightDrawable[mSGoodsFragment1.getOrderByMode()],
					null);
			break;
		case 2:
			mKucun.setCompoundDrawables(null, null,
					mRightDrawable[mSGoodsFragment2.getOrderByMode()], null);
			break;
		case 3:
			mSale.setCompoundDrawables(null, null,
					mRightDrawable[mSGoodsFragment3.getOrderByMode()], null);
			break;

		default:
			break;
		}
	}

	/**
	 * Restores the unselected style (black text, grey background) on the tab at currIndex.
	 */
	private void changeColor() {
		switch (currIndex) {
		case 0:
			mShangjsj.setTextColor(resources.getColor(R.color.black));
			mLinear1.setBackgroundDrawable(resources
					.getDrawable(R.drawable.grey_button));
			break;
		case 1:
			mXiaoliang.setTextColor(resources.getColor(R.color.black));
			mLinear2.setBackgroundDrawable(resources
					.getDrawable(R.drawable.grey_button));
			break;
		case 2:
			mKucun.setTextColor(resources.getColor(R.color.black));
			mLinear3.setBackgroundDrawable(resources
					.getDrawable(R.drawable.grey_button));
			break;
		case 3:
			mSale.setTextColor(resources.getColor(R.color.black));
			mLinear4.setBackgroundDrawable(resources
					.getDrawable(R.drawable.grey_button));
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_shop;
	}

	/**
	 * Opens the edit screen with the whole user record, then finishes this activity so it is
	 * rebuilt when the user comes back.
	 */
	public void toEidteShop() {
		Intent mIntent = new Intent();
		mIntent.setClass(this, EditeShopActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserInfo", info);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
		this.finish();
	}

	private void initTitle() {
		titleLayout.createTitleTextView(getIntent().getStringExtra("title"));
		titleLayout.showBackButton(this);
		mRightBt = titleLayout.createRightBtn(R.string.shop_add_title);
		// This view and the shop_detail listener are set up here, before initView, because
		// onCreate calls initTitle first.
		mShopImg = (ImageView) findViewById(R.id.shop_ioc);
		shop_detail.setOnClickListener(this);
	}

	@Override
	public void rightOclick(View v) {
		// Opens the distribution page only when the record and its StoreID exist; the URL is built
		// from the user name, not the store id.
		if (info != null && info.StoreID != null) {
			Intent mIntent = new Intent();
			mIntent.setClass(this, TheMainWebviewActivity.class);
			mIntent.putExtra("url", NetConstant.ONR_BOND + info.userName);
			mIntent.putExtra("title", "分销管理");
			this.startActivity(mIntent);
		} else {
			showToastShort("店铺id为空");
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// Only an error number of 0 counts as success; on any other value nothing is stored or
		// shown.
		if (object.soapResult.ErrNo == 0) {
			// The cast assumes the only request this screen sends is the store-info one.
			GetStoreInfoResp resp = (GetStoreInfoResp) object;
			// Saves the returned record locally; the info field itself keeps the record read in
			// onCreate.
			BaseDbMg.getInstance().getUserSql().saveOrUpdate(resp.info);
			mgonggao.setText(resp.info.Notice);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.shop_detail:
			showOutMenu();
			break;
		default:
			break;
		}
	}

	/** 弹出菜单 **/
	private void showOutMenu() {
		// A new menu view is inflated and its five buttons are given the shared listener on every
		// call.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views = inflater.inflate(R.layout.shop_popmenu, null);
		views.findViewById(R.id.btn_edite_goods).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_share_goods).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_connel).setOnClickListener(mOnClickListener);
		views.findViewById(R.id.btn_detail_shop).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_zing_shop).setOnClickListener(
				mOnClickListener);

		// The popup is focusable, so it takes touches until it is dismissed.
		if (window == null) {
			window = new PopupWindow(views, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			// A background drawable is set so that touching outside the popup dismisses it.
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		// Anchored to the root view at the bottom edge with no offset.
		window.showAtLocation((View) findViewById(R.id.mian_id), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Handles the popup buttons; every branch except the default one dismisses the window.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_edite_goods:
				window.dismiss();
				toEidteShop();
				break;
			case R.id.btn_share_goods:
				window.dismiss();
				// Sets up SSO, per-platform content and platform handlers on the controller in
				// turn, then limits the share panel to the platforms listed below.
				configSso();
				addQQQZonePlatform();
				addSMS();
				addEmail();
				addWXPlatform();
				mController.getConfig().setPlatforms(
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN,
						SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN);
				// Default text for platforms without their own content: shop name, then store URL,
				// then the fixed message.
				mController.setShareContent(info.shopName + info.Store_url
						+ "，这是我的云店，大家帮忙多多宣传呗~");
				mController.openShare(getActivity(), false);
				break;
			case R.id.btn_connel:
				window.dismiss();
				break;
			case R.id.btn_detail_shop:
				Intent mIntent = new Intent();
				mIntent.setClass(MyShopActivity.this,
						TheMainWebviewActivity.class);
				// The preview page gets the store URL with an extra action parameter, plus the
				// logo, name and notice for that screen.
				mIntent.putExtra("url", info.Store_url + "&action=view");
				mIntent.putExtra("buy", "预览");
				mIntent.putExtra("imageUrl", info.ShopLogo);
				mIntent.putExtra("title", info.shopName);
				mIntent.putExtra("description", info.Notice);
				startActivity(mIntent);
				window.dismiss();
				break;
			case R.id.btn_zing_shop:
				window.dismiss();
				Intent intent = new Intent();
				intent.setClass(MyShopActivity.this, ShopDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The details screen receives the same serialized user record as the edit screen.
				bundle.putSerializable("UserInfo", info);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Registers SSO handlers and a content object for each platform; every object takes its text,
	 * title, link and image from info.
	 */
	private void configSso() {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置腾讯SSO handler
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(getActivity(),
				NetConstant.QQAPPID, NetConstant.QQAPPKEY));
		// 设置分享内容
		mController.setShareContent(info.shopName);

		// One image object built from the logo is shared by all platform contents below.
		UMImage mUMImgBitmap = new UMImage(getActivity(),
				info.ShopLogo);
		/** ******************************** 微信 **************************************** */
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		weixinContent.setTitle(info.shopName);
		weixinContent.setTargetUrl(info.Store_url);
		weixinContent.setShareMedia(mUMImgBitmap);
		// Each setShareMedia call adds content for one platform, so the calls below do not replace
		// one another.
		mController.setShareMedia(weixinContent);

		/** ***************有图片 | 朋友圈************************************************ */
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		circleMedia.setTitle(info.shopName);
		circleMedia.setShareMedia(mUMImgBitmap);
		circleMedia.setTargetUrl(info.Store_url);
		mController.setShareMedia(circleMedia);

		/** **************** 有图片 | 新浪微博分享 ****************************** */
		SinaShareContent sinaSinaShareContent = new SinaShareContent(
				mUMImgBitmap);
		// This content puts the store URL at the end of the text, after the fixed message.
		sinaSinaShareContent.setShareContent(info.shopName
				+ "，这是我的云店，大家帮忙多多宣传呗~" + info.Store_url);
		sinaSinaShareContent.setTitle(info.shopName);
		sinaSinaShareContent.setTargetUrl(info.Store_url);
		mController.setShareMedia(sinaSinaShareContent);

		/** **************** 有图片 | QQ空间分享 ****************************** */
		QZoneShareContent qzone = new QZoneShareContent(
				mUMImgBitmap);
		qzone.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		mController.setShareMedia(qzone);

		/** ***************有图片 | 豆瓣分享******************************************** */
		DoubanShareContent douban = new DoubanShareContent(mUMImgBitmap);
		douban.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		douban.setTitle(info.shopName);
		douban.setTargetUrl(info.Store_url);
		mController.setShareMedia(douban);

		/** **************** 有图片 | QQ分享 ****************************** */
		QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);
		qqShareContent.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		qqShareContent.setTitle(info.shopName);
		qqShareContent.setTargetUrl(info.Store_url);
		mController.setShareMedia(qqShareContent);

		/** **************** 有图片 | 腾讯微博分享 ****************************** */
		TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		tencent.setTitle(info.shopName);
		// 分享内容与微信分享内容保持一致
		tencent.setShareContent(info.shopName + "，这是我的云店，大家帮忙多多宣传呗~");
		tencent.setTargetUrl(info.Store_url);
		mController.setShareMedia(tencent);

		/** **************** 有图片 | 邮件分享 ****************************** */
		MailShareContent mail = new MailShareContent(mUMImgBitmap);
		mail.setTitle(info.shopName);
		// For mail, as for Renren and SMS, the URL comes right after the shop name, before the
		// message.
		mail.setShareContent(info.shopName + info.Store_url
				+ "，这是我的云店，大家帮忙多多宣传呗~");
		mController.setShareMedia(mail);

		/** ********************** 有图片 | 人人网分享 ************************** */
		RenrenShareContent renren = new RenrenShareContent(mUMImgBitmap);
		renren.setTitle(info.shopName);
		renren.setShareContent(info.shopName + info.Store_url
				+ "，这是我的云店，大家帮忙多多宣传呗~");
		// 设置扩展的url
		renren.setTargetUrl(info.Store_url);
		mController.setShareMedia(renren);

		/** ********************************* 短信 ************************************ */
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(info.shopName + info.Store_url
				+ "，这是我的云店，大家帮忙多多宣传呗~");
		mController.setShareMedia(sms);
	}

	/********************* 添加所有 QQ平台 相关的平台 *********************/
	private void addQQQZonePlatform() {
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				NetConstant.QQAPPID, NetConstant.QQAPPKEY);
		// Sets the link used by this QQ handler before it is added to the SDK.
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		// addToSocialSDK registers the handler on the SDK so that QQ appears as a target.
		qqSsoHandler.addToSocialSDK();

		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				NetConstant.QQAPPID, NetConstant.QQAPPKEY);
		// Registered on the SDK here, apart from the QZone SSO handler set in configSso.
		qZoneSsoHandler.addToSocialSDK();
	}

	/********************* 添加 短信 平台 *********************/
	private void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// SMS sharing needs no app id or key.
		smsHandler.addToSocialSDK();
	}

	/********************** 添加 邮件平台 **********************/
	private void addEmail() {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		// Mail sharing likewise needs only registration.
		emailHandler.addToSocialSDK();

	}

	/********************** 添加微信平台 **********************/
	private void addWXPlatform() {
		// 参数1为当前Activity，参数2为开发者在微信开放平台注册的appId，参数3为开发者在微信开放平台注册的appkey
		UMWXHandler wxHandler = new UMWXHandler(getActivity(),
				NetConstant.WXAPPID, NetConstant.WXAPPKEY);
		// Friend-chat handler; the second handler below, with setToCircle(true), is the one used
		// for the circle target.
		wxHandler.addToSocialSDK();
		UMImage mUMImgBitmap = new UMImage(getActivity(),
				info.ShopLogo);
		// Adds the logo image to the controller's share media.
		mController.setShareMedia(mUMImgBitmap);
		// 参数1为当前Activity，参数2为开发者在微信开放平台注册的appId，参数3为开发者在微信开放平台注册的appkey
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),
				NetConstant.WXAPPID, NetConstant.WXAPPKEY);
		// Set before addToSocialSDK so the handler is registered as the circle target and not as a
		// second chat handler.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
}
