/*
 * Drives the settings screen. It shows the current cache size and puts the logged-in user's name
 * on the logout button. It also wires the layout's click handlers for the about page, password
 * change, chat settings, cache clearing, version check and logout, each of which takes a View and
 * either starts an activity or opens a confirmation dialog. Logout wipes shared preferences, the
 * user database and the in-memory credentials before opening the login screen. Server replies
 * arrive in requestResult, which treats them as a version-check result and offers an optional or
 * forced download when the server reports a higher version code.
 */
package com.norrenor.mobile.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.talk.activity.ChatSettingActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.VersionCheckForAndroidResp;
import com.norrenor.mobile.until.AndroidUtils;
import com.norrenor.mobile.until.DialogUtils;
import com.update.DataCleanManager;
import com.update.UpdateManager;
import com.user.util.MyUtils;

/**
 * 设置主页面
 */
public class SettingActivity extends BaseActivity {

	private String type = "android";
	private UserInfo userInfo;
	private Button btn_logout;
	private TextView huancddaxiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		huancddaxiao=(TextView) findViewById(R.id.huancddaxiao);
		try {
			// The size label is filled here and filled again after clearing in qkanghuancsj; if
			// reading the size throws, the label keeps its layout text.
			huancddaxiao.setText(DataCleanManager.getTotalCacheSize(MyApplication.applicationContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		initTitle();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_setting;
	}

	private void initTitle() {
		btn_logout = (Button) findViewById(R.id.btn_logout);
		try{
			// If getUserName() returns null, calling equals on it throws and the catch uses
			// MainActivity.userInfo, the same source used for an empty name, so a null name and an
			// empty name both show MainActivity.userInfo.userName.
			if(!MyApplication.getInstance().getUserName().equals("")){
				btn_logout.setText("退出登陆(" + MyApplication.getInstance().getUserName() + ")");
			}else{
				btn_logout.setText("退出登陆(" + MainActivity.userInfo.userName + ")");
			}
		}catch(Exception e){
			btn_logout.setText("退出登陆(" + MainActivity.userInfo.userName + ")");
		}
		titleLayout.createTitleTextView(R.string.setting_title);

		titleLayout.isShowRightBtn(false);
	}

	public void about(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, TheMainWebviewActivity.class);
		// These are the same "url" and "title" extra keys that updatePassword passes to
		// TheMainWebviewActivity.
		mIntent.putExtra("url", NetConstant.ABOUT);
		mIntent.putExtra("title", "关于云店");
		startActivity(mIntent);
	}

	/**
	 * 版本升级
	 */

	public void versionCheck(View v) {
		MyUtils.checkStrictMode(true);
		// The user is read fresh from the database on every check; if query returns null, reading
		// userName on the next lines throws.
		userInfo = BaseDbMg.getInstance().getUserSql().query();
		UpdateManager mUpdateManager = UpdateManager.getInstance(this);
		mUpdateManager.checkVersion(userInfo.userName, 0);
	}
	/**
	 * 聊天设置
	 * 
	 * @param view
	 */
	public void chatsetting(View view){
		Intent intent=new Intent();
		intent.setClass(this, ChatSettingActivity.class);
		startActivity(intent);
	}
	/**
	 * 密码修改
	 * 
	 * @param view
	 */
	public void updatePassword(View view) {
		Intent intent = new Intent(this,TheMainWebviewActivity.class);
		 // The user name is appended directly to the password URL, so an empty stored name yields
		 // the bare base URL.
		 String tel=((MyApplication) getApplication()).getUserName();
		intent.putExtra("url", NetConstant.UPDATE_PASSWORD_URL+tel);
		intent.putExtra("title", "修改密码");
		startActivity(intent);
	}
	
	/** 清除缓存*/
	public void qkanghuancsj(View v){
		new AlertDialog.Builder(this)  
        .setTitle("提示")  
        .setMessage("确定清空缓存？")  
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            
            public void onClick(DialogInterface dialog, int which) {  
            	// The cache is cleared first and the size is read afterwards, so the label shows
            	// what remains rather than the old total.
            	DataCleanManager.clearAllCache(MyApplication.applicationContext);  
            	try {
        			huancddaxiao.setText(DataCleanManager.getTotalCacheSize(MyApplication.applicationContext));
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
            	
            }  
        })  
        .setNegativeButton("取消", null)  
        .show(); 
	}

	/**
	 * 安全退出 手机里的信息删除干净 跳出到登陆页面
	 */
	public void outLogin(View v) {
		try {

			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您确定要退出云店吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 登出 清除本地密码 token 和users
									DataCleanManager
											.cleanSharedPreference(SettingActivity.this);
									DataCleanManager
											.cleanDatabasesthe_user(SettingActivity.this);

									MyApplication.getInstance().setUserName("");
									MyApplication.getInstance().setPassword("");
									MyApplication.getInstance().logout(true,
											null);

									Intent intent = new Intent();
									// FLAG_ACTIVITY_CLEAR_TOP removes the activities above
									// LoginBfActivity if it is already in the task; finish() then
									// closes this screen so back does not return to the settings.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.setClass(SettingActivity.this,
											LoginBfActivity.class);
									startActivity(intent);
									finish();
								}
							}).setNegativeButton("取消", null).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// The progress message is closed on every response, whether it succeeded or failed.
		toCloseProgressMsg();
		// ErrNo 0 marks success; any other value shows the server's Errmsg as a short toast.
		if (object.soapResult.ErrNo == 0) {
			final VersionCheckForAndroidResp resp = (VersionCheckForAndroidResp) object;
			// Only a strictly higher server version code opens an update dialog; an equal or lower
			// code shows the up-to-date toast.
			if (resp.versionCode > AndroidUtils
					.getCurrentAppVersionCode(this)) {
				// When isForce is 1 the dialog has only an update button and setCancelable(false),
				// so neither back nor a touch outside dismisses it; any other value adds a cancel
				// button.
				if (resp.isForce == 1) {
					String versionName = resp.versionCode + "";
					StringBuffer sb = new StringBuffer(versionName);
					// These edits turn the digit string into a dotted name: the characters at
					// index 1 and 3 become dots and the one at index 5 is dropped, so 102030
					// becomes 1.2.3. A code with fewer than six digits throws
					// StringIndexOutOfBoundsException at deleteCharAt(5).
					sb.deleteCharAt(1);
					sb.insert(1, ".");
					sb.deleteCharAt(3);
					sb.insert(3, ".");
					sb.deleteCharAt(5);
					sb.insert(5, "");

					String versionName2 = sb.toString();
					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage("检测到新版本  " + versionName2)
							.setPositiveButton("更新",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											DialogUtils.setDialogAllowCancel(
													dialog, false);
											AndroidUtils.download(mContext,
													resp.newVersionURL);
										}
									}).setCancelable(false).show();
				} else {
					// This uses the same formatting as the forced branch, so 102030 is shown as
					// 1.2.3.
					String versionName = resp.versionCode + "";
					StringBuffer sb = new StringBuffer(versionName);
					sb.deleteCharAt(1);
					sb.insert(1, ".");
					sb.deleteCharAt(3);
					sb.insert(3, ".");
					sb.deleteCharAt(5);
					sb.insert(5, "");
					String versionName2 = sb.toString();
					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage("检测到新版本  " + versionName2)
							.setPositiveButton("更新",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The update is optional: the download starts only
											// when the user taps update, and cancel just closes
											// the dialog.
											AndroidUtils.download(mContext,
													resp.newVersionURL);
										}
									}).setCancelable(false)
							.setNegativeButton("取消", null).show();
				}

			} else {
				showToastShort("已是最新版本");
			}
		} else {
			showToastShort(object.soapResult.Errmsg);

		}
	}
}
