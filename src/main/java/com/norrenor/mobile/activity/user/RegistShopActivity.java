/*
 * Last registration step. It collects shop name, email, category and a logo photo, then sends the
 * full AddUserInfo for registration. On create it asks the server for categories, and their reply
 * fills the spinner. requestResult tells replies apart by msgType: "Regis" for registration,
 * "GetStoreCate" for categories, and anything else is taken as the login reply. A successful
 * registration posts handler message 7, which logs in with the new phone and hashed password. A
 * successful login saves the user locally, sets the global store and user IDs, and opens
 * MainActivity.
 */
package com.norrenor.mobile.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.activity.ActivitiesManager;
import com.norrenor.mobile.activity.CameraActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.entity.ShopCate;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetStoreCateResp;
import com.norrenor.mobile.soap.respone.LoginResp;
import com.norrenor.mobile.soap.respone.RegistResp;
import com.norrenor.mobile.until.Base64Img;
import com.norrenor.mobile.until.SharedPrefUtil;
import com.norrenor.mobile.until.StringUtils;
import com.norrenor.mobile.until.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:资料补全页面
 * 
 */
public class RegistShopActivity extends CameraActivity {
	private EditText mWx;
	private EditText mEmail;
	private ImageView mBtn_add_house_pic;
	@ViewInject(R.id.weizhi)
	private TextView mWeizhi;
	/**
	 * Starts as a bare time-based name and becomes a full path under Constants.IMAGE_ADDRESS when
	 * the camera is used.
	 */
	private String imageName;
	/**
	 * Created on the first showOutMenu call and reused afterwards.
	 */
	private PopupWindow window = null;
	private LocationManager locationManager;
	private String X, Y;
	private Spinner shopType;
	private AddUserInfo info;
	private EditText mShopName;
	private ProgressDialog pd;
	private ArrayAdapter<String> mAdapter;
	private List<String> cateList;
	private boolean progressShow;
	private ArrayList<ShopCate> shopCateList;
	/**
	 * The device fields are filled in rightOclick before registration is sent, and message 7 reads
	 * them, so they are set by the time login runs.
	 */
	private String android_id;
	private String phoneName;
	private String model;
	private String tel;
	private String version;
	private int i = 0;
	/**
	 * Message 7 is posted after a successful registration, so login runs on a later turn of the
	 * message loop rather than inside requestResult.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				mNetControl.sendLogin(info.PhoneNumber, info.UserPWD, android_id, phoneName, model, tel, version,null);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		imageName = Tools.getCurrentTime() + ".jpg";
		Intent intent = getIntent();
		if (intent != null) {
			info = (AddUserInfo) intent.getSerializableExtra("AddUserInfo");
		}
		// The spinner stays empty until the category reply arrives and initSprinner runs.
		mNetControl.sendGetStoreCate();
	}
	
	@Override
	public void rightOclick(View v) {
		if (StringUtils.isNull(mShopName.getText().toString().trim())) {
			showToastShort("店铺名称不能为空");
		} else if (mShopName.getText().toString().trim().length() > 10) {
			showToastShort("店铺名称须在10个字以内");
		} else {
			// The shop name is written before the email check, so it stays on info even if the
			// email is rejected.
			info.ShopName = mShopName.getText().toString().trim();
		if (!StringUtils.checkEmail(mEmail.getText().toString().trim())) {
			showToastShort("请填写正确的邮箱地址");
		} else {
			info.Email = mEmail.getText().toString().trim();
			// storeCate is written only by the spinner listener, so it stays empty when the
			// category request failed.
			if (StringUtils.isNull(info.storeCate)) {
				showToastShort("请选择店铺类型");	
			}else{
				// 获取手机ID,手机型号,手机号和版本号
				android_id = Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID);
				// phoneName and model both hold Build.MODEL.
				phoneName = android.os.Build.MODEL;
				model = android.os.Build.MODEL; // 手机型号
				TelephonyManager tm = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				// May be null or empty when the SIM does not expose its number.
				tel = tm.getLine1Number();// 手机号
				try {
					PackageManager manager = this.getPackageManager();
					// This local PackageInfo named info hides the AddUserInfo field only inside
					// the try block; sendRegistResp below uses the field.
					PackageInfo info = manager.getPackageInfo(
							this.getPackageName(), 0);
					 version = info.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					// If the lookup fails, version keeps its earlier value, which is null on the
					// first attempt.
					e.printStackTrace();
				}
				// The dialog is closed in requestResult when the "Regis" reply arrives.
				toShowProgressMsg("正在提交数据");
				mNetControl.sendRegistResp(info);
			}
		}
		}
	}
	/**
	 * cateList holds names in the same order as shopCateList, so a spinner position maps straight
	 * to a category. With categories at ids 3 and 5, choosing position 1 sets storeCate to 5.
	 */
	private void initSprinner(ArrayList<ShopCate> shopCateLists) {
		shopCateList = shopCateLists;
		cateList = new ArrayList<String>();
		for (ShopCate cateInfo : shopCateList) {
			cateList.add(cateInfo.name);
		}
		mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cateList);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shopType.setAdapter(mAdapter);

		shopType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				info.storeCate = shopCateList.get(position).id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	@Override
	public void requestResult(AResponseMsg object) {

		if ("Regis".equals(object.msgType)) {
			toCloseProgressMsg();
			if (object.soapResult.ErrNo == 0) {
				RegistResp resp = (RegistResp) object;
				// The server's success message is shown, then a second dialog covers the automatic
				// login.
				showToastShort(resp.soapResult.Errmsg);
				toShowProgressMsg("正在登陆");
				handler.sendEmptyMessage(7);
			} else {
				// On failure the dialog is already closed above, no message is shown, and the user
				// stays on the form.
				toCloseProgressMsg();
			}
		} else if ("GetStoreCate".equals(object.msgType)) {
			// A failed category reply is ignored, which leaves the spinner empty and blocks
			// submission.
			if (object.soapResult.ErrNo == 0) {
				GetStoreCateResp resp = (GetStoreCateResp) object;
				initSprinner(resp.shopCateList);
			}
		}  else {
			// Every other msgType is treated as the login reply started by message 7.
			toCloseProgressMsg();
			if (object.soapResult.ErrNo == 0) {
				LoginResp resp = (LoginResp) object;
				if (resp.userInfo != null) {
					// The saved user record is filled from the registration data: email,
					// coordinates, category, phone as user name and hashed password. It is then
					// stored in the local database, and its IDs are put into Constants.
					resp.userInfo.email = info.Email;

					resp.userInfo.X_Point = info.X_Point;

					resp.userInfo.Y_Point = info.Y_Point;

					resp.userInfo.storeCate = info.storeCate;
					resp.userInfo.userName = info.PhoneNumber;
					resp.userInfo.password = info.UserPWD;
					BaseDbMg.getInstance().getUserSql()
							.saveOrUpdate(resp.userInfo);
					Constants.storeID = resp.userInfo.StoreID;
					Constants.userID = resp.userInfo.UserID;
				}
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				ActivitiesManager.getActivitiesManager().clean();
			} else {
				// Registration has already succeeded here, so only login failed; the user is sent
				// to LoginActivity with a network message.
				Intent mIntent = new Intent(this, LoginActivity.class);
				startActivity(mIntent);
				Toast.makeText(this, "网络出错,请您检查网络", Toast.LENGTH_LONG).show();
				ActivitiesManager.getActivitiesManager().clean();
			}

		}
	}
	
	/**
	 * One listener serves the logo area and the three popup buttons, told apart by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.house_pic:
				showOutMenu();
				break;
			case R.id.btn_connel:
				// window is non-null here because the popup buttons exist only after showOutMenu
				// has created it.
				window.dismiss();
				break;
			case R.id.btn_photo:
				window.dismiss();
				imageName = Constants.IMAGE_ADDRESS + Tools.getCurrentTime()
						+ ".jpg";
				startCmaera(imageName);
				break;
			case R.id.btn_select_picture:
				window.dismiss();
				choiceCmaera();
				break;
			default:
				break;
			}
		}
	};
	
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.regist_shop_title);
		mRightBt = titleLayout.createRightBtn(R.string.over);
		findViewById(R.id.house_pic).setOnClickListener(mOnClickListener);
		mBtn_add_house_pic = (ImageView) findViewById(R.id.btn_add_house_pic);
		mBtn_add_house_pic.setImageResource(R.drawable.default_img);
		mShopName = (EditText) findViewById(R.id.shop_name);
		mWx = (EditText) findViewById(R.id.weixin_id);
		mEmail = (EditText) findViewById(R.id.email);
		shopType = (Spinner) findViewById(R.id.shopType);
		mWeizhi.setText(SharedPrefUtil.getInstance().getPfString("city"));

	}

	public void onGetAddress(View v) {
		toShowProgressMsg("正在定位");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_shop_add;
	}

	private void showOutMenu() {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = layoutInflater.inflate(R.layout.popmenu, null);
		popView.findViewById(R.id.btn_select_picture).setOnClickListener(
				mOnClickListener);
		popView.findViewById(R.id.btn_photo).setOnClickListener(
				mOnClickListener);
		popView.findViewById(R.id.btn_connel).setOnClickListener(
				mOnClickListener);
		if (window == null) {
			window = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			// A background drawable lets outside touches and back dismiss the focusable popup on
			// older platform versions.
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		window.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM, 0,
				0);
	}

	@Override
	public void initialize() {

	}

	@Override
	public void cemareResult(Bitmap photo) {
		info.ShopLogo = Base64Img.convertIconToString(photo);
		mBtn_add_house_pic.setImageBitmap(photo);
	}
}
