package com.norrenor.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;

/**
 * 功能:手机号码验证
 * 
 */
public class RegistCheckActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_regist_check;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.regist_phone_title);
		mRightBt=titleLayout.createRightBtn(R.string.regist_next);
	}
	@Override
	public void rightOclick(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, RegistEdPsActivity.class);
		startActivity(mIntent);	
	}

}
