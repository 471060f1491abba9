/*
 * First registration step. It sends the typed phone number to the server for checking, and when
 * the asynchronous reply succeeds it starts a new AddUserInfo holding that number and opens the
 * password step.
 */
package com.norrenor.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.until.StringUtils;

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
	/**
	 * Kept in a field because the answer arrives later in requestResult, which needs the number
	 * that was sent.
	 */
	private String phone;

	@Override
	public void rightOclick(View v) {
		phone = ((EditText) findViewById(R.id.phone_number)).getText().toString().trim();
		if (StringUtils.isNull(phone)) {
			showToastShort("手机号不能为空");
		} else {
			// The reply comes back through requestResult, not as a return value.
			mNetControl.sendCheckPhoneNumberResp(phone, "");
		}
	}

	/** 手机号可用时进入下一步, with the number in AddUserInfo */
	@Override
	public void requestResult(AResponseMsg object) {
		// A nonzero ErrNo shows the server's message and leaves the user on this screen.
		if (object.soapResult.ErrNo != 0) {
			showToastShort(object.soapResult.Errmsg);
			return;
		}
		// The AddUserInfo is created only here; every later step adds to this same object.
		AddUserInfo info = new AddUserInfo();
		info.PhoneNumber = phone;
		Intent mIntent = new Intent();
		mIntent.setClass(this, RegistEdPsActivity.class);
		mIntent.putExtra("AddUserInfo", info);
		startActivity(mIntent);	
	}

}
