/*
 * Runs a two-stage login. The form is checked first, and the lower-case MD5 of the password is
 * sent to the app server along with device details. A successful "Login" reply saves the user and
 * starts the chat SDK login with the same user name and hash. Both chat success and chat failure
 * post message 7 to the handler, which opens the main screen and closes this screen and the
 * pre-login screen. A chat failure also asks the server to register the chat account, and that
 * reply retries the chat login once. On creation, a tapped notification's extras are stored and
 * may be opened directly.
 */
package com.norrenor.mobile.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.talk.utils.CommonUtils;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.LoginResp;
import com.norrenor.mobile.until.StringUtils;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.update.DataCleanManager;
import com.user.msg.MessageSQLiteOpenHelper;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * The chat login callbacks act only while this is true. Cancelling the progress dialog sets it
	 * to false, so results that arrive later are ignored.
	 */
	private boolean progressShow;
	private EditText mUserName;
	private EditText mPassword;
	@ViewInject(R.id.resetpwd_cb)
	private CheckBox mResetpwdcb;
	private TextView mForgetPs;//在此登录界面直接点击"忘记密码"跳到手机找回密码界面

	private String app_version;
	private String phone_NO;
	private String phone_brand;
	private String phone_sim_number;

	/**
	 * Counts chat logins retried after an "AddUserIM" reply. Only the first such reply, when the
	 * count is 0, triggers one.
	 */
	int addUserIMLogins = 0;

	/**
	 * Loaded from the local database on creation and may be null when no user is stored. The same
	 * object carries the hashed password into the server request.
	 */
	private UserInfo userInfo;
	
	// 重新登录IM的次数
	private int reLoginIMCount = 0;
	// 最大重新登录IM的次数
	public final int MAX_RELOGINCOUNT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();

		userInfo = BaseDbMg.getInstance().getUserSql().query();	
			
		
		/**
		 * 这个方法是处理当我们的应用没有完全关闭情况下，点击手机的通知注册消息时，根据注册的url,titile,context,time进行页面的跳转
		 * 
		 */
		addNotificationMsg();
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_login;
	}

	private void initTitle() {
		titleLayout.createTitleTextView(R.string.login_title);
		mRightBt = titleLayout.createRightBtn(R.string.login_sure);
		mForgetPs = (TextView) findViewById(R.id.forgetpssword);
		mForgetPs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mForgetPs.getPaint().setAntiAlias(true);//抗锯齿 
		mUserName = (EditText) findViewById(R.id.userName);
		mPassword = (EditText) findViewById(R.id.password);
		
		// Checking the box shows the password as plain text and unchecking masks it again. Both
		// settings keep TYPE_CLASS_TEXT, so the field stays a text field.
		mResetpwdcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		
		// Opens the password recovery page in the in-app web view.
		mForgetPs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(LoginActivity.this, TheMainWebviewActivity.class);
				mIntent.putExtra("url",NetConstant.FIND_PASSWORD_URL);// 忘记密码地址
				mIntent.putExtra("title","忘记密码");// 忘记密码标题
				startActivity(mIntent);
				
			}
		});
	}

	/**
	 * Validates the form, hashes the password, gathers device details and sends the server login.
	 * The chat login starts only after requestResult sees a successful "Login" reply.
	 */
	@Override
	public void rightOclick(View v) {
	
		if(StringUtils.isNull(mUserName.getText().toString())){
			Toast.makeText(LoginActivity.this, "请填写正确的用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		// Passwords must be 6 to 16 characters long: "abc12" (5 characters) and any 17-character
		// entry are both rejected before any request is sent.
		if(StringUtils.isNull(mPassword.getText().toString())||mPassword.getText().toString().length()<6||mPassword.getText().toString().length()>16){
			Toast.makeText(LoginActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		toShowProgressMsg("正在登陆");
		
		// When a different user name is typed, the previous user's shared preferences and
		// databases are cleared. Any exception here is swallowed, so the login still goes ahead.
		try
		{
			if(!userInfo.userName.equals(mUserName.getText().toString())){
				DataCleanManager.cleanSharedPreference(this);
				DataCleanManager.cleanDatabases(this);
				}
		}
		catch (Exception e)
		{
		}
		
		String md5Password = MD5Tools.toMD5(mPassword.getText().toString());
		
		if(userInfo==null){
			userInfo=BaseDbMg.getInstance().getUserSql().query();
		}

		 
		try {
			// The brand is the model and OS release joined by "/", and the device number is the
			// ANDROID_ID. If either read fails, the previous values stay.
			phone_brand = android.os.Build.MODEL+"/"+android.os.Build.VERSION.RELEASE;
			phone_NO = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
			} catch (Exception e) {}
		
		// The SIM line number becomes "-" when it is empty or when reading it throws, which
		// includes a null result failing at equals.
		try {
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

			phone_sim_number = tm.getLine1Number();
			if(phone_sim_number.equals("")){
				phone_sim_number="-";
			}
		}catch (Exception e) {
			phone_sim_number="-";
		}
		
		
		// 获取应用版本信息
				try {
					// If the package cannot be found, app_version keeps its earlier value, which
					// is null on the first attempt.
					PackageManager manager = getPackageManager();
					PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
					app_version = info.versionName;

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
		
		
		//这里的存储用户的密码为小写的MD5格式
		userInfo.password = md5Password.toLowerCase();
		// The stored user gets the typed name and the lower-case hash before the request, and that
		// same userInfo object is passed along with it.
		userInfo.userName = mUserName.getText().toString() ;
		mNetControl.sendLogin(userInfo.userName, md5Password.toLowerCase(), device_token, phone_brand, phone_NO, phone_sim_number, app_version, userInfo);
	}
	
	public void forgetPs(View v){
		
	}
	
	/**
	 * Routes server replies by msgType. Only "Login" and "AddUserIM" replies are handled here;
	 * other types fall through untouched.
	 */
	@Override
	public void requestResult(AResponseMsg object) {
		if ("Login".equals(object.msgType)) {
			// On success, a returned user is saved, and its store and user IDs are copied into
			// Constants before the chat login starts. On failure, the progress message is closed
			// and the server's Errmsg is shown.
			if (object.soapResult.ErrNo == 0) {              // 如果返回ErrNo 为零 
				LoginResp resp = (LoginResp) object;
				if (resp.userInfo != null) {          
					BaseDbMg.getInstance().getUserSql().saveOrUpdate(resp.userInfo);
					  Constants.storeID = resp.userInfo.StoreID ;
	                    Constants.userID  = resp.userInfo.UserID ;
				}
				
				
				login();                                 //就执行此方法
			}else{
				toCloseProgressMsg();
				Toast.makeText(LoginActivity.this, object.soapResult.Errmsg, Toast.LENGTH_SHORT).show();
			}
		}
		
		// IM 账号注册成功后只重新登录一次环信
		if ("AddUserIM".equals(object.msgType)) {
			// A successful chat account registration retries the chat login, but only for the
			// first such reply; later replies change nothing.
			if (object.soapResult.ErrNo == 0) { 
				
					if(addUserIMLogins==0){
					  login();
			           addUserIMLogins++;	
				}
				 
			}
			else{
				
				showToastShort(object.soapResult.Errmsg);
			}
			
		}
		
		
	
	}

	
	/**
	 * The handler is created on the UI thread, so message 7 sent from the chat callbacks is
	 * handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			if (msg.what == 7) {
				toCloseProgressMsg();
				Intent mIntent = new Intent();
				mIntent.setClass(LoginActivity.this, MainActivity.class);
				// If MainActivity is already in the task, the activities above it are closed
				// rather than stacked under a new copy.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
				// The pre-login screen is finished through its static reference. When that screen
				// is already gone, the reference is null and the exception is caught.
				try {
					LoginBfActivity.ActivityA.finish();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				finish();
			}
		};
	};


	private ProgressDialog pd; 


	/**
	 * Logs into the chat SDK with the trimmed user name and the same lower-case MD5 hash that was
	 * sent to the server, so both logins share one password.
	 */
	public void login() {

		 if (!CommonUtils.isNetWorkConnected(LoginActivity.this)) {
				Toast.makeText(LoginActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
				return;
			}
			String username = mUserName.getText().toString().trim();
			// 与服务器登录用同一个密码，不去空格
			//改原来为小写密码， 直接登陆
			final String password = MD5Tools.toMD5(mPassword.getText().toString()).toLowerCase();
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
				
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			progressShow = true;
			final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});

			// 调用sdk登陆方法登陆聊天服务器  
			EMChatManager.getInstance().login(username, password, new EMCallBack() {

				@Override
				public void onSuccess() {
					// On success, the name and hash are kept in MyApplication, and groups and
					// conversations are loaded. Message 7 then moves on to the main screen even if
					// that loading throws.
					if(progressShow){
					// 登陆成功，保存用户名密码
					MyApplication.getInstance().setUserName(username);
					MyApplication.getInstance().setPassword(password);
						
					try {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						EMGroupManager.getInstance().getGroupsFromServer();
					} catch(Exception e) {
						e.printStackTrace();
					}
					 
						handler.sendEmptyMessage(7);
					}
					
				}
 
			@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(final int code, final String message) {
					// An error about capital letters only shows a toast. Any other error asks the
					// server to register the chat account and still moves on to the main screen
					// through message 7.
					if(progressShow){
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							
							if(message.indexOf("not support the capital letters")!=-1){
								Toast.makeText(getApplicationContext(), "用户名不支持大写字母", Toast.LENGTH_SHORT).show();
								
							}
							else{
								
								// With MAX_RELOGINCOUNT at 2, the first failure (count 0, 0+1<2)
								// sends an empty password, and the second (1+1>=2) sends the
								// stored hash. The count rises after each failure.
								String userpwd ="";
								
								//登录失败次数(含这一次)达到上限时,把密码重置到环信
								if(reLoginIMCount + 1>=MAX_RELOGINCOUNT){
									userpwd= userInfo.password ;
								}
								
								mNetControl.sendAddUserIMRsep(username,userpwd);
								handler.sendEmptyMessage(7);
								reLoginIMCount++;
							}
						}
					});
				}
				}
			});
	}

	/**
	 * When url, title, content and time are all present, the message is stored. If the stored user
	 * has a StoreID, it is stored with the flag true, opened in the web view, and this screen
	 * finishes. Otherwise it is stored with the flag false and the login screen stays.
	 */
	private void addNotificationMsg() {
		MessageSQLiteOpenHelper helper = new MessageSQLiteOpenHelper(LoginActivity.this);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String time = intent.getStringExtra("time");

		// If any of the four extras is missing, nothing is stored and nothing opens.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(time)) {
			
		} else {

			if( userInfo != null && userInfo.StoreID!=null){

				com.user.msg.Message msg = new com.user.msg.Message(title, content, url, time, true);
				helper.add(msg);
				

				Intent msgintent = new Intent(LoginActivity.this,com.norrenor.mobile.activity.TheMainWebviewActivity.class);
				msgintent.putExtra("url", url);
				msgintent.putExtra("title", title);
				startActivity(msgintent);
				
				finish();
				
			}
			else{
				com.user.msg.Message msg = new com.user.msg.Message(title, content, url, time, false);
				helper.add(msg);
			
			}
			
		}

	}


}
