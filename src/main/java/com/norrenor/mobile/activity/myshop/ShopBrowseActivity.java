/*
 * Screen for browsing the shop's goods, with no right-hand title button. Opening a detail passes
 * the user record read from the local database and keeps this screen open underneath.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;

/**
 * <pre>
 * 文件名：ShopBrowseActivity
 * 功能：店铺商品浏览
 * </pre>
 */
public class ShopBrowseActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_shop_browse;
	}
	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.shop_browse_title);
		titleLayout.isShowRightBtn(false);
	}
	
	/**
	 * 商品查看详情
	 * 
	 * @param v
	 */
	public void shopDetail(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(ShopBrowseActivity.this, ShopDetailsActivity.class);
		// The user record is read from the local database each time a detail is opened.
		mIntent.putExtra("UserInfo", BaseDbMg.getInstance().getUserSql().query());
		// This screen is not finished, so Back returns here.
		startActivity(mIntent);
	}

}
