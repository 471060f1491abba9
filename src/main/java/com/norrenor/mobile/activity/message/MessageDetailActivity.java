/*
 * Shows a message detail screen titled like the message list, with no right-hand title button;
 * initView sets up nothing beyond the layout.
 */
package com.norrenor.mobile.activity.message;

import android.os.Bundle;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;

public class MessageDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_message_detail;
	}

	private void initTitle() {
	    titleLayout.createTitleTextView(R.string.message_title);
	    titleLayout.isShowRightBtn(false);
	}
	
	private void initView() {
	}
}
