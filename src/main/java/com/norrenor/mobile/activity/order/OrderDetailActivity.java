/*
 * Shows one order passed in as a serialized OrderInfo extra: its status, buyer contact, price
 * breakdown, timestamps and one inflated row per goods item. onCreate runs initTitle before
 * reading the extra, so the phone and user-name listeners exist before initDate fills the views
 * from info. Tapping the phone opens a bottom popup whose three buttons share mOnClickListener to
 * call, text or dismiss. Tapping the user name opens UserOrderActivity for that buyer, and
 * rightOclick hands Order_ID to OrderSendActivity and closes this screen.
 */
package com.norrenor.mobile.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

public class OrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.beizhu)
	TextView mBeizhu;
	@ViewInject(R.id.Unit_Price)
	TextView Unit_Price;
	@ViewInject(R.id.Delivery_fee)
	TextView Delivery_fee;
	@ViewInject(R.id.SpreadCost)
	TextView SpreadCost;
	@ViewInject(R.id.PreferentialCost)
	TextView PreferentialCost;
	@ViewInject(R.id.Order_sn)
	TextView Order_sn;
	@ViewInject(R.id.Create_time)
	TextView Create_time;
	@ViewInject(R.id.PayTime)
	TextView PayTime;
	@ViewInject(R.id.OrderRemark)
	TextView OrderRemark;
	@ViewInject(R.id.zhuangtai)
	TextView mZhuangtai;
	@ViewInject(R.id.userName)
	TextView mUserName;
	@ViewInject(R.id.phone)
	TextView mPhone;
	@ViewInject(R.id.address)
	TextView mAddress;
	@ViewInject(R.id.weixin)
	TextView mWeixin;
	@ViewInject(R.id.goods_line)
	LinearLayout mGoodsLayout;
	@ViewInject(R.id.shop_ioc)
	ImageView mShopioc;
	/**
	 * Built on the first showOutMenu call and reused afterwards; every popup button handler
	 * dismisses it.
	 */
	private PopupWindow window = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		// Loaded before initDate, which indexes this array with info.state.
		orderType = getResources().getStringArray(R.array.order_type);
		Intent intent = getIntent();
		// Without an intent nothing is filled in and info stays null.
		if (intent != null) {
			info = (OrderInfo) intent.getSerializableExtra("OrderInfo");
			initDate();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_order_detail;
	}

	public void contactCustomer(View v){
		// Passes PlaceOrderName as the chat's userId and PlaceShopName as its username.
		startActivity(new Intent(getActivity(),ChatActivity.class).putExtra("userId", info.PlaceOrderName).putExtra("username", info.PlaceShopName));
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.order_detail_title);
		mPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toTl(v);
			}
		});
		mUserName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toUserOrder(v);
			}
		});
	}

	private void initDate() {
		// State 0 hides the title's right button.
		if (info.state == 0){
			titleLayout.isShowRightBtn(false);
		}
		// For -1 the raw Order_status text is shown; any other state picks an orderType entry,
		// e.g. state 2 shows the third.
		if (info.state==-1){
			mZhuangtai.setText(info.Order_status);
		}else{
			mZhuangtai.setText(orderType[info.state]);
		}
		mUserName.setText(info.UserName);
		mPhone.setText(info.UserMobile);
		mAddress.setText(info.UserAddress);
		mBeizhu.setText("备注");
		mWeixin.setText("微信号");

		// The right_image_button is hidden whatever the state, after the state-0 check above.
		Button mRightBt = (Button) findViewById(R.id.right_image_button);
		mRightBt.setVisibility(View.GONE);
		// Each amount goes through StringUtils.decimalFormat before display.
		Unit_Price.setText(StringUtils.decimalFormat(info.Total_price));
		Delivery_fee.setText(StringUtils.decimalFormat(info.Delivery_fee));
		SpreadCost.setText(StringUtils.decimalFormat(info.SpreadCost));
		PreferentialCost
				.setText(StringUtils.decimalFormat(info.PreferentialCost));
		Order_sn.setText(info.Order_sn);
		Create_time.setText(info.Create_time);
		PayTime.setText(info.PayTime);
		OrderRemark.setText(info.OrderRemark);
		System.out.println("---------------info.goodsList:"+info.goodsList.size());
		// Rows are only appended, never cleared; initDate runs once, from onCreate.
		for (GoodsInfo goods : info.goodsList) {
			mGoodsLayout.addView(getGoodsView(goods));
		}
	}

	/**
	 * Inflates one order_goods row with no parent; mGoodsLayout supplies its layout params on
	 * addView. The parameter hides the info field, so info here is the goods item. Both lines show
	 * current_price; the second appends x and GoodsNum, e.g. GoodsNum 3 appends x3 without
	 * multiplying.
	 */
	public View getGoodsView(GoodsInfo info) {
		View view = mInflater.inflate(R.layout.order_goods, null);
		ImageView iview = (ImageView) view.findViewById(R.id.shop_ioc);
		TextView mGoogsName = (TextView) view.findViewById(R.id.googsName);
		TextView mGoogscoler = (TextView) view.findViewById(R.id.googscoler);
		TextView mGoogsprice = (TextView) view.findViewById(R.id.googsprice);

		mGoogsName.setText(info.name);
		mGoogscoler.setText("单价：" + StringUtils.decimalFormat(info.current_price));
		mGoogsprice.setText("总价：" + StringUtils.decimalFormat(info.current_price)
				+ "x" + info.GoodsNum);

		String url = StringUtils.getUri(info.icon);
		// The image is requested at 84 by 84 only when icon has text; otherwise the layout's image
		// stays.
		if (StringUtils.hasText(info.icon))
			ImageUtils.displayImage(url, iview, 84, 84);
		return view;
	}

	/**
	 * Set once in onCreate from the intent; every click handler reads it.
	 */
	private OrderInfo info;

	public void toUserOrder(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, UserOrderActivity.class);
		// UserOrderActivity receives the buyer's User_id and UserName.
		mIntent.putExtra("userId", info.User_id);
		mIntent.putExtra("userName", info.UserName);
		startActivity(mIntent);
	}

	public void toTl(View v) {
		// The contact popup opens only when the buyer has a mobile number.
		if (!StringUtils.isNull(info.UserMobile)) {
			showOutMenu();
		}
	}

	private String[] orderType;
	/**
	 * Shared by the three popup buttons and told apart by view id.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_tl:
				window.dismiss();
				// The CALL action dials directly instead of opening the dialer, so it needs the
				// call-phone permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + info.UserMobile));
				startActivity(phoneIntent);
				break;
			case R.id.btn_sms:
				window.dismiss();
				// The smsto URI opens a message composer addressed to the buyer's number.
				Uri smsToUri = Uri.parse("smsto:" + info.UserMobile);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				startActivity(mIntent);
				break;
			case R.id.btn_connel:
				window.dismiss();
				break;
			}
		}
	};

	private void showOutMenu() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View views = inflater.inflate(R.layout.tl_popmenu, null);

		views.findViewById(R.id.btn_tl).setOnClickListener(mOnClickListener);
		views.findViewById(R.id.btn_sms).setOnClickListener(mOnClickListener);
		views.findViewById(R.id.btn_connel).setOnClickListener(mOnClickListener);
		// 创建PopupWindow对象
		if (window == null) {
			// Created on the first call only, full width and content height, and focusable so it
			// takes touch and back-key input.
			window = new PopupWindow(views, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			// 设置动画效果
			window.setAnimationStyle(R.style.popuStyle);
			// 点击其他地方消失
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		// Anchored at the bottom of the root view mian_id with no offset.
		window.showAtLocation((View) findViewById(R.id.mian_id), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void rightOclick(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, OrderSendActivity.class);
		mIntent.putExtra("Order_ID", info.Order_ID);
		startActivity(mIntent);
		finish();
	}

}
