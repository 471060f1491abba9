/*
 * Shows one customer's details and that customer's orders. onCreate reads the CustomerInfo extra,
 * fills the header fields, then asks mNetControl for the orders. The reply arrives in
 * requestResult, which hides the loading view and calls initListView to show either the list or an
 * empty notice. Tapping a row opens OrderDetailActivity for that order. When offline shows the
 * retry panel, its button re-sends the same request.
 */
package com.norrenor.mobile.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.order.OrderDetailActivity;
import com.norrenor.mobile.adpter.OrderUserAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.CustomerInfo;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.norrenor.mobile.until.StringUtils;

import java.util.ArrayList;

public class CustomerDetailActivity extends BaseActivity {
	/**
	 * Customer passed in under the "CustomerInfo" key; its ID is used for the first order request
	 * and for every retry.
	 */
	private CustomerInfo info;
	@ViewInject(R.id.order_name)
	private TextView mName;
	@ViewInject(R.id.order_mobile)
	private TextView mMobile;
	@ViewInject(R.id.order_addread)
	private TextView mAddress;
	@ViewInject(R.id.order_wx)
	private TextView mWx;
	@ViewInject(R.id.count)
	private TextView mCount;
	@ViewInject(R.id.xlistid)
	XListView mListView;
	@ViewInject(R.id.no_data)
	private TextView mNoData;
	@ViewInject(R.id.loading)
	private LinearLayout mLoading;
	@ViewInject(R.id.loading_again)
	private LinearLayout mLoadingAgain;

	@ViewInject(R.id.loading_again_button)
	private ImageView mLoadingAginBt;
	/**
	 * Filled only by the first successful reply, while mOrderAdapter is still null; later replies
	 * leave it unchanged.
	 */
	private ArrayList<OrderInfo> orderList;
	private OrderUserAdapter mOrderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent = getIntent();
		if (intent != null) {
			info = (CustomerInfo) intent.getSerializableExtra("CustomerInfo");
			initDate();
			// Asks for page 0 of this customer's orders in the current store; the answer comes
			// back through requestResult.
			mNetControl.sendGetOrderListByUserId(Constants.storeID, info.ID, 0);
		}
	}

	private void initDate() {
		mName.setText(info.user_name);
		mMobile.setText(info.mobile);
		mAddress.setText(info.Address);
		mWx.setText(info.WebChatNum);
		// The format string receives the order count and the total price formatted by
		// StringUtils.decimalFormat; Html.fromHtml renders any markup it contains.
		mCount.setText(Html.fromHtml(getString(R.string.sustomer_total_money,
				info.count, StringUtils.decimalFormat(info.total_price))));
	}

	private void initListView() {
		// A null list, which is the case after a failed first request, or an empty one shows the
		// retry panel with its button hidden, so only the no-orders text is visible.
		if (orderList != null && orderList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mOrderAdapter = new OrderUserAdapter(mContext, orderList);
			mListView.setAdapter(mOrderAdapter);
		} else {
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoadingAginBt.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText("暂无相关订单");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_customer_detail;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.customer_detail_title);
		titleLayout.isShowRightBtn(false);
		// Both pull gestures are off because all orders come from the single request.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mLoadingAginBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps the retry panel for the loading indicator until requestResult or offline
				// hides it again.
				mLoadingAgain.setVisibility(View.GONE);
				mLoading.setVisibility(View.VISIBLE);
				mNetControl.sendGetOrderListByUserId(Constants.storeID,
						info.ID, 0);

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// 列表带有头部，位置需减一
				OrderInfo info = orderList.get(position - 1);
				bundle.putSerializable("OrderInfo", info);
				mIntent.putExtras(bundle);
				startActivity(mIntent);

			}
		});
	}

	/**
	 * 返回请求结果
	 */
	@Override
	public void requestResult(AResponseMsg object) {
		mLoading.setVisibility(View.GONE);
		// ErrNo 0 marks success; only then is the message cast to GetOrderListResp.
		if (object.soapResult.ErrNo == 0) {
			GetOrderListResp resp = (GetOrderListResp) object;
			// Once an adapter exists, the view is rebuilt from the list already held and the new
			// response is ignored.
			if (mOrderAdapter == null) {
				orderList = resp.orderList;
				initListView();
			} else {
				initListView();
			}
		} else {
			initListView();
		}
	}

	@Override
	public void offline(String msgType) {
		super.offline(msgType);
		// Only touches the panels when the layout views are bound.
		if (mLoading != null) {
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}
}
