/*
 * Shows one user's profile and lets the viewer call, message or open that user's shop. onCreate
 * reads the username extra, binds the views, then load_data shows a progress dialog and posts the
 * username to the GetUserDetialInfo endpoint through HttpClientDao. Every callback outcome becomes
 * a message to mHandler: what 0 carries the response stream, which XMLDao parses into userInfo
 * before init_data fills the page, while -1 only closes the dialog. init_data sets the texts and
 * the head image, adds up to three linked product thumbnails, and reveals the shop button when a
 * shop URL exists.
 */
package com.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.network.NetConstant;
import com.user.bean.UserInfo;
import com.user.dao.HttpClientDao;
import com.user.dao.IHttpRequestCallback;
import com.user.dao.ProgressDao;
import com.user.dao.XMLDao;
import com.user.util.MyUtils;
import com.welnemex.android.img.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详情界面
 *
 */
public class UserInfoActivity extends Activity {
	/**
	 * Taken from the "username" extra; used as the request's userName, as the fallback display
	 * name and as both chat extras.
	 */
	private String username;
	private String usernick;
	private ImageView mImage_head;// 用户头像
	private TextView tv_userName;// 用户名字
	private TextView tv_shopNumber;// 云店号
	private TextView tv_userAddress;// 用户地址
	private TextView tv_userShop;// 店铺描述
	private TextView tv_userTel;// 联系电话
	private LinearLayout showProduct_layout;// 显示用户上传的图片
	/**
	 * Starts as a fresh UserInfo and is replaced by the parsed result in mHandler, so btn_goShop
	 * tapped before loading ends sees the initial instance.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Shown in load_data and dismissed in mHandler for every message, on success and failure
	 * alike.
	 */
	private ProgressDao proDao;
	private LinearLayout inearLayouttvus;// 拨打电话

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		MyUtils.checkStrictMode(true);
		setContentView(R.layout.userinfo_layout);
		// init must run first because load_data reads proDao and username, which init sets.
		init();
		load_data();
	}

	private void init() {
		proDao = new ProgressDao(this);
		username = getIntent().getStringExtra("username");
		usernick = getIntent().getStringExtra("usernick");
		mImage_head = (ImageView) findViewById(R.id.image_head);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_shopNumber = (TextView) findViewById(R.id.tv_shopNumber);
		tv_userAddress = (TextView) findViewById(R.id.tv_userAddress);
		tv_userShop = (TextView) findViewById(R.id.tv_userShop);
		tv_userTel = (TextView) findViewById(R.id.tv_userTel);
		inearLayouttvus = (LinearLayout) findViewById(R.id.inearLayouttvus);

		inearLayouttvus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The number is read from the text view as displayed, so an empty field gives
					// the URI "tel:". Any exception from starting the call, such as a missing call
					// permission, is shown as a toast.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + tv_userTel.getText().toString()));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(UserInfoActivity.this, e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			}
		});

		showProduct_layout = (LinearLayout) findViewById(R.id.showProduct_layout);
	}

	private void init_data() {
		// The nickname wins when it is non-empty; otherwise the username extra is shown.
		if (!TextUtils.isEmpty(userInfo.getNickName())) {
			tv_userName.setText(userInfo.getNickName());
		} else {
			tv_userName.setText(username);
		}
		// The label is set only for a positive number: "1024" gives "云店号：1024", while "0" leaves
		// the layout text. A non-numeric value makes Long.valueOf throw NumberFormatException,
		// which is not caught here.
		if (!TextUtils.isEmpty(userInfo.getShopNumber())
				&& Long.valueOf(userInfo.getShopNumber()) > 0) {
			tv_shopNumber.setText("云店号：" + userInfo.getShopNumber());
		}
		tv_userAddress.setText(userInfo.getAddress());
		tv_userShop.setText(userInfo.getShopNotice());
		tv_userTel.setText(userInfo.getTel());
		// 加载用户头像

		if (!TextUtils.isEmpty(userInfo.getUserCard())) {
			try {
				// Loaded at 60 by 60. A failure is only printed, so the rest of the page still
				// fills.
				ImageUtils.displayImage(userInfo.getUserCard(), mImage_head, 60,
						60);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 加载用户上传图片,并附上链接
		List<String> IconList = userInfo.getIconList();
		List<String> urlList = userInfo.getUrlList();
		// Icons and link URLs are paired by index inside createProductImage.
		createProductImage(showProduct_layout, IconList, urlList);

		// 判断是否有店铺
		if (!TextUtils.isEmpty(userInfo.getShopUrl())) {
			findViewById(R.id.btn_goShop).setVisibility(View.VISIBLE);
		}

	}

	// 返回
	public void back(View view) {
		finish();
	}

	// 发送消息
	public void btn_sendMsg(View view) {
		startActivity(new Intent(this, ChatActivity.class).putExtra("userId",
				username).putExtra("username", username));
	}

	public void btn_goShop(View view) {
		if (!TextUtils.isEmpty(userInfo.getShopUrl())) {
			Intent intent = new Intent(this, TheMainWebviewActivity.class);
			intent.putExtra("url", userInfo.getShopUrl());
			intent.putExtra("title", "店铺商品");
			startActivity(intent);
		}else{
			Toast.makeText(this, "没找到店铺", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 显示用户商品图片
	 * 
	 * @param layout
	 * @param imageUrlList
	 * @param urlList
	 */
	private void createProductImage(LinearLayout layout,
			List<String> imageUrlList, List<String> urlList) {
		// A null or empty icon list adds a single placeholder text instead of images.
		if (imageUrlList != null && imageUrlList.size() > 0) {
			if (imageUrlList != null) {
				for (int i = 0; i < imageUrlList.size(); i++) {
					// Breaking once i exceeds 2 keeps indices 0, 1 and 2, so a list of five yields
					// three images.
					if (i > 2)
						break;
					ImageView iv = new ImageView(this);
					// LayoutParams sizes are raw pixels: a 160 by 160 square with 10 px of left
					// padding.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(160, 160);
					iv.setPadding(10, 0, 0, 0);
					iv.setLayoutParams(params);
					try {
						// init_data runs inside mHandler, so each image is downloaded and decoded
						// on that thread while the page is built.
						URL url = new URL(imageUrlList.get(i));
						InputStream in = url.openStream();
						try {
							iv.setImageBitmap(BitmapFactory.decodeStream(in));
						} finally {
							// Closing in finally frees the stream even if decoding fails.
							// decodeStream returns null for undecodable data, leaving the view
							// blank.
							in.close();
						}
						// A click link exists only for an index that urlList covers: three icons
						// and one URL make only the first clickable.
						if (urlList != null && urlList.size() > i) {
							img_click(iv, urlList.get(i));
						}
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println(e.getMessage());
					}
					// After an IOException, including a malformed URL, the empty view is still
					// added and gets no listener.
					layout.addView(iv);
				}
			}
		} else {
			TextView tv = new TextView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tv.setPadding(10, 0, 0, 0);
			tv.setLayoutParams(params);
			tv.setText("暂时没有商品");
			layout.addView(tv);
		}
	}

	/**
	 * 点击图片,跳转链接
	 * 
	 * @param image
	 * @param url
	 */
	private void img_click(ImageView image, final String url) {
		// The URL is captured per image, so each thumbnail opens its own page.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						TheMainWebviewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "店铺商品");
				startActivity(intent);
			}
		});
	}

	/**
	 * Each call shows the dialog and sends a new request. The layout is not cleared, so a second
	 * successful load appends another set of thumbnails.
	 */
	public void load_data() {
		proDao.show();
		String soapUrl = NetConstant.URL + "/GetUserDetialInfo";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", username);

		// The three failure callbacks all send what -1; onComplete hands the raw stream over as
		// msg.obj.
		HttpClientDao.httpRequest_sync_post(soapUrl, map,
				new IHttpRequestCallback() {

					@Override
					public void onFailt(String msg) {
						System.out.println("onFialt:" + msg);
						mHandler.obtainMessage(-1).sendToTarget();

					}

					@Override
					public void onException(Exception e) {
						System.out.println("onException:" + e.getMessage());
						mHandler.obtainMessage(-1).sendToTarget();
					}

					@Override
					public void onError(String msg) {
						System.out.println("onError:" + msg);
						mHandler.obtainMessage(-1).sendToTarget();
					}

					@Override
					public void onComplete(InputStream is) {
						mHandler.obtainMessage(0, is).sendToTarget();
						System.out.println("请求发送成功");
					}
				});
	}

	/**
	 * Built during field initialisation with the no-argument constructor, so it handles messages
	 * on the looper of the thread that creates the activity. Dismissing first closes the dialog
	 * for any outcome.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			proDao.dismiss();
			switch (msg.what) {
			case 0:
				InputStream is = (InputStream) msg.obj;
				// Parsing happens here, not in the callback, and the result is logged as JSON
				// before the views are filled.
				userInfo = XMLDao.parserUserInfo(is);
				System.out.println(new Gson().toJson(userInfo));
				init_data();
				break;
			default:
				break;
			}
		}
	};
}
