/*
 * Collects a courier and a tracking number for one order and submits them. onCreate requests the
 * courier list and reads Order_ID; requestResult routes each reply by msgType, filling the
 * selectable list for DeliveryCompanyList and, for Delivery, broadcasting an order update and
 * closing on success. The number can be typed or scanned: toZxing starts ZxingActivity, and
 * ZxingReceiver writes the scanned text into mNumber. The shared info object carries the chosen
 * courier id and the number into rightOclick.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.adpter.DeliveryAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.DeliveryInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.DeliveryCompanyListResp;
import com.norrenor.mobile.until.StringUtils;

import java.util.ArrayList;

import zxing.ZxingActivity;

public class OrderSendActivity extends BaseActivity {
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
	@ViewInject(R.id.delivery_numbe)
	EditText mNumber;
	/**
	 * Holds the submission: name takes the tracking number and id the checked courier's id,
	 * emptied when no row is checked.
	 */
	private DeliveryInfo info = new DeliveryInfo();

	private DeliveryAdapter mDeliveryAdapter;
	private ArrayList<DeliveryInfo> deliveryInfoList;
	private String order_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		// The reply comes back through requestResult with msgType DeliveryCompanyList.
		mNetControl.sendDeliveryCompanyList();
		Intent intent = getIntent();
		if (intent != null) {
			order_ID = intent.getStringExtra("Order_ID");
		}
		// 注册订阅接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.digitnexus.zxing");
		// Registered for the activity's lifetime; onDestroy unregisters it.
		this.registerReceiver(zxingReceiver, intentFilter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_order_send;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.order_send);

		// The right title button is the submit action handled by rightOclick.
		mRightBt = titleLayout.createRightBtn(R.string.order_send);

		// Paging is off; the whole courier list comes from one request.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mLoadingAginBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry swaps the retry panel for the spinner and sends the list request again.
				mLoadingAgain.setVisibility(View.GONE);
				mLoading.setVisibility(View.VISIBLE);
				mNetControl.sendDeliveryCompanyList();
			}
		});
	}

	public void toZxing(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, ZxingActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void rightOclick(View v) {
		// The number is trimmed both for this check and before it is stored.
		if (StringUtils.isNull(mNumber.getText().toString().trim())) {
			showToastShort("订单号不能为空");
		} else {
			info.name = mNumber.getText().toString().trim();
			// info.id is set by the list click handler when a row is checked and emptied when it
			// is unchecked.
			if (StringUtils.isNull(info.id)) {
				showToastShort("快递公司名称不能为空");
			} else {
				toShowProgressMsg("正在提交数据");
				// The reply arrives in requestResult with msgType Delivery.
				mNetControl.sendDelivery(Constants.storeID, Constants.userID,
						order_ID, info.name, info.id);
			}
		}
	}

	private void initListView(ArrayList<DeliveryInfo> deliveryInfoLists) {
		// A null or empty list shows the no-data message with the retry button hidden.
		if (deliveryInfoLists != null && deliveryInfoLists.size() > 0) {
			deliveryInfoList = deliveryInfoLists;
			mListView.setVisibility(View.VISIBLE);
			mDeliveryAdapter = new DeliveryAdapter(this, deliveryInfoList);
			mListView.setAdapter(mDeliveryAdapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position - 1 is the index into deliveryInfoList. Picking a different row
					// unchecks the old one, so at most one courier is checked.
					if (selectId!=-1&&selectId != (position - 1)) {
						// E.g. with index 0 checked, tapping position 3 unchecks index 0 and
						// clears info.id, then the branch below checks index 2.
						deliveryInfoList.get(	selectId).checked=false;
						info.id = "";
					}
					if (selectId!=(position - 1)) {
						selectId=position - 1;
						info.id = deliveryInfoList.get(selectId).id;
						deliveryInfoList.get(selectId).checked=true;
					}else{
						// Tapping the selected row again toggles it, so a second tap unchecks it
						// and clears info.id and a third tap checks it again.
						deliveryInfoList.get(selectId).checked=!deliveryInfoList.get(selectId).checked;
						if (!deliveryInfoList.get(selectId).checked) {
							info.id = "";
						} else {
							info.id = deliveryInfoList.get(selectId).id;
						}
					}
					// Redraws the rows so their checkboxes follow the checked flags.
					mDeliveryAdapter.notifyDataSetChanged();
					
				}
			});
		} else {
			mLoading.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoadingAginBt.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText("暂无相关快递公司");
		}
	}

	/**
	 * Index of the last tapped courier, -1 before any tap; it stays set even when that row is
	 * toggled off.
	 */
	private int selectId = -1;
	@Override
	public void requestResult(AResponseMsg object) {
		if ("DeliveryCompanyList".equals(object.msgType)) {
			mLoading.setVisibility(View.GONE);
			// ErrNo 0 is success; any other code is handled like an empty list.
			if (object.soapResult.ErrNo == 0) {
				DeliveryCompanyListResp resp = (DeliveryCompanyListResp) object;
				initListView(resp.deliverList);
			} else {
				initListView(null);
			}
		}

		else if ("Delivery".equals(object.msgType)) {
			toCloseProgressMsg();
			// The server message is toasted on success and failure alike.
			showToastShort(object.soapResult.Errmsg);
			if (object.soapResult.ErrNo == 0) {
				// On success other screens are told to refresh orders before this one closes.
				Intent intent = new Intent("com.norrenor.mobile.update.order");
				sendBroadcast(intent);
				finish();
			}

		}
	}

	@Override
	public void offline(String msgType) {
		super.offline(msgType);
		// Only a failed courier-list request shows the retry panel; a failed submit gets just the
		// base handling.
		if ("DeliveryCompanyList".equals(msgType)) {
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	private ZxingReceiver zxingReceiver = new ZxingReceiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(zxingReceiver);
	}

	/**
	 * Fills mNumber with the scanned text from the com.digitnexus.data extra.
	 */
	private class ZxingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.digitnexus.zxing".equals(action)) {
				String zxing = intent.getStringExtra("com.digitnexus.data");
				mNumber.setText(zxing);
			}
		}
	}
}
