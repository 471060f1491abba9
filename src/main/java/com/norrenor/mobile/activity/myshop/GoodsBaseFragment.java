/*
 * Shows one store's goods as a paged list that loads more when pulled up, and lets the user
 * preview, buy or share a chosen item. onCreate sends the page-0 request before any view exists,
 * so the reply may land before or after onCreateView; both paths go through initDate, which
 * returns early until the list view exists. The paging state (goodsList, loadedCount, dataCount)
 * is shared by onLoadMore, requestResult and the sort and keyword setters, and the setters clear
 * it and restart at page 0. Tapping a row stores the item in info, which the popup menu and the
 * share setup then read. Subclasses only choose the sort column in their constructors.
 */
package com.norrenor.mobile.activity.myshop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.adpter.GoodsAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.soap.respone.GoodsInfoResp;
import com.norrenor.mobile.until.AndroidUtils;
import com.norrenor.mobile.widget.MyProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.DoubanShareContent;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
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

/**
 * NetControl is built with this fragment as its listener, so network replies arrive through
 * requestResult and offline, and list pulls arrive through onRefresh and onLoadMore.
 */
public class GoodsBaseFragment extends Fragment implements
		SendRequestListener, XListView.IXListViewListener {
	protected Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater = null;
	protected NetControl mNetControl;
	private ArrayList<GoodsInfo> goodsList;
	private GoodsAdapter mAdapter;
	protected XListView mXListView;
	/**
	 * Search text sent with every goods request and replaced by setKeyWord.
	 */
	private String KeyWords = "";
	/**
	 * Sort column sent with each request; subclass constructors set it, and they run before
	 * onCreate sends the first page.
	 */
	public int OrderByColumn = 0;
	/**
	 * Sort direction, switched between 0 and 1 by setDescOrAsc.
	 */
	private int OrderByMode = 1;
	/**
	 * List size recorded at the previous load-more; onLoadMore asks for another page only if
	 * goodsList has grown past it.
	 */
	private int dataCount;
	/**
	 * Set when any goods-list reply arrives, even a failed one, so a view built afterwards still
	 * runs initDate and shows either rows or the empty state.
	 */
	private boolean isFrist = false;
	/**
	 * Set by offline so a view built later still opens on the retry panel; the next goods-list
	 * reply clears it.
	 */
	private boolean isOffline = false;
	protected LinearLayout mLoadingAgain, mLoading;
	private ImageView mLoadingAginBt;
	private TextView mNoData;
	/**
	 * Zero-based page index sent with requests; onLoadMore pre-increments it and a failed page
	 * rolls it back.
	 */
	protected int loadedCount = 0;
	private View view;
	/**
	 * Popup menu, created on the first row tap and reused for later taps.
	 */
	private PopupWindow window = null;
	/**
	 * Row last tapped; the popup actions and every share method read its fields.
	 */
	private GoodsInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mActivity = getActivity();
		mInflater = LayoutInflater.from(mContext);
		mNetControl = new NetControl(this);
		// The view does not exist yet, so the reply is kept in goodsList until onCreateView calls
		// initDate.
		mNetControl.sendGoodsInfo(Constants.storeID, loadedCount, OrderByColumn, OrderByMode, KeyWords);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlistview, container, false);
		mXListView = (XListView) view.findViewById(R.id.xlistid);
		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(false);
		mLoadingAgain=(LinearLayout)view.findViewById(R.id.loading_again);
		mLoading=(LinearLayout)view.findViewById(R.id.loading);
		mLoadingAginBt=(ImageView)view.findViewById(R.id.loading_again_button);
		mNoData=(TextView)view.findViewById(R.id.no_data);
		mLoadingAginBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sentRequest();
			}
		});
		// Covers a reply that arrived before this view was built.
		if (goodsList != null || isFrist) {
			initDate();
		}
		if(isOffline){
			mLoading.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
		}
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position is offset by one for the list header
				info=goodsList.get(position-1);
				showOutMenu();
			}
		});
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Flips the direction (1 becomes 0, 0 becomes 1), clears the loaded rows and both paging
	 * counters, then asks for page 0 again in the new order.
	 */
	public void setDescOrAsc() {
		if (OrderByMode==0) {
			OrderByMode=1;
		} else {
			OrderByMode=0;
		}		
		if (goodsList != null) {
			goodsList.clear();
			if (mAdapter != null) {
				mAdapter.clear();
			}
			loadedCount = 0;
			dataCount = 0;
		}
		sentRequest();
	}
	public int getOrderByMode(){
		return OrderByMode;
	}

	/**
	 * Does the same reset as setDescOrAsc but keeps the order and restarts the search with the new
	 * keywords.
	 */
	public void setKeyWord(String KeyWords) {
		this.KeyWords = KeyWords;
		if (goodsList != null) {
			goodsList.clear();
			if (mAdapter != null) {
				mAdapter.clear();
			}
			loadedCount = 0;
			dataCount = 0;
		}
		sentRequest();
	}

	/**
	 * Shows the spinner and hides the list until the reply arrives; the view steps are skipped
	 * when this runs before onCreateView.
	 */
	protected void sentRequest() {		
		if(mLoadingAgain!=null){
			mLoadingAgain.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
		}
		if(mNetControl!=null)
		mNetControl.sendGoodsInfo(Constants.storeID, loadedCount,
				OrderByColumn, OrderByMode, KeyWords);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Example: page 0 brings 10 rows. The first pull sees 10 > 0, requests page 1 and records
		// 10. If page 1 adds 10 rows, the next pull sees 20 > 10 and asks for page 2. If page 1
		// was empty, it sees 10 > 10 fail and shows the no-more-data toast.
		if (goodsList.size() > dataCount) {
			mNetControl.sendGoodsInfo(Constants.storeID, ++loadedCount,
					OrderByColumn, OrderByMode, KeyWords);
		} else {
			mXListView.stopLoadMore();
			Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了!", Toast.LENGTH_SHORT)
					.show();
		}
		// Recorded before the requested page arrives, so the next pull goes ahead only if that
		// page added rows.
		dataCount = goodsList.size();
	}

	/**
	 * The adapter is created only once; a rebuilt view gets it back. Later pages only notify it,
	 * because goodsList is the same list object that the adapter was given.
	 */
	private void initDate() {
		if (mXListView == null) {
			// 视图还没建好，由onCreateView显示
			return;
		}
		// A missing or empty list shows the no-data text inside the reload panel, with its retry
		// button hidden.
		if (goodsList != null && goodsList.size() > 0) {
			mXListView.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
			if (mAdapter == null) {
				mAdapter = new GoodsAdapter(mContext, goodsList);
				mXListView.setAdapter(mAdapter);
			} else if (mXListView.getAdapter() == null) {
				// 页面视图重建后的新列表
				mXListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

		} else {
			mLoading.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoadingAginBt.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText("暂无相关商品");
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// Replies are told apart by msgType, and other types are ignored.
		if ("GetGoodsList".equals(object.msgType)) {
			if (mLoading != null) {
				mLoading.setVisibility(View.GONE);
			}
			isFrist = true;		
			isOffline=false;
			if (object.soapResult.ErrNo == 0) {
				GoodsInfoResp resp = (GoodsInfoResp) object;

				// The first page's list becomes goodsList itself and is handed to the adapter;
				// later pages are appended to that same object, so a notify is enough to show
				// them.
				if (goodsList == null) {
					goodsList = resp.goodsList;
				} else {
					goodsList.addAll(resp.goodsList);
				}
				initDate();
				if (mXListView != null) {
					if (resp.goodsList.size() > 0) {
						mXListView.stopLoadMore();
					} else {
						mXListView.stopLoadMore();
					}
				}
			} else {
				// 这一页没取到：页码退回，下次上拉再取这一页
				if (loadedCount > 0) {
					loadedCount--;
					// Clearing dataCount lets the next onLoadMore pass its size check. If page 2
					// fails, loadedCount drops to 1, and the next pull raises it back to 2.
					dataCount = 0;
				}
				if (mXListView != null) {
					mXListView.stopLoadMore();
				}
				initDate();
			}
		}else if("DeleteGoods".equals(object.msgType)){
			toCloseProgressMsg();
			// The tapped item is removed by reference, and the list is redrawn only when the
			// server reports success.
			if(object.soapResult.ErrNo==0){
				showToastShort("删除成功");
				goodsList.remove(info);
				mAdapter.notifyDataSetChanged();
			}else{
				showToastShort("删除失败");
			}
			
		}
	}

	@Override
	public void offline(String msgType) {
		// Kept for a view that is not built yet; onCreateView assigns mLoading and mLoadingAgain
		// together, so checking one covers both.
		isOffline=true;
		if (mLoading!=null) {
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}			
	}

	/**
	 * Builds the four-button menu for the tapped item and shows it at the bottom of the list
	 * container.
	 */
	private void showOutMenu() {
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views = inflater.inflate(R.layout.goods_popmenu, null);
		views.findViewById(R.id.btn_yuelan).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_edite_goodssp).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_share_goods).setOnClickListener(
				mOnClickListener);
		views.findViewById(R.id.btn_connel).setOnClickListener(
				mOnClickListener);
		
		// Created on the first tap and kept for later taps.
		if (window == null) {
			window = new PopupWindow(views,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		window.showAtLocation((View) view.findViewById(R.id.list_main), Gravity.BOTTOM,
				0, 0);
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every action except cancel reads info, so the menu only works after a row tap has
			// set it.
			switch (v.getId()) {				
			// Opens the goods page in the web view activity, with the buy label and the item's
			// image, URL, name and description as extras.
			case R.id.btn_edite_goodssp:
				Intent buyIntent = new Intent();
				buyIntent.setClass(mContext, TheMainWebviewActivity.class);
				buyIntent.putExtra("buy", "购买");
				buyIntent.putExtra("imageUrl", info.icon);
				buyIntent.putExtra("url", info.GoodsURL);
				buyIntent.putExtra("title", info.name);
				buyIntent.putExtra("description", info.description);
				mContext.startActivity(buyIntent);
				window.dismiss();
				break;
			case R.id.btn_share_goods:
				window.dismiss();
				// The share setup is rebuilt on each tap: configSso fills in content for each
				// platform from info, the add methods register the handlers, and setPlatforms sets
				// the order of the share panel.
				configSso();
				addQQQZonePlatform();
				addSMS();
				addEmail();
				addWXPlatform();
				mController.getConfig().setPlatforms(
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
						SHARE_MEDIA.RENREN, SHARE_MEDIA.SMS,
						SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN);
				// Replaces the default text that configSso set, so platforms without their own
				// content share only the goods URL.
				mController.setShareContent(info.GoodsURL);
				mController.openShare(getActivity(), false);
				break;
			case R.id.btn_yuelan:
				Intent previewIntent = new Intent();
				previewIntent.setClass(mContext, TheMainWebviewActivity.class);
				previewIntent.putExtra("buy", "预览");
				previewIntent.putExtra("imageUrl", info.icon);
				// The view flag is joined with '&', so it extends a query string that GoodsURL
				// already carries.
				previewIntent.putExtra("url", info.GoodsURL+"&action=view");
				previewIntent.putExtra("title", info.name);
				previewIntent.putExtra("description", info.description);
				mContext.startActivity(previewIntent);				
				window.dismiss();
				break;
				// Closes the menu and does nothing else.
				case R.id.btn_connel:
				window.dismiss();
				break;
			}
		}
	};
	/**
	 * Titles use the item name and target URLs use the goods URL, while each platform's text joins
	 * the description, name and URL in its own order. QZone and Tencent Weibo are then taken off
	 * the panel.
	 */
	private void configSso() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.setShareContent(info.GoodsURL + info.description);
		UMImage mUMImgBitmap = new UMImage(getActivity(), info.icon);
		WeiXinShareContent weixinContent = new WeiXinShareContent(
				mUMImgBitmap);
		weixinContent.setShareContent(info.GoodsURL + info.description);
		weixinContent.setTitle(info.name);
		weixinContent.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(weixinContent);
		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent(new UMImage(
				getActivity(), info.icon));
		circleMedia.setShareContent(info.description);
		circleMedia.setTitle(info.name);
		circleMedia.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(circleMedia);
		SinaShareContent sinaSinaShareContent = new SinaShareContent(
				new UMImage(getActivity(), info.icon));
		sinaSinaShareContent.setShareContent(info.description + info.GoodsURL);
		sinaSinaShareContent.setTitle(info.name);
		sinaSinaShareContent.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(sinaSinaShareContent);
		UMImage qzoneImage = new UMImage(getActivity(), info.icon);
		qzoneImage.setTargetUrl(info.GoodsURL);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(info.description);
		qqShareContent.setTitle(info.name);
		qqShareContent
				.setShareImage(new UMImage(getActivity(), info.icon));
		qqShareContent.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(qqShareContent);
		TencentWbShareContent tencent = new TencentWbShareContent(
				mUMImgBitmap);
		tencent.setShareContent(info.description);
		tencent.setTitle(info.name);
		tencent.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(tencent);
		MailShareContent mail = new MailShareContent(mUMImgBitmap);
		mail.setTitle(info.name);
		mail.setShareContent(info.description + info.GoodsURL);
		mController.setShareMedia(mail);
		SmsShareContent sms = new SmsShareContent(mUMImgBitmap);
		sms.setShareContent(info.name+info.description);
		mController.setShareMedia(sms);
		DoubanShareContent douban = new DoubanShareContent(mUMImgBitmap);
		douban.setShareContent(info.name+info.description+info.GoodsURL);
		douban.setTitle(info.name);
		douban.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(douban);
		RenrenShareContent renrenContent = new RenrenShareContent(
				mUMImgBitmap);
		renrenContent
				.setShareContent(info.name+info.description+info.GoodsURL);
		renrenContent.setTitle(info.name);
		renrenContent.setTargetUrl(info.GoodsURL);
		mController.setShareMedia(renrenContent);
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
	}
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId,
				appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(),
				appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addSMS() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	private void addEmail() {
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId,
				appSecret);
		wxHandler.addToSocialSDK();
		// Also sets a plain image of the item as share media.
		UMImage mUMImgBitmap = new UMImage(getActivity(), info.icon);
		mController.setShareMedia(mUMImgBitmap);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),
				appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * Share service taken from the factory under a fixed descriptor; every share step in this
	 * class goes through it.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	protected void runOnUiThreadSafety(Runnable runnable){
		AndroidUtils.runOnUiThreadSafety(getActivity(), runnable);
	}
	
	/**
	 * Closes the dialog through runOnUiThreadSafety, the same route toShowProgressMsg uses to show
	 * it.
	 */
	protected void toCloseProgressMsg(){
		runOnUiThreadSafety(new Runnable() {			
			@Override
			public void run() {
				closeProgressDialog();
			}
		});
	}
	
	
	protected Dialog progressDialog;
	
	/**
	 * 得到ProgressDialog
	 */
	protected Dialog getProgressDialog(String pMessage){
		MyProgressDialog fddProgressDialog = new MyProgressDialog(getActivity());
		fddProgressDialog.setMessage(pMessage);
		return fddProgressDialog;
	}
	
	private void closeProgressDialog(){		
		AndroidUtils.clossDialog(progressDialog);
	}
	
	/**
	 * A dialog already showing is reused and only its message changes: ProgressDialog directly,
	 * and any other Dialog through a reflective setMessage(String) whose failure is only printed.
	 * Otherwise a new MyProgressDialog is built and shown.
	 */
	protected void toShowProgressMsg(final String msg){		
		runOnUiThreadSafety(new Runnable() {			
			@Override
			public void run() {
				if(progressDialog != null && progressDialog.isShowing()){
					if(progressDialog instanceof ProgressDialog){
						((ProgressDialog) progressDialog).setMessage(msg);
					}else{
						try {
							progressDialog.getClass().getMethod("setMessage", String.class).invoke(progressDialog, msg);
						} catch (Exception e) {						
							e.printStackTrace();
						} 
					}
				}else{
					progressDialog = getProgressDialog(msg);
					progressDialog.show();
				}
			}
		});		
	}
	/**
	 * One Toast is kept for each length and its text is replaced, so repeated messages reuse the
	 * same toast.
	 */
	Toast mSToast = null;
	Toast mLToast = null;
	
	
	public void showToastShort(String message) {
		if (mSToast == null)
			mSToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		mSToast.setText(message);
		mSToast.show();
	}

	public void showToastShort(int id) {
		if (mSToast == null)
			mSToast = Toast.makeText(mContext, id, Toast.LENGTH_SHORT);
		mSToast.setText(id);
		mSToast.show();
	}
	public void showToastLong(String message) {
		if (mLToast == null)
			mLToast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
		mLToast.setText(message);
		mLToast.show();
	}
	/**
	 * Resource strings go to the long toast, and plain strings go to the short one.
	 */
	public void showToast(int strResID) {
		String msgStr = this.getResources().getString(strResID);
		showToastLong(msgStr);
	}
	public void showToast(String message) {
		showToastShort(message);
	}
}
