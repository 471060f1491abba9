/*
 * Home launcher screen. It keeps a list of LauncherItem tiles, three built in and the rest from
 * the server, splits them into pages of PAGE_SIZE, and shows each page as a two-column DragGrid
 * inside a ScrollLayout with page dots and left/right buttons. onCreate stores the saved user in
 * Constants, builds the tiles, and requests friends and the module list; requestResult appends the
 * returned modules and rebuilds the pages through CleanItems. It also watches the accelerometer,
 * where a shake pattern rebuilds the pages. Back must be pressed twice to exit, and chat-server
 * login falls back to an AddUserIM request when it fails.
 */
package com.norrenor.mobile.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.controller.HXSDKHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.MyHXSDKHelper;
import com.norrenor.mobile.activity.BaseActivity;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.myshop.MyShopActivity;
import com.norrenor.mobile.activity.talk.activity.MenuActivity;
import com.norrenor.mobile.activity.talk.utils.CommonUtils;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.activity.user.SettingActivity;
import com.norrenor.mobile.adpter.lanuche.Configure;
import com.norrenor.mobile.adpter.lanuche.DateAdapter;
import com.norrenor.mobile.adpter.lanuche.DragGrid;
import com.norrenor.mobile.adpter.lanuche.ScrollLayout;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.LauncherItem;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetModuleListResp;
import com.norrenor.mobile.until.FileUtils;
import com.update.UpdateManager;
import com.user.MyEMConnectionListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	private ArrayList<DragGrid> gridviews = new ArrayList<DragGrid>();
	/**
	 * One tile list per page; lists.get(i) backs the grid on page i and is replaced each time
	 * initData runs.
	 */
	private ArrayList<ArrayList<LauncherItem>> lists = new ArrayList<ArrayList<LauncherItem>>();
	/**
	 * All tiles in display order, built-in ones first; initData slices this into lists.
	 */
	private ArrayList<LauncherItem> lstDate;
	private DragGrid gridView;
	private LinearLayout linear;
	
	private RelativeLayout relate;
	private Animation up;
	private Animation down;
	private TranslateAnimation right;
	private TranslateAnimation left;
	boolean isClean = false;
	/**
	 * Counts alternating up/down acceleration spikes; at 10 the pages are rebuilt.
	 */
	int rockCount = 0;
	private ScrollLayout lst_views;
	private LinearLayout.LayoutParams param;
	private ImageView runImage;
	public static final String TYPE = "android";
	private int startY;
	private int screenHeight;
	private int currentPage = 0;
	private int scrollLength;
	private LinearLayout mImgPage;
	private SensorEventListener sensorListener;
	private Vibrator vibrator;
	private SensorManager sensorManager;

	/**
	 * True means the next back press only warns; a timer sets it back to true 2000 ms after the
	 * warning.
	 */
	private boolean isEixt = true;
	private MyEMConnectionListener connectionListener;
	@ViewInject(R.id.left_bt)
	private Button mLeftBt;
	@ViewInject(R.id.right_bt)
	private Button mRight;
	/**
	 * Counts logins retried after a successful AddUserIM, so only the first success leads to
	 * another login.
	 */
	private int addUserIMLogins = 0;
	/**
	 * Cleared when the progress dialog is cancelled, after which login callbacks return without
	 * acting.
	 */
	private boolean progressShow;

	/**
	 * Read from the database in onCreate and used later by login, toMessage and the update check.
	 */
	public static UserInfo userInfo;
	boolean isTip = true;
	boolean jiancgs = true;
	/**
	 * Tiles per page; with two columns this is three rows.
	 */
	public static final int PAGE_SIZE = 6;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Without a network the user is logged out and sent to LoginBfActivity with CLEAR_TOP,
			// and this screen finishes.
			if (NetConstant.isNetworkConnected(getBaseContext())) {
				// initItem runs here before userInfo is read, so fxiaourl is still "" for the
				// distribution tile; init builds the first pages from that list.
				inittitle();
				initItem();
				init();
				FileUtils.initDir();
				userInfo = BaseDbMg.getInstance().getUserSql().query();
				// onPostResume closes this screen whenever storeID is null or empty.
				Constants.storeID = userInfo.StoreID;
				Constants.userID = userInfo.UserID;
				fxiaourl = NetConstant.ONR_BOND + userInfo.userName;
				// 移除掉原来的数据
				lstDate.clear();
				// 获得默认数据
				initItem();
				CleanItems();

				// The current version code is sent with the module-list request.
				String version = UpdateManager.getInstance(this)
						.getCurrentVersion().getCode();
				mNetControl.getFriends(MyApplication.getInstance()
						.getUserName());
				// The reply is handled in requestResult under "GetModulesList".
				mNetControl.sendGetModuleList(userInfo.userName,
						userInfo.password, "D", version, TYPE);
			} else {
				Toast.makeText(getApplicationContext(), "网络出错,请您检查网络",
						Toast.LENGTH_SHORT).show();
				MyApplication.getInstance().logout(true, null);

				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, LoginBfActivity.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the activity stays open with whatever
			// state was built so far.
			e.printStackTrace();
		}
		
		try {
			// If the "sji" extra is absent, equals is called on null and the exception falls into
			// the empty catch, so the update check runs only when the extra matches.
			if (getIntent().getStringExtra("sji").equals("升级")) {
				UpdateManager mUpdateManager = UpdateManager.getInstance(this);
				mUpdateManager.checkVersion(userInfo.userName, 0);
			}
		} catch (Exception e) {
		}
		((MyHXSDKHelper) HXSDKHelper.getInstance()).Friends();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
	}

	private void inittitle() {
		titleLayout.setVisibility(View.GONE);
		connectionListener = new MyEMConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.launcher_main;
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// Replies are dispatched by msgType; a version-check reply is ignored.
		if ("VersionCheckForAndroid".equals(object.msgType)) {

		} else if ("AddUserIM".equals(object.msgType)) {
			if (object.soapResult.ErrNo == 0) {
				// After AddUserIM succeeds, login is retried once; a second success only shows a
				// toast, which stops a login, onError, AddUserIM cycle.
				if (addUserIMLogins == 0) {
					login();
					addUserIMLogins++;
				} else {
					showToastLong("网络出错，聊天功能不可用，请您重新登录！");
				}
			} else {
				showToastShort(object.soapResult.Errmsg);
			}
		} else if ("GetModulesList".equals(object.msgType)) {
			if (object.soapResult.ErrNo == 0) {
				GetModuleListResp resp = (GetModuleListResp) object;
				if (resp.modelList != null && resp.modelList.size() > 0) {
					// Each module opens in TheMainWebviewActivity with its Page_URL and is
					// appended after the built-in tiles; for example, 3 built-in tiles plus 4
					// modules give 7 tiles, which fill 2 pages of 6 and 1.
					for (LauncherItem info : resp.modelList) {
						info.jumpClass = TheMainWebviewActivity.class;
						System.out.println("动态模块url:" + info.Page_URL);
						lstDate.add(info);
					}
					// Pages are rebuilt only when at least one module arrived.
					CleanItems();
				}
			}
		}
	}

	@Override
	public void offline(String msgType) {
	}

	private void initItem() {
		lstDate = new ArrayList<LauncherItem>();
		LauncherItem info1 = new LauncherItem();
		info1.iocID = R.drawable.to_shop;
		info1.jumpClass = MyShopActivity.class;
		info1.title = "我的云店";
		lstDate.add(info1);

		LauncherItem info2 = new LauncherItem();
		info2.iocID = R.drawable.sale_goods;
		info2.jumpClass = TheMainWebviewActivity.class;
		info2.Page_URL = fxiaourl;
		info2.title = "分销管理";
		lstDate.add(info2);

		LauncherItem info4 = new LauncherItem();
		info4.iocID = R.drawable.chat2;
		info4.jumpClass = MenuActivity.class;
		info4.title = "我的云聊";
		lstDate.add(info4);
	}

	String fxiaourl="";
	public void init() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// 获取SensorManager对象
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 1代表加速传感器
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		relate = (RelativeLayout) findViewById(R.id.relate);
		lst_views = (ScrollLayout) this.findViewById(R.id.views);
		mImgPage = (LinearLayout) this.findViewById(R.id.img_page);
		Configure.init(this);

		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		param.gravity = Gravity.CENTER;
		param.topMargin = 15;
		param.rightMargin = 20;
		param.leftMargin = 20;
		// A non-null gridView means pages were built earlier, so the old page views are removed
		// before new ones are added.
		if (gridView != null) {
			lst_views.removeAllViews();
		}
		
		// The page listener records currentPage and shows the left button except on the first page
		// and the right button except on the last; with 2 pages, page 0 shows only the right
		// button and page 1 only the left.
		lst_views.setPageListener(new ScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				currentPage = page;
				if(currentPage>0)
				{
					mLeftBt.setVisibility(View.VISIBLE);
				}else
				{
					mLeftBt.setVisibility(View.GONE);
				}
				if(currentPage<(Configure.countPages-1))
				{
					mRight.setVisibility(View.VISIBLE);
				}else
				{
					mRight.setVisibility(View.GONE);
				}
				imgPage();

			}
		});

		// Must come before the loop, because it sets Configure.countPages and the lists that
		// addGridView reads.
		initData();
		
		for (int i = 0; i < Configure.countPages; i++) {
			lst_views.addView(addGridView(i));
		}
		relate.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				System.out.println("LongClick");
				return false;
			}
		});
		
		sensorListener = new SensorEventListener() {

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					// After 10 counted spikes (5 up-down pairs), the phone vibrates for 100 ms and
					// the pages are rebuilt; CleanItems sets isClean back to false.
					if (!isClean && rockCount >= 10) {
						isClean = true;
						rockCount = 0;
						vibrator.vibrate(100);
						CleanItems();
					} else {
						float newX = event.values[0];
						float newY = event.values[1];
						float newZ = event.values[2];

						// 向上摇晃
						if ((newX >= 18 || newY >= 20 || newZ >= 20)
								&& rockCount % 2 == 0) {
							rockCount++;
							return;
						}

						// 向下摇晃
						if ((newX <= -18 || newY <= -20 || newZ <= -20)
								&& rockCount % 2 == 1) {
							rockCount++;
							return;
						}
					}
				}
			}
		};
		// 注册
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		// Sets the initial button state with the same rule the page listener uses.
		if(currentPage>0)
		{
			mLeftBt.setVisibility(View.VISIBLE);
		}else
		{
			mLeftBt.setVisibility(View.GONE);
		}
		if(currentPage<(Configure.countPages-1))
		{
			mRight.setVisibility(View.VISIBLE);
		}else
		{
			mRight.setVisibility(View.GONE);
		}
	}

	// 给页标加上背景
	private void imgPage() {
		// The dots are rebuilt from scratch; the current page gets kd_point_unselect and every
		// other page gets kd_point_select.
		mImgPage.removeAllViews();
		for (int i = 0; i < Configure.countPages; i++) {
			ImageView iv = new ImageView(this);
			if (currentPage == i) {
				iv.setImageResource(R.drawable.kd_point_unselect);
			} else {
				iv.setImageResource(R.drawable.kd_point_select);
			}
			iv.setId(i);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.leftMargin = 10;
			mImgPage.addView(iv, lp1);
		}
	}

	/** 进入消息中心 */
	public void toMessage(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, TheMainWebviewActivity.class);
		mIntent.putExtra("url", userInfo.url);
		mIntent.putExtra("title", "消息中心");
		startActivity(mIntent);
	}

	/** 进入设置 */
	public void setting(View v) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, SettingActivity.class);
		startActivity(mIntent);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Closes the home screen whenever no store ID is set.
		if(Constants.storeID==null||"".equals(Constants.storeID))
		{
		finish();
		}
		
	}

	// 获得解析数据
	public void initData() {

		// 总页数
		Configure.countPages = (int) Math.ceil(lstDate.size() / (float) PAGE_SIZE);

		lists = new ArrayList<ArrayList<LauncherItem>>();
		for (int i = 0; i < Configure.countPages; i++) {
			lists.add(new ArrayList<LauncherItem>());
			// 将总的数据按页数添加进去
			for (int j = i * PAGE_SIZE; j < ((i + 1) * PAGE_SIZE > lstDate.size() ? lstDate
					.size() : (i + 1) * PAGE_SIZE); j++) {
				lists.get(i).add(lstDate.get(j));
			}
		}
		// 判断点的位置
		imgPage();
	}

	// 清空
	private void CleanItems() {
		// 数据处理
		initData();
		// 删除全部视图
		lst_views.removeAllViews();
		// A fresh list keeps gridviews.get(i) in addGridView pointing at the grid just added for
		// page i.
		gridviews = new ArrayList<DragGrid>();
		for (int i = 0; i < Configure.countPages; i++) {
			lst_views.addView(addGridView(i));
		}
		isClean = false;

		// Returns to the page that was showing before the rebuild.
		lst_views.snapToScreen(currentPage);

	}

	private LinearLayout addGridView(final int i) {
		linear = new LinearLayout(this);
		// 把锁定在x，y轴的准星定义在中心
		linear.setGravity(Gravity.CENTER);
		gridView = new DragGrid(this);
		gridView.setAdapter(new DateAdapter(this, lists.get(i)));
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(0);
		// The click handler looks up lists.get(ii) when the click happens, so it reads whatever
		// lists initData built last.
		final int ii = i;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Connectivity is checked on every tap; without it, a toast is shown instead
					// of opening the tile.
					if (!NetConstant.isNetworkConnected(getBaseContext())) {
						Toast.makeText(getBaseContext(), "网络不给力，请稍后再试！",
								Toast.LENGTH_LONG).show();
					} else {
						System.out.println(lists.get(ii).get(position).jumpClass
								.getSimpleName());
						Intent mIntent = new Intent();
						mIntent.setClass(MainActivity.this,
								lists.get(ii).get(position).jumpClass);
						// Every tile passes its Page_URL and title; tiles without a URL, such as
						// the shop and chat tiles, pass null.
						mIntent.putExtra("url",
								lists.get(ii).get(position).Page_URL);
						mIntent.putExtra("title",
								lists.get(ii).get(position).title);
						System.out.println("标题："
								+ lists.get(ii).get(position).title);
						startActivity(mIntent);
					}
				} catch (Exception e) {
				}
			}
		});
		gridviews.add(gridView);

		// 把一个主要的组件添加到主布局的中间
		linear.addView(gridviews.get(i), param);
		return linear;
	}

	// 动画
	private void runAnimation() {
		down = AnimationUtils.loadAnimation(this, R.anim.del_down);
		up = AnimationUtils.loadAnimation(this, R.anim.del_up);

		// right slides runImage from its place one parent width to the left, and left slides it
		// back; each lasts 25000 ms and keeps its end position.
		right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		right.setDuration(25000);
		left.setDuration(25000);
		right.setFillAfter(true);
		left.setFillAfter(true);

		right.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each animation starts the other when it ends, so the slide loops until the view
				// is detached.
				runImage.startAnimation(left);

			}
		});

		left.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				runImage.startAnimation(right);

			}
		});

		runImage.startAnimation(right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the chat connection listener registered in inittitle.
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		if (NetConstant.isNetworkConnected(getBaseContext())) {
			// sensorManager and sensorListener are created only by init, which runs on the online
			// path of onCreate.
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 判断按返回键 退出APP
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isEixt) {
				// The first press warns and arms a one-off 2000 ms timer; a second press within
				// that window finishes the activity.
				showToastShort(R.string.keycode_back_exit);
				isEixt = false;
				Timer mTime = new Timer();
				TimerTask mTask = new TimerTask() {

					@Override
					public void run() {
						// Runs on the Timer's thread, not the UI thread.
						isEixt = true;
					}
				};
				mTime.schedule(mTask, 2000);
			} else {
				finish();
			}

			break;
		}
		return false;
	}

	/**
	 * 登录
	 */
	public void login() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The chat account is the phone number, and the password is lowercased before use.
		final String username = userInfo.Phone_Number;
		final String password = userInfo.password.toLowerCase();

		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		// progressShow is set to true before login so that the callbacks act unless the dialog is
		// cancelled.
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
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
				if (!progressShow) {
					return;
				}
				/**
				 * 保存登录的用户名和密码
				 */
				MyApplication.getInstance().setUserName(username);
				MyApplication.getInstance().setPassword(password);

				try {
					// ** 第一次登录或者之前logout后再登录，加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					EMGroupManager.getInstance().getGroupsFromServer();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {
				if (!progressShow) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						// An error about capital letters shows a toast; any other error sends
						// AddUserIM, whose success comes back to requestResult and triggers one
						// more login.
						if (message.indexOf("not support the capital letters") != -1) {
							Toast.makeText(getApplicationContext(), "用户名不支持大写字母",
									Toast.LENGTH_SHORT).show();
						} else {
							mNetControl.sendAddUserIMRsep(username, password);
						}
					}
				});
			}
		});
	}
}
