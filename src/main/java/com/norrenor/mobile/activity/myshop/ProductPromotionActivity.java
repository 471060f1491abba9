/*
 * Shows a store's goods in a paged, pull-up list and lets the user share a chosen item to social
 * platforms through the Umeng share service. onCreate builds the list, loads the user record and
 * requests page zero. requestResult appends each returned page and refreshes the adapter, and
 * onLoadMore asks for the next page only when the list grew. Tapping a row copies that item's
 * icon, name and URL into the user record, and the popup's share button then feeds that record
 * into every platform's share content.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrenor.mobile.activity.BaseFramgmentActivity;
import com.norrenor.mobile.adpter.ProductAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.soap.respone.GoodsInfoResp;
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

import java.util.ArrayList;

public class ProductPromotionActivity extends BaseFramgmentActivity  implements XListView.IXListViewListener{
	private static final String TAG = ProductPromotionActivity.class.getSimpleName();
	private XListView listView;
	/**
	 * Zero-based page index sent with each goods request; onLoadMore advances it before sending,
	 * and a failed response steps it back.
	 */
	protected int loadedCount=0;
	/**
	 * Sort column, sort mode and keyword filter are sent unchanged with every page request, so
	 * each page comes from the same ordering.
	 */
	public int OrderByColumn=0;
	private int OrderByMode=1;
	
	private String KeyWords="";
	/**
	 * Each screen's own list; initTitle starts it empty.
	 */
	private ArrayList<GoodsInfo> goodsList;
	/**
	 * Created on the first popup request and reused afterwards.
	 */
	private PopupWindow window = null;
	ProductAdapter adapter;
	public GoodsInfo gInfo;
	
	/**
	 * List size recorded at the previous pull-up; onLoadMore compares against it to tell whether
	 * the last page added anything.
	 */
	private int dataCount=0;
	/**
	 * User record read from the local database; item clicks overwrite its logo, name and URL, and
	 * all share text is built from it.
	 */
	public UserInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("lym","ProductPromotionActivity");
		// initTitle must run before the request so that goodsList exists when the first response
		// is appended.
		this.initTitle();
		info = BaseDbMg.getInstance().getUserSql().query();
		mContext = ProductPromotionActivity.this.getActivity();
		mInflater = LayoutInflater.from(mContext);
		mNetControl=new NetControl(ProductPromotionActivity.this);
		// Requests the first page, with loadedCount 0; results arrive through requestResult.
		mNetControl.sendGoodsInfo(Constants.storeID, loadedCount,OrderByColumn,OrderByMode,KeyWords);
		
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_promotion;
	}

	private void initTitle() {
		Log.e("lym","initTitle");
		titleLayout.createTitleTextView(this.getIntent().getStringExtra("title"));
		titleLayout.isShowRightBtn(false);
		
		listView = (XListView) findViewById(R.id.lv_product_promotion);
		listView.setXListViewListener(this);
		// Only pull-up paging is enabled; onRefresh is empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen goods' data is what gets shared
				info.ShopLogo = goodsList.get(position - 1).icon;
				info.shopName = goodsList.get(position - 1).name;
				info.Store_url = goodsList.get(position - 1).GoodsURL;
				// Rows map to goodsList at position minus one, so row 1 is item 0; the fields
				// copied into info are what the popup's share button sends.
				showOutMenu();
			}
		});
		goodsList = new ArrayList<GoodsInfo>();
	}
	/**
	 * Handles the popup's two buttons: cancel only closes it, while share closes it, sets up
	 * content and platforms, and opens the share board.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_connel:
				window.dismiss();
				break;
			case R.id.btn_share_goods:
				window.dismiss();
				// configSso runs first, so per-platform content is registered from info before the
				// handlers and the platform list are set.
				configSso();
				addQQQZonePlatform();  
				addSMS();
				addEmail();
				addWXPlatform();
				 mController
			     .getConfig()
			     .setPlatforms(
			          SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN,SHARE_MEDIA. QQ,SHARE_MEDIA.RENREN,SHARE_MEDIA.SMS,SHARE_MEDIA. EMAIL,SHARE_MEDIA.DOUBAN
			          );
				 // Replaces the plain share text set in configSso with one that also includes the
				 // store URL.
				 mController.setShareContent(info.shopName+info.Store_url+"，这是我的云店，大家帮忙多多宣传呦~");
				 mController.openShare(ProductPromotionActivity.this.getActivity(),false);
				break;

			default:
				break;
			}

		}
	};
	@Override
	public void requestResult(AResponseMsg object) {
		Log.e("lym","requestResult");
		// Only goods-list responses are handled; ErrNo 0 marks success, and the response is then
		// cast to GoodsInfoResp.
		if ("GetGoodsList".equals(object.msgType)) {
			if (object.soapResult.ErrNo == 0) {
				GoodsInfoResp resp = (GoodsInfoResp)object;
				if (goodsList == null) {
					goodsList = resp.goodsList;
				}else {
					// Pages are appended in arrival order; for example, two pages of 10 give 20
					// rows.
					goodsList.addAll(resp.goodsList);
				}
				initshow();

				if (resp.goodsList.size() > 0) {
					listView.stopLoadMore();
				}
				else {
					listView.stopLoadMore();
				}
			} else{
				// 这一页没取到：页码退回，下次上拉再取这一页
				if (loadedCount > 0) {
					loadedCount--;
					dataCount = 0;
				}
				listView.stopLoadMore();
				initshow();
			}
		}
	}
	public void initshow(){
		// Does nothing on a null or empty list, so the view keeps its current state until data
		// arrives.
		if (goodsList != null && goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			// The adapter is built once around goodsList; later pages change the same list, so
			// notifying the adapter is enough.
			if (adapter == null) {
				adapter = new ProductAdapter(mContext, goodsList);
				listView.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}

		}
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// Only request the next page if the last load brought new items
		if(goodsList.size()>dataCount){
		// Pre-increments the page: after page 0 has loaded, the first pull-up asks for page 1.
		mNetControl.sendGoodsInfo(Constants.storeID, ++loadedCount,OrderByColumn,OrderByMode,KeyWords);
		}else{
			listView.stopLoadMore();
			Toast.makeText(this, "没有更多数据了!", Toast.LENGTH_SHORT).show();	
		}
		// Recorded on every pull-up, whether or not a request went out. Example: the first page
		// gives 10 items and dataCount is 0, so page 1 is requested and dataCount becomes 10; if
		// page 1 brings nothing, the next pull sees 10 is not greater than 10 and shows the
		// no-more toast.
		dataCount=goodsList.size();		
	}
	private void showOutMenu() {
		Log.e("lym","showOutMenu");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views = inflater.inflate(R.layout.goods_popmenu_two, null);

		views.findViewById(R.id.btn_share_goods).setOnClickListener(clickListener);
		views.findViewById(R.id.btn_connel).setOnClickListener(clickListener);
		// The window is built once, full width, focusable and animated with popuStyle.
		if (window == null) {
			window = new PopupWindow(views, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable()); 
		}
		// Anchored to the bottom of the root view mian_id.
		window.showAtLocation((View) findViewById(R.id.mian_id), Gravity.BOTTOM, 0, 0);	
	}
	/**
	 * Registers SSO handlers and one content object per platform on mController, each using the
	 * info.ShopLogo image, info.shopName as title and info.Store_url as link; it reads info, so it
	 * depends on an item click having filled those fields.
	 */
	private void configSso() {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加QZone平台
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(ProductPromotionActivity.this.getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		mController.setShareContent(info.shopName);
		// One image object is shared by all the content objects below.
		UMImage mUMImgBitmap = new UMImage(ProductPromotionActivity.this.getActivity(),info.ShopLogo);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		
		weixinContent.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		weixinContent.setTitle(info.shopName);
		weixinContent.setTargetUrl(info.Store_url);
		weixinContent.setShareMedia(mUMImgBitmap);
		mController.setShareMedia(weixinContent);
		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		//设置朋友圈title
		circleMedia.setTitle(info.shopName);
		circleMedia.setShareMedia(mUMImgBitmap);
		circleMedia.setTargetUrl(info.Store_url);
		mController.setShareMedia(circleMedia);
		//設置新浪微博
		SinaShareContent sinaSinaShareContent = new SinaShareContent(mUMImgBitmap);
		sinaSinaShareContent.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~"+info.Store_url);
		sinaSinaShareContent.setTitle(info.shopName);
		sinaSinaShareContent.setTargetUrl(info.Store_url);
		mController.setShareMedia(sinaSinaShareContent);
		//設置空間的分享
		QZoneShareContent qzone = new QZoneShareContent(mUMImgBitmap);
		qzone.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		mController.setShareMedia(qzone);
		
		//豆瓣分享
		DoubanShareContent douban = new DoubanShareContent(mUMImgBitmap);
		douban.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		douban.setTitle(info.shopName);
		douban.setTargetUrl(info.Store_url);
		mController.setShareMedia(douban);
		
		QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);
		qqShareContent.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		qqShareContent.setTitle(info.shopName);
		qqShareContent.setTargetUrl(info.Store_url);
		mController.setShareMedia(qqShareContent);
		//腾讯微博
		TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		tencent.setTitle(info.shopName);
		tencent.setShareContent(info.shopName+"，这是我的云店，大家帮忙多多宣传呦~");
		tencent.setTargetUrl(info.Store_url);
		mController.setShareMedia(tencent);
		//邮件
		MailShareContent mail= new MailShareContent(mUMImgBitmap);
		mail.setTitle(info.shopName);
		mail.setShareContent(info.shopName+info.Store_url+"，这是我的云店，大家帮忙多多宣传呦~");
		mController.setShareMedia(mail);
		//人人分享
		RenrenShareContent renren = new RenrenShareContent(mUMImgBitmap);
		renren.setTitle(info.shopName);
		renren.setShareContent(info.shopName+info.Store_url+"，这是我的云店，大家帮忙多多宣传呦~");
		renren.setTargetUrl(info.Store_url);
		mController.setShareMedia(renren);
		//短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(info.shopName+info.Store_url+"，这是我的云店，大家帮忙多多宣传呦~");
		mController.setShareMedia(sms);
		}
	/**
	 * 添加qq平台支持
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		// The QQ target URL is fixed here, not taken from info.
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();

}
	/**
	 * Registers the SMS platform with the share SDK; addEmail does the same for email.
	 */
	private void addSMS() { 
	    // 添加短信 
	    		SmsHandler smsHandler = new SmsHandler(); 
	    		smsHandler.addToSocialSDK(); 
	 
	}
	
	/**
	 * @功能描述 : 添加邮件平台
	 */
	private void addEmail(){
	    // 添加email
	    		EmailHandler emailHandler = new EmailHandler();
	    		emailHandler.addToSocialSDK();

	}
	
	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(
				ProductPromotionActivity.this.getActivity(), appId, appSecret);
		wxHandler.addToSocialSDK();

		// Sets the logo image as the controller's share media after configSso has registered its
		// content objects.
		UMImage mUMImgBitmap = new UMImage(ProductPromotionActivity.this.getActivity(),info.ShopLogo);
	    mController.setShareMedia(mUMImgBitmap); 
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(
				ProductPromotionActivity.this.getActivity(), appId, appSecret);
		// A second handler with the same credentials, flagged for circle sharing, backs the
		// WEIXIN_CIRCLE entry in setPlatforms.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}
	/**
	 * Field initializer, so the service exists before onCreate and before any share call.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
}
