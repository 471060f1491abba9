/*
 * Third registration step. It takes the AddUserInfo built by the phone and password steps and adds
 * the real name and the ID card number, which must be entered twice. It then passes the object on
 * to RegistShopActivity. Checks run in order, and the first failure shows a toast and stops.
 */
package com.norrenor.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.until.StringUtils;

/**
 * 功能:资料补全页面
 * 
 */
public class RegistCardActivity extends BaseActivity {
	private EditText mUserName;
	private EditText mUserCard;
	/**
	 * Confirmation field; its trimmed text must equal mUserCard's.
	 */
	private EditText mUserCard1;
	private AddUserInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent = getIntent();
		if(intent!=null){
			// Arrives with PhoneNumber and UserPWD already set by the earlier steps.
			info=(AddUserInfo)intent.getSerializableExtra("AddUserInfo");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_cart;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.regist_card_title);
		mRightBt=titleLayout.createRightBtn(R.string.regist_next);
		mUserName=(EditText) findViewById(R.id.userName);
		mUserCard=(EditText) findViewById(R.id.userCard);
		mUserCard1=(EditText) findViewById(R.id.userCard1);
	}

	@Override
	public void rightOclick(View v) {
		// The name is checked on trimmed text: it must be non-empty and at least two characters,
		// so "A" is rejected.
		if (StringUtils.isNull(mUserName.getText().toString().trim())) {
			showToastShort("姓名不能为空");
		} else if (mUserName.getText().toString().trim().length() < 2) {
			showToastShort("姓名长度必须大于2个字");
		} else {
			// The name is stored before the ID checks run, so a failed ID check still leaves the
			// new name on info.
			info.RealName = mUserName.getText().toString().trim();
			
			if (StringUtils.isNull(mUserCard.getText().toString().trim())) {
				showToastShort("身份证号码不能为空");
			} else if (!StringUtils.checkNID(mUserCard.getText().toString()
					.trim())) {
				showToastShort("身份证号码不正确");
			} else if (!mUserCard.getText().toString().trim()
					.equals(mUserCard1.getText().toString().trim())) {
				showToastShort("两次输入身份证号不一致");
			} else {
				String Card = mUserCard.getText().toString().trim();
				// Letters in the ID number are stored in upper case; the comparison with the
				// confirmation above is case-sensitive.
				info.ID_Card = Card.toUpperCase();	
				Intent mIntent = new Intent();
				mIntent.setClass(this, RegistShopActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("AddUserInfo", info);
				mIntent.putExtras(bundle);
				// This screen is not finished, so back returns here with the fields still filled.
				startActivity(mIntent);				
			}
		}
	}
}
