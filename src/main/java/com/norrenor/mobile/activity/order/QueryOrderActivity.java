/*
 * Searches orders by a typed or scanned value and opens the detail screen for a tapped result.
 * rightOclick sends the query with Constants.storeID, and requestResult stores the returned
 * orderList for initDate to bind to a new OrderAdapter or replace with the no-data panel. The scan
 * receiver registered in onCreate fills mQueryValue and is unregistered in onDestroy. Before
 * OrderDetailActivity opens, the tapped order's Order_status is parsed into state, which that
 * screen uses to choose its status text.
 */
package com.norrenor.mobile.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.adpter.OrderAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.norrenor.mobile.until.StringUtils;

import java.util.ArrayList;

import zxing.ZxingActivity;
import zxing.ZxingConstant;

public class QueryOrderActivity extends BaseActivity {
	@ViewInject(R.id.loading)
	private LinearLayout mLoading;

	@ViewInject(R.id.loading_again)
	private LinearLayout mLoadingAgain;
	@ViewInject(R.id.loading_again_button)
	private ImageView mLoadingAginBt;
	@ViewInject(R.id.no_data)
	private TextView mNoData;

	@ViewInject(R.id.xlistid)
	XListView mListView;

	@ViewInject(R.id.query_value)
	EditText mQueryValue;

	@ViewInject(R.id.right_image_button)
	private Button mRightBt;

	private OrderAdapter mOrderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the views are set up, for ZxingConstant.ZXING_DIGITNEX broadcasts.
		registerReceiver(zxingReceiver, new IntentFilter(ZxingConstant.ZXING_DIGITNEX));
		initTitle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_order_query;
	}

	private void initTitle() {
		// Title bar and spinner start hidden; nothing loads until a search is sent.
		titleLayout.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mLoadingAginBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mLoadingAgain.setVisibility(View.GONE);
				// Retry reruns the search through rightOclick with the current text.
				rightOclick(mRightBt);
			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// Positions are offset by one, so position - 1 is the index into orderList.
				OrderInfo info = orderList.get(position - 1);
				try {
					// E.g. Order_status "3" sets state 3; text that is not a number leaves state
					// unchanged and the detail screen still opens.
					info.state = Integer.parseInt(info.Order_status);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// OrderDetailActivity reads this under the key OrderInfo.
				bundle.putSerializable("OrderInfo", info);
				mIntent.putExtras(bundle);
				startActivity(mIntent);
			}
		});
	}

	/** 扫描结果填入搜索框 */
	private BroadcastReceiver zxingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mQueryValue.setText(intent.getStringExtra(ZxingConstant.ZXING_DATA));
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(zxingReceiver);
	}

	public void toZxing(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, ZxingActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void rightOclick(View v) {
		// The query text is not trimmed, so it is checked and sent as typed.
		if (StringUtils.isNull(mQueryValue.getText().toString())) {
			showToastShort("搜索条件不能为空");
		} else {
			toShowProgressMsg("正在提交数据");
			mNetControl.sendGetOrderListByUserName(Constants.storeID,
					mQueryValue.getText().toString());
		}
	}

	private ArrayList<OrderInfo> orderList;

	private void initDate() {
		if (orderList != null && orderList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mLoadingAgain.setVisibility(View.GONE);
			// Each result set gets a new adapter.
			mOrderAdapter = new OrderAdapter(mContext, orderList);
			mListView.setAdapter(mOrderAdapter);
		} else {
			mListView.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoadingAginBt.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText("暂无相关订单");
		}

	}

	@Override
	public void requestResult(AResponseMsg object) {
		toCloseProgressMsg();
		if (object.soapResult.ErrNo == 0) {
			GetOrderListResp resp = (GetOrderListResp) object;
			// Both branches replace orderList with the latest results and rebuild the list.
			if (mOrderAdapter == null) {
				orderList = resp.orderList;
				initDate();
			} else {
				orderList = resp.orderList;
				initDate();
			}
		} else {
			// On an error code the response's list is still passed to initDate before the server
			// message is toasted.
			GetOrderListResp resp = (GetOrderListResp) object;
			orderList = resp.orderList;
			initDate();
			showToastShort(object.soapResult.Errmsg);
		}

	}

	@Override
	public void offline(String msgType) {
		super.offline(msgType);
		// Offline only shows the retry panel, whose button reruns the search.
		if (mLoading != null) {
			mLoadingAgain.setVisibility(View.VISIBLE);
		}
	}

}
