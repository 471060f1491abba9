/*
 * Screen reached from the add form for adding several goods at once. It shows a titled layout with
 * a back button, and its finish button opens the confirmation screen and closes this one.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;

/**
 * <pre>
 * 文件名：ShopAddXActivity
 * 功能：商品同时添加几项
 * </pre>
 */
public class ShopAddXActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_shop_add1;
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.shop_add_title);
		titleLayout.showBackButton(this);
		mRightBt = titleLayout.createRightBtn(R.string.over);
	}

	@Override
	public void rightOclick(View v) {
		// Goes to the same confirmation screen as a single add.
		Intent mIntent = new Intent();
		mIntent.setClass(this, ShopAddOverActivity.class);
		startActivity(mIntent);
		finish();
	}
}
