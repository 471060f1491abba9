/*
 * Confirmation screen shown after goods are added or edited. It has no back button, and each
 * action opens the next screen and finishes this one: the main screen, the shop browser, or a
 * fresh add form for Constants.storeID.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;

/**
 * <pre>
 * 文件名：ShopAddOverActivity
 * 功能：中间添加完成的页面
 * </pre>
 */
public class ShopAddOverActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_shop_add_result;
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.shop_share);
		mRightBt = titleLayout.createRightBtn(R.string.return_main);
		// Hidden so that the user leaves only through the offered actions.
		titleLayout.isShowLeftBtn(false);
	}

	@Override
	public void rightOclick(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, MainActivity.class);
		startActivity(mIntent);
		finish();
	}
	
	/**
	 * 浏览
	 * @param v
	 */
	public void browseShop(View v){
		Intent mIntent = new Intent();
		mIntent.setClass(this, ShopBrowseActivity.class);
		startActivity(mIntent);
		finish();
	}
	/**
	 * 继续添加商品
	 * @param v
	 */
	public void addShop(View v){
		Intent mIntent = new Intent();
		mIntent.setClass(this, ShopAddActivity.class);
		// A new add form needs a store id, because without a GoodsInfo extra ShopAddActivity reads
		// only Store_id.
		mIntent.putExtra("Store_id", Constants.storeID);
		startActivity(mIntent);
		finish();
	}
	
}
