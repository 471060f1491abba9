/*
 * Loads a paged order list for the store in Constants.storeID and shows it in an XListView, with a
 * count badge supplied by the host. onCreate sends the first page request before any view exists,
 * so requestResult and offline may run before or after onCreateView. isFrist, isOffline and the
 * null checks on views let either order render correctly. Later pages come from onLoadMore, which
 * bumps loadedCount. A broadcast on the update action clears the list and requests page 0 again.
 * Every request carries filterType.
 */
package com.norrenor.mobile.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.adpter.OrderAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 订单界面基类
 * 
 */
public class BaseOrderFragment extends Fragment implements SendRequestListener, XListView.IXListViewListener {

	protected Context mContext;
	private NetControl mNetControl;
	protected LayoutInflater mInflater = null;
	private XListView mXListView;
	private OrderAdapter mOrderAdapter;
	private ArrayList<OrderInfo> orderList;
	private LinearLayout mLoadingAgain, mLoading;
	private ImageView mLoadingAginBt;
	private UpdateReceiver updateReceiver;
	private TextView mNoData;

	/**
	 * Sent with every request, including the one in onCreate, so any other value has to be in
	 * place before onCreate runs.
	 */
	protected int filterType = 0;// 状态类型

	/**
	 * Badge set through initNumberView; it must be set before the first non-empty result, because
	 * setNumber uses it without a check.
	 */
	private TextView mNumber;

	/**
	 * Set true by the first response of any kind, so onCreateView still renders the loaded or
	 * empty state when it runs after that response.
	 */
	private boolean isFrist = false;

	private boolean isOffline = false;

	/**
	 * List size recorded at the last onLoadMore; the next page is requested only if the list has
	 * grown past it.
	 */
	private int dataCount;// 数据总条数

	/**
	 * Zero-based page index sent with each request.
	 */
	private int loadedCount = 0;// 已经加载的页数

	private int locationID = 0;// 数据位置

	public void initNumberView(TextView mNumber) {
		this.mNumber = mNumber;
	}

	private void setNumber() {
		if (orderList.size() > 0) {
			mNumber.setVisibility(View.VISIBLE);
		} else {
			mNumber.setVisibility(View.GONE);
		}
		// The badge shows how many orders are loaded so far, not a server total.
		mNumber.setText("" + orderList.size());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mInflater = LayoutInflater.from(mContext);
		mNetControl = new NetControl(this);
		// This request goes out before onCreateView, so its result may find no views yet.
		mNetControl.sendGetOrderList(loadedCount, Constants.storeID, locationID, filterType);

		updateReceiver = new UpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norrenor.mobile.update.order");
		// Registered on the host activity's context and paired with unregisterReceiver in
		// onDestroy.
		mContext.registerReceiver(updateReceiver, intentFilter);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(updateReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xlistview, container, false);
		mXListView = (XListView) view.findViewById(R.id.xlistid);
		mLoadingAgain = (LinearLayout) view.findViewById(R.id.loading_again);
		mLoading = (LinearLayout) view.findViewById(R.id.loading);
		mLoadingAginBt = (ImageView) view.findViewById(R.id.loading_again_button);
		mNoData = (TextView) view.findViewById(R.id.no_data);
		mLoadingAginBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sentRequest();
			}
		});

		mXListView.setXListViewListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(false);// 不允许刷新

		// Data that arrived before the view was built is shown now; a recreated view gets the
		// existing adapter back through initDate.
		if (orderList != null || isFrist) {
			initDate();
		}
		if (isOffline) {
			mLoading.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
		}

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// Item positions run one ahead of orderList indices, so position 1 opens
				// orderList.get(0). The item's state is overwritten with this fragment's
				// filterType before it goes to the detail screen.
				OrderInfo info = orderList.get(position - 1);
				info.state=filterType;
				bundle.putSerializable("OrderInfo", info);
				mIntent.putExtras(bundle);
				startActivity(mIntent);
			}
		});

		return view;
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Trace: page 0 brings 10 orders while dataCount is 0, so 10 > 0 requests page 1 and
		// dataCount becomes 10. If page 1 adds nothing, the next pull sees 10 > 10 as false, stops
		// and shows the toast. dataCount is updated at once, before the requested page arrives.
		if (orderList.size() > dataCount) {
			mNetControl.sendGetOrderList(++loadedCount, Constants.storeID, locationID, filterType);
		} else {
			mXListView.stopLoadMore();
			Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了!", Toast.LENGTH_SHORT).show();
		}
		dataCount = orderList.size();
	}

	private void sentRequest() {
		mLoadingAgain.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
		mNetControl.sendGetOrderList(loadedCount, Constants.storeID, locationID, filterType);
	}

	private void initDate() {
		if (mXListView == null) {
			// 视图还没建好，由onCreateView显示
			return;
		}
		// A null or empty list shows the no-data text and hides the retry button inside the retry
		// area.
		if (orderList != null && orderList.size() > 0) {
			mXListView.setVisibility(View.VISIBLE);
			setNumber();
			mXListView.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
			// The adapter wraps orderList itself, so later addAll calls appear after
			// notifyDataSetChanged.
			if (mOrderAdapter == null) {
				mOrderAdapter = new OrderAdapter(mContext, orderList);
				mXListView.setAdapter(mOrderAdapter);
			} else if (mXListView.getAdapter() == null) {
				// 页面视图重建后的新列表
				mXListView.setAdapter(mOrderAdapter);
			} else {
				mOrderAdapter.notifyDataSetChanged();
			}
		} else {
			mLoading.setVisibility(View.GONE);
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoadingAginBt.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mNoData.setText("暂无相关订单");
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		if (mLoading != null) {
			mLoading.setVisibility(View.GONE);
		}
		isFrist = true;
		isOffline = false;
		if (object.soapResult.ErrNo == 0) {
			GetOrderListResp resp = (GetOrderListResp) object;
			// While there is no adapter, the response list replaces orderList, and that includes
			// an empty first page. Once an adapter exists, new pages are appended.
			if (mOrderAdapter == null) {
				orderList = resp.orderList;
				initDate();
			} else {
				orderList.addAll(resp.orderList);
				initDate();
				// mXListView is non-null here, because the adapter is only created in initDate
				// after its view check.
				if (resp.orderList.size() > 0) {
					mXListView.stopLoadMore();
				} else {
					mXListView.stopLoadMore();
				}
			}

		} else {
			// 这一页没取到：页码退回，下次上拉再取这一页
			if (loadedCount > 0) {
				loadedCount--;
				dataCount = 0;
			}
			initDate();
			if (mXListView != null) {
				mXListView.stopLoadMore();
			}
		}
	}

	@Override
	public void offline(String msgType) {
		// Remembered so that onCreateView can show the retry area when the failure came before the
		// view existed; the null check covers that same case.
		isOffline = true;
		if (mLoading != null) {
			mLoadingAgain.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	public class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is emptied in place and the adapter is already set, so the refetch from the
			// first page is appended to the empty list instead of replacing it.
			if (orderList != null) {
				orderList.clear();
				if (mOrderAdapter != null) {
					mOrderAdapter.notifyDataSetChanged();
				}
			}
			// Resetting both counters makes the next onLoadMore ask for page 1 after this page 0
			// request.
			loadedCount = 0;
			dataCount = 0;
			sentRequest();
		}

	}

}
