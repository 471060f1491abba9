/*
 * Shows a paged list of a store's distribution goods with their distributed count and income.
 * onCreate asks the server for page 0, and requestResult appends each reply's goods to goodsList.
 * On the first page, initshow copies up to 8 items into otherList and binds the adapter. When the
 * list stops scrolling with the footer in view, the handler waits 3 seconds and reveals 8 more
 * cached items. If none remain, it removes the footer; otherwise it requests the next server page.
 * count, the number of rows the adapter exposes, is shared by the scroll listener, handler and
 * adapter.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.DistributionGoodsInfo;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetDistributionIncomeResp;
import com.norrenor.mobile.until.StringUtils;
import com.welnemex.android.img.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeClearActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;
	private View moreView;
	/**
	 * Index of the last visible row, footer included, as reported by onScroll.
	 */
	private int lastItem;
	/**
	 * Rows the adapter reports; always equals otherList.size() after initshow or loadMoreData.
	 */
	private int count;
	/**
	 * Server page index sent with each request: 0 at start, plus one each time the handler asks
	 * for the next page.
	 */
	private int LoadedCount = 0; 
	private static final String TAG = "IncomeClearActivity";
	private DistributionGoodsInfo dbgoodsInfo;
	private GoodsInfo info;
	int distributedCount = 0;//已经配送完成总数量，初始为0
	/**
	 * The first count items of goodsList, in order, which are the rows currently revealed.
	 */
	public static List<GoodsInfo> otherList;
	IncomeClearAdapter adapter;
	public static ArrayList<GoodsInfo> goodsList;//订单的产品信息（联网获取的数据）
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent mIntent = getIntent();
		if (mIntent != null) {
			toShowProgressMsg("正在获取数据");
			dbgoodsInfo = (DistributionGoodsInfo)mIntent.getSerializableExtra("DistributionGoodsInfo");
			// Requests page 0; the result arrives in requestResult, which closes the progress
			// message.
			mNetControl.sendDisbutionGoods(Constants.storeID, LoadedCount);
		}
		
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.title_activity_income_clear);
		titleLayout.isShowRightBtn(false);
		listView = (ListView) findViewById(R.id.lv);
		moreView = getLayoutInflater().inflate(R.layout.load_sale_shop, null);
		// The footer is added here, before initshow sets the adapter, and stays hidden until the
		// bottom is reached.
		listView.addFooterView(moreView);
		otherList = new ArrayList<GoodsInfo>();
		goodsList = new ArrayList<GoodsInfo>();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_income_clear;
	}

	@Override
	public void requestResult(AResponseMsg object) {
		toCloseProgressMsg();
		if (object.soapResult.ErrNo == 0) {
			GetDistributionIncomeResp distributionIncomeResp = (GetDistributionIncomeResp)object;
			// A null list leaves both lists and the adapter as they are; the progress message is
			// already closed.
			if (distributionIncomeResp.goodsList == null) {
				// 没有返回产品，无需添加
			}else {
				for (GoodsInfo goodsInfo : distributionIncomeResp.goodsList) {
					goodsList.add(goodsInfo);
				}
				// Only the first page builds the adapter; later pages just grow goodsList for
				// loadMoreData to reveal.
				initshow();
				ret();
			}
		}else {
			Toast.makeText(IncomeClearActivity.this, object.soapResult.Errmsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 统计配送完成的产品数量
	 */
	public void ret() {
		// Walks the whole goodsList and adds one to distributedCount for each item whose
		// isDistributed is 1.
		for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).dbgList.isDistributed==1) {//配送完成
				distributedCount++;
		}
	  }
  }
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Example: with 20 cached goods and 16 shown, loadMoreData raises count to 20, so
				// the next page is requested; at 20 of 20, count stays 20 and the footer is
				// removed.
				int shown = count;
				loadMoreData();
				adapter.notifyDataSetChanged();
				moreView.setVisibility(View.GONE);
				// 没有新的条目可显示: the server has no more either
				if (count == shown) {
					Toast.makeText(IncomeClearActivity.this, "木有更多数据！",
							Toast.LENGTH_LONG).show();
					listView.removeFooterView(moreView);
				} else {
					// More rows were revealed, so the next server page is fetched and appended by
					// requestResult.
					Intent mIntent = getIntent();
					if (mIntent != null) {
						toShowProgressMsg("正在获取数据");
						LoadedCount++;
						mNetControl.sendDisbutionGoods(Constants.storeID, LoadedCount);
					}
				}
				Log.i(TAG, "加载更多数据");
				break;
			}

		}
	};
	/**
	 * 初始化显示产品信息
	 */
	public void initshow() {	
		if (LoadedCount == 0) {
			// Takes at most the first 8 goods; with fewer, count is the number actually copied.
			for (int i = 0; i < 8; i++) {
			if (goodsList.size()>i) {
				otherList.add(goodsList.get(i));
				count = otherList.size();
			}
		  }
		adapter = new IncomeClearAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		}

	}
	
	
	// 加载更多数据
	private void loadMoreData() {
		count = adapter.getCount(); // 获得当前页面已经加载的条目数
		// Example: count 8 with 20 cached copies indices 8 to 15, giving count 16; the bound check
		// stops the last batch at 19.
		for (int i = count; i < count + 8; i++) {
			if (i < goodsList.size()) // 防止Array访问越界。
				otherList.add(goodsList.get(i));
		}
		count = otherList.size();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.i(TAG, "firstVisibleItem=" + firstVisibleItem
				+ "\nvisibleItemCount=" + visibleItemCount + "\ntotalItemCount"
				+ totalItemCount);
		// The footer counts as a row, so with 8 items the footer's index is 8.
		lastItem = firstVisibleItem + visibleItemCount - 1; // 获得最后一个可见条目的索引
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits at index count, so lastItem equals count only when the footer is in
		// view.
		if (lastItem == count // 最后一个立即可见条目的索引值是不是就是ListView的条目总数
				&& scrollState == SCROLL_STATE_IDLE) { // 满足这两个条件就是滑到底部了
			Log.i(TAG, "拉到最底部");
			moreView.setVisibility(View.VISIBLE); // 让脚布局显示出来
			// 脚布局显示3秒后再加载，不占住主线程；等待中再拉到底也只加载一次
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}
	
	
	public class IncomeClearAdapter extends BaseAdapter {
		LayoutInflater inflater= (LayoutInflater)IncomeClearActivity.this. getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		@Override
		public int getCount() {
			// Only the revealed prefix is shown, even if goodsList holds more.
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.xlistview_income_clear, null);
			// Reading goodsList by position gives the same item as otherList, since otherList is
			// its first count items.
			GoodsInfo gInfo = goodsList.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_income_clear);
			String url = StringUtils.getUri(gInfo.icon);
			// An image is fetched only when icon has text, scaled to 50 by 50.
			if(StringUtils.hasText(gInfo.icon)){
				ImageUtils.displayImage(url, imageView, 50, 50);
			}
			TextView tvIncomeClearName = (TextView) view.findViewById(R.id.tv_income_clear_name);
			tvIncomeClearName.setText(gInfo.name);
			TextView tvDisCount = (TextView)view.findViewById(R.id.tv_disCount);
			tvDisCount.setText(gInfo.dbgList.disCount+"");
			TextView tvDisIncome = (TextView)view.findViewById(R.id.tv_disIncome);
			tvDisIncome.setText(StringUtils.decimalFormat(gInfo.dbgList.disIncome)+"");
			return view;
		}
		
	}
}
