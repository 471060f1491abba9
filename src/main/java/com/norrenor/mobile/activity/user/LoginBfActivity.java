/*
 * Pre-login entry screen. On creation it checks for an app update and records itself in the static
 * ActivityA, so LoginActivity can finish it after a successful login. When started with
 * enforceOffline, it shows a notice that cannot be cancelled. Its buttons lead to the login screen
 * or the registration web page, and the back key ends the whole process.
 */
package com.norrenor.mobile.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norrenor.mobile.activity.ActivitiesManager;
import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.update.UpdateManager;

public class LoginBfActivity extends BaseActivity {
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = BaseDbMg.getInstance().getUserSql().query();
		 
		UpdateManager mUpdateManager = UpdateManager.getInstance(this);
		// The stored user name is passed when a user exists; otherwise null is passed.
		mUpdateManager.checkVersion(userInfo == null ? null : userInfo.userName,1);


		
		
		
		System.out.println("device_token:" +device_token);
		initTitle();

		ActivityA = this;
		
		// 判断是否异地登陆  
		boolean enforceOffline = getIntent().getBooleanExtra("enforceOffline", false);
		
		if (enforceOffline) {
			// The builder is created once and reused if this runs again. The dialog cannot be
			// dismissed with back, only with its OK button.
			if (conflictBuilder == null)
				conflictBuilder = new AlertDialog.Builder(getActivity());
			    conflictBuilder.setTitle("下线通知");
			    conflictBuilder.setMessage(R.string.connect_conflict);
			    conflictBuilder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			    
			    conflictBuilder.setCancelable(false);
			    conflictBuilder.create().show();
		}
	}

	private AlertDialog.Builder conflictBuilder;
	static LoginBfActivity ActivityA;

	@Override
	protected int getLayoutId() {
		return R.layout.act_login_before;
	}

	private void initTitle() {
		titleLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points to this instance, so a newer
		// instance is not lost.
		if (ActivityA == this) {
			ActivityA = null;
		}
	}

	public void toLogin(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(LoginBfActivity.this, LoginActivity.class);
		startActivity(mIntent);
	}

	public void toZhuce(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(LoginBfActivity.this, TheMainWebviewActivity.class);
		mIntent.putExtra("url",NetConstant.REGISTER);// 注册的URL地址
		mIntent.putExtra("title","注册");// 注册的标题		
		startActivity(mIntent);
	}

	/**
	 * Back clears every tracked activity and calls System.exit(0), so the event is reported as
	 * handled. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// 退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivitiesManager.getActivitiesManager().clean();
			System.exit(0);
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
}
