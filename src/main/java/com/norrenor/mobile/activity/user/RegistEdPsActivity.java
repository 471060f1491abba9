/*
 * Second registration step. The password is typed twice and validated, then its MD5 hash in lower
 * case is stored as UserPWD on the AddUserInfo received from the phone step. The object then goes
 * on to RegistCardActivity. The plain password is never put on info.
 */
package com.norrenor.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.until.StringUtils;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;

/**
 * 功能:设置密码页面
 * 
 */
public class RegistEdPsActivity extends BaseActivity {
	private EditText mPassword1;
	private EditText mPassword2;
	private String password1;
	private String password2;
	private AddUserInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent!=null){
			info=(AddUserInfo) intent.getSerializableExtra("AddUserInfo");
		}
		initTitle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_password;
	}
	
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.regist_edite_ps_title);
		mRightBt=titleLayout.createRightBtn(R.string.regist_next);
		mPassword1=(EditText) findViewById(R.id.password1);
		mPassword2=(EditText) findViewById(R.id.password2);
	}
	@Override
	public void rightOclick(View v) {
		// Raw text is used: the length check counts spaces, while checkPassWord sees trimmed text.
		// For example, "abc123 " is 7 long, passes length, and is checked as "abc123".
		password1=mPassword1.getText().toString();
		password2=mPassword2.getText().toString();
		if (password1.length() < 6
				|| password1.length() > 16) {
			Toast.makeText(this, "请设置6-16位密码", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.checkPassWord(
				password1.trim())) {
			showToastShort("密码只能输入数字和字母");
		} else if (!password1.equals(password2)) {
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			// The hash is lower-cased whatever case toMD5 returns. RegistShopActivity later logs
			// in with this value and saves it locally.
			String password = MD5Tools.toMD5(password1);
			info.UserPWD = password.toLowerCase();
			Intent mIntent = new Intent();
			mIntent.setClass(this, RegistCardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("AddUserInfo", info);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}
	}
}
