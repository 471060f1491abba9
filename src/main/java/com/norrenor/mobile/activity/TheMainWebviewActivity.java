/*
 * Shows one web page inside a ProgressWebView and gives that page a JavaScript bridge, registered
 * as "api" and "yunqiapp", for native features: dialogs, sharing, payment, IM login, local
 * key-value storage, shake detection, notifications and image saving. onCreate reads url, title
 * and buy mode from the intent, and only a non-empty url leads to initTitle, which configures the
 * view, installs the clients and loads the first page. Same-host links get device and user query
 * parameters appended and carry stored credentials as headers. Bridge methods run off the UI
 * thread, so several store their arguments in fields and post to a Handler that does the UI work.
 * The static webview field is shared with the static callbacks askjdh and weixin; onResume and
 * onDestroy keep it pointing at a live activity's view.
 */
package com.norrenor.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.norrenor.mobile.activity.talk.utils.CommonUtils;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.custom.ProgressWebView;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.db.DateHelper;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.DownloadFile;
import com.norrenor.mobile.network.Notifier;
import com.norrenor.mobile.network.exception.SystemBarTintManager;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.LoginResp;
import com.norrenor.mobile.until.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.update.DataCleanManager;
import com.user.dao.ShareDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TheMainWebviewActivity extends yunqiapi implements OnClickListener {

	private TextView title_text;
	/**
	 * title holds at most 6 characters wherever it is set. buy selects how the intent url is read.
	 * description, imageUrl and title feed the share content built in configSso.
	 */
	private String  title,buy,description,imageUrl,urlqc;
	private String tel;
	/**
	 * The Actiona_ fields hold appShareAction's arguments until the Action handler reads them on
	 * the UI thread.
	 */
	private String version,model,phoneName,Actiona_url,	Actiona_title,Actiona_description,Actiona_tupianurl;;
	private String android_id;
	/**
	 * The share controller is configured in configSso and the add methods each time title_share is
	 * clicked, then opened as a share panel.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private boolean boole=true;
	private TextView btn_goback;
	private LinearLayout progressLayout;
    private RelativeLayout usertop,usertopa;
    private boolean progressShow;
    /**
     * VISIBILITY is the message code that showShareBtn posts to handler. The two download codes
     * are the other cases handler logs, and handler is given to DownloadFile.
     */
    private static final int VISIBILITY = 1;
	public static final int DOWNLOAD_SUCCESS = 0x2;
	public static final int DOWNLOAD_ERROR = 0x3;
	/**
	 * The view is static so that askjdh and weixin can reach a page without an instance. It refers
	 * only to the most recently resumed activity's view, or null after that activity is destroyed.
	 */
	public static  ProgressWebView webview;
	private Button title_share;
	private UserInfo userInfo;
	
	private SensorManager sensorManager;	
	/**
	 * Holds the URL-decoded callback passed to wxPay, which weixin() later loads into the page.
	 */
	public static String callBack_urla;
	float downX = 0;
	float downY = 0;
	float upX = 0;
	float upY = 0;
	/**
	 * reLoginIMCount counts IM login failures that get past the capital-letter check. From the
	 * second such failure on (count 1, and 1 + 1 >= 2), the stored password goes with the
	 * AddUserIM request; before that an empty string is sent.
	 */
	private int reLoginIMCount=0;
	public final int MAX_RELOGINCOUNT=2;
	private ImageView guanbufanh;
	private DateHelper dateHelper;
	private String qshare_img;
	private String qshare_infol;
	private String[] split;
	/**
	 * addUserIMLogins lets only the first successful AddUserIM reply call login(), so later
	 * replies cannot start repeated IM logins.
	 */
	int addUserIMLogins=0;
	/**
	 * boo is set once the WebView asks for a default video poster. onPause pauses the WebView only
	 * after that has happened.
	 */
	private boolean boo=false;
	private Vibrator vibrator;
	/**
	 * isVibrator gates the page's shake callback. It is cleared when phoneShake() is sent and set
	 * again 2000 ms later.
	 */
	boolean isVibrator = true;
	/**
	 * diz is the separator sureAlert looks for between phone number and password.
	 */
	String diz="#/#";

	/**
	 * msm is set to a marker text by the bridge's clientSMS. askjdh is the static path that sends
	 * SMS text back to the page.
	 */
	public static String msm;
	/**
	 * parsecoloar is written by topNavColor just before handler_Status reads it on the UI thread.
	 */
	public String parsecoloar;
	public static String wxhdiaourl;
	AudioManager am;
	
	private String url ;
	/**
	 * imgurl is filled from the long-press hit result just before SaveImage starts, and SaveImage
	 * reads it in the background.
	 */
	private String imgurl = "";
	/**
	 * baseHost is the host of the intent url. shouldOverrideUrlLoading uses it to tell in-site
	 * links from outside links. When it is null, equalsIgnoreCase never matches, so every link
	 * except the payment-gateway hosts opens in an outside browser.
	 */
	private String baseHost;
	/**
	 * Runs on the main thread. For VISIBILITY it shows the share button only if it is currently
	 * GONE, so repeated showShareBtn calls leave it visible and do nothing else.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				Log.e("lym", "下载成功！");
				break;
			case DOWNLOAD_ERROR:
				Log.e("lym", "下载错误，文件不完整！");
				break;
			case VISIBILITY:
				
				if(title_share.getVisibility()==View.GONE){
					title_share.setVisibility(View.VISIBLE);
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Calls sharec on the UI thread with whatever qshare_infol and qshare_img hold when the
	 * message is handled. The bridge's share() writes those fields before it posts.
	 */
	Handler handlerfxiang=new Handler(){
		public void handleMessage(android.os.Message msg) {
			sharec(qshare_infol, qshare_img);
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Tints the status bar with parsecoloar, making it translucent first on KitKat and later. Any
	 * failure, such as a colour string that parseColor rejects, is swallowed and leaves the bar
	 * unchanged.
	 */
	Handler handler_Status=new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					setTranslucentStatus(true);
				}
				SystemBarTintManager tintManager = new SystemBarTintManager(
						TheMainWebviewActivity.this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setTintColor(Color.parseColor(parsecoloar));
			} catch (Exception e) {
			}
			super.handleMessage(msg);
		}
	};
	
	
	 /**
	  * Passes the four Actiona_ fields to ShareDao.share on the UI thread.
	  */
	 Handler Action =new Handler(){
	 	public void handleMessage(android.os.Message msg) {
	 		ShareDao.share(TheMainWebviewActivity.this, 
	 				Actiona_tupianurl, Actiona_title, Actiona_description, Actiona_url);
	 		super.handleMessage(msg);
	 	}
	 };
	 
	 /**
	  * Message 7 is sent after an IM login attempt, whether it succeeded or failed. It closes the
	  * progress message, brings up MainActivity with CLEAR_TOP and finishes this page.
	  */
	 Handler handlerweb=new Handler(){
		 @Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what==7) {
					toCloseProgressMsg();
					Intent intent = new Intent(TheMainWebviewActivity.this,
							MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					try {
						finish();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					finish();
				} 
				
			};
	 };
	 
	 /**
	  * The threshold is compared with raw accelerometer readings in m/s², and these include
	  * gravity (about 9.8). A still phone therefore never passes 19; a reading such as x = 20
	  * does.
	  */
	 int medumValue = 19;// 摇晃的灵敏度
	 /**
	  * This listener is registered only by the bridge's clientPhoneShake and is removed in
	  * onPause.
	  */
	 public SensorEventListener sensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				float[] values = event.values;
				float x = values[0]; // x轴方向的重力加速度，向右为正
				float y = values[1]; // y轴方向的重力加速度，向前为正
				float z = values[2]; // z轴方向的重力加速度，向上为正
				Log.e("lym", x + "-----" + y + "-----" + z);
				if (Math.abs(x) > medumValue || Math.abs(y) > medumValue
						|| Math.abs(z) > medumValue) {
					// The vibration fires on every reading over the threshold. Only the page call
					// is throttled, by isVibrator and the 2000 ms reset below.
					vibrator.vibrate(200);
					if (isVibrator) {
						webview.loadUrl("javascript:phoneShake();");
						isVibrator = false;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isVibrator = true;
							}
						}, 2000);
					}
				}
			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist);
		try {
			// Any 2G or 3G result from GetNetworkType shows a slow-network toast. Errors are
			// ignored, so a failed check never blocks the page.
			String typea = GetNetworkType(mContext);
			if (typea != null
					&& (typea.equals("2G") || typea.equals("3G"))) {
				Toast.makeText(this, "您的当前网络很慢,建议切换为4g或者wifi", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
       	am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
       	
       	dateHelper=new DateHelper(this);
		// userInfo comes from the local user table. Query building, loginHeaders and the login
		// flow all read its fields later.
		userInfo = BaseDbMg.getInstance().getUserSql().query();
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
			if (title!=null) {
				// Cuts the title to 6 characters. For example, an 8-character title keeps only its
				// first 6.
				if (title.length()>6) {
					title = title.substring(0, 6);
				}
			}
			// A missing buy extra makes equals throw; the catch then leaves url exactly as read
			// from the intent.
			try {
			   buy= intent.getStringExtra("buy");
			   if (buy.equals("购买")) {
				imageUrl= intent.getStringExtra("imageUrl");
				description= intent.getStringExtra("description");
				urlqc= intent.getStringExtra("url");
				split = urlqc.split("supplier_location_id");
				url = split[0]+"userName="+MyApplication.getInstance().getUserName();
			} else if(buy.equals("预览")){
				imageUrl= intent.getStringExtra("imageUrl");
				description= intent.getStringExtra("description");
				url = intent.getStringExtra("url");
				if (!StringUtils.isNull(title)) {
					this.titleLayout.createTitleTextView(title);
				}
			}
			} catch (Exception e) {
			}
			
		}
		// With no url, initTitle is skipped. No page loads and none of the views get listeners.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "没有找到相关的链接地址", Toast.LENGTH_LONG).show();
		} else {
			initTitle();
		}
	};

	@SuppressLint("NewApi")
	private void initTitle() {
		
		  WindowManager winManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);   
          final float widthd = winManager.getDefaultDisplay().getWidth();  

		webview = (ProgressWebView) findViewById(R.id.thewebview);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 空白显示
		String lin = webview.getSettings().getUserAgentString();
		// The suffix is appended to the stock user agent with no separating space.
		webview.getSettings().setUserAgentString(lin + "appName/fenXiao");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");// 解决乱码
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		webview.getSettings().setAllowFileAccess(true);//开启文件读取
	    webview.getSettings().setSavePassword(false);//去除保存密码提示框
	    webview.getSettings().setDisplayZoomControls(false);//去除缩放按钮
	    // Caching, DOM storage and the database API are all off, so every page load reads from the
	    // network.
	    webview.getSettings().setAppCacheEnabled(false);//关闭Cache缓存
	    webview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE );//关闭Cache缓存
	    webview.getSettings().setDomStorageEnabled(false);//关闭DomStorage缓存
	    webview.getSettings().setDatabaseEnabled(false);////关闭DatabaseApi缓存
	    webview.getSettings().setSupportZoom(true);
	    webview.getSettings().setBuiltInZoomControls(true);
	    webview.getSettings().setUseWideViewPort(true);  
		
		
		title_text=(TextView)findViewById(R.id.title_text);  
		title_text.setText(title);
		btn_goback=(TextView)findViewById(R.id.btn_goback);
		btn_goback.setOnClickListener(this);
		guanbufanh=(ImageView)findViewById(R.id.guanbufanh);
		guanbufanh.setOnClickListener(this);
		usertop=(RelativeLayout)findViewById(R.id.topLayout);
		progressLayout=(LinearLayout)findViewById(R.id.progress_view);
		usertopa=(RelativeLayout)findViewById(R.id.usertopa);
		
		title_share=(Button)findViewById(R.id.title_share);
		title_share.setOnClickListener(this);
		
		// Hides the top toolbar for the 分销管理 page. A null title throws inside the try and is
		// ignored.
		try {
			if (title.equals("分销管理")) {
				usertop.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
		// Only image hits show the save popup. Returning false lets the WebView's own long-press
		// handling go on. window is a field shared with copyText, so it always refers to the
		// latest popup.
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView webView = (WebView) v;
				final HitTestResult result = webView.getHitTestResult();
				int type = result.getType();
				if (type == HitTestResult.IMAGE_TYPE
						|| type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.popbaoc, null);
					view.findViewById(R.id.btn_tupianbaoc).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									window.dismiss();
									imgurl=result.getExtra();
									new SaveImage().execute();
								}
							});
					view.findViewById(R.id.btn_connel).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									window.dismiss();
								}
							});
					window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT, true);
					window.setAnimationStyle(R.style.popuStyle);
					window.setBackgroundDrawable(new BitmapDrawable());
					window.showAtLocation((View) findViewById(R.id.thewebview),
							Gravity.BOTTOM, 0, 0);
				}
				return false;
			}

			
		});
		
		// Routing of navigations: tel: links go to the dialer. In-site links that are not payment
		// gateways or call_back_url.php pages get the parameters appended and load with login
		// headers. Other non-payment hosts open in an outside browser. Everything else, including
		// URLs that fail to parse, loads plainly in this view.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				int a = url.indexOf("?");
				int i = url.lastIndexOf("&");
				if (i == url.length() - 1) {
					url = url.substring(0, i);
				}
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					try {
						URL urlStrUrl=new URL(url);
						if (urlStrUrl.getHost().equalsIgnoreCase(baseHost) &&
								!urlStrUrl.getHost().equals("wappaygw.alipay.com") && 
								!urlStrUrl.getHost().equals("mclient.alipay.com") && !url.contains("call_back_url.php")) {
							if (a >= 0) {
								url = url.trim() + "&pack=" + Packagename()
										+ "&nettype=" + GetNetworkType(mContext)
										+ "&device_name=" + android.os.Build.MODEL
										+ "&platform=" + "android" + "&app_version="
										+ versionno() + "&os_version="
										+ android.os.Build.VERSION.RELEASE + "&mac="
										+ getLocalMacAddress() +"&ip="+getLocalHostIp()+ "&imei="
										+ Imei+"&device_id="+device_token

										+ "&uid=" + userInfo.UserID;

								// Concatenated null fields appear as the text "null". The regex
								// blanks only values that are exactly null:
								// "&imei=null&device_id=x" becomes "&imei=&device_id=x". The
								// lookahead keeps the next "&" and leaves "=nullable" untouched.
								if (url.contains("null")) {
									url = url.replaceAll("=null(?=&|$)", "=");
								}
								
							} else {
								if (!urlStrUrl.getHost().equals("wappaygw.alipay.com") && 
										!urlStrUrl.getHost().equals("mclient.alipay.com") && !url.contains("call_back_url.php")) {
									
									url = url.trim() + "?pack=" + Packagename()
											+ "&nettype=" + GetNetworkType(mContext)
											+ "&device_name=" + android.os.Build.MODEL
											+ "&platform=" + "android" + "&app_version="
											+ versionno() + "&os_version="
											+ android.os.Build.VERSION.RELEASE + "&mac="
											+ getLocalMacAddress() +"&ip="+getLocalHostIp()+ "&imei="
											+ Imei+"&device_id="+device_token

											+ "&uid=" + userInfo.UserID;
								}
								if (url.contains("null")) {
									url = url.replaceAll("=null(?=&|$)", "=");
								}
							}
							// Only loads made through loginHeaders carry the credential headers.
							// The plain view.loadUrl further down sends none.
							view.loadUrl(url, loginHeaders());
							return true;
						} else if (!urlStrUrl.getHost().equalsIgnoreCase(baseHost)
								&& !urlStrUrl.getHost().equals("wappaygw.alipay.com")
								&& !urlStrUrl.getHost().equals("mclient.alipay.com")) {
							// 站外网页交给浏览器打开，不给它本地接口
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					view.loadUrl(url);
				}
				return true;
			}

			// Each finished page hides the progress layout, calls the page's show_return(), and
			// copies the page title into the header, cut to 6 characters. A null page title throws
			// inside the try and leaves the old title.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressLayout.setVisibility(View.GONE);
				webview.loadUrl("javascript:show_return()");
				
				try {
					if (!view.getTitle().equals("")) {
						if (view.getTitle().length()>6) {
							title = view.getTitle().substring(0, 6);
						} else {
							title = view.getTitle();
						}
						title_text.setText(title);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 try {
					 String urla="http://";
						int b = failingUrl.indexOf(urla);
						if (b>=0) {
							view.loadUrl("file:///android_asset/fail.html");
						}
				} catch (Exception e) {
			    }
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// 证书无效时不继续加载
				super.onReceivedSslError(view, handler, error);
			}

		});
		
		webview.setWebChromeClient(new WebChromeClient());
		// The IDs and phone details gathered here are the values sureAlert passes to sendLogin.
		android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		phoneName = android.os.Build.MODEL;
		model = android.os.Build.MODEL;
		try {
			// tel becomes "-" when the number is empty, or when reading it throws, for example a
			// null number causing an NPE or a missing permission.
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tel = tm.getLine1Number();
			if (tel.equals("")) {
				tel = "-";
			}
		} catch (Exception e) {
			tel = "-";
		}

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// This client replaces the plain one set above. It hides the progress bar at 100 and
		// otherwise shows it with the current value.
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				try {
					if (newProgress == 100) {
						webview.progressbar.setVisibility(View.GONE);
					} else {
						if (webview.progressbar.getVisibility() == View.GONE)
							webview.progressbar.setVisibility(View.VISIBLE);
						webview.progressbar.setProgress(newProgress);
					}
				} catch (Exception e) {
				}
				super.onProgressChanged(view, newProgress);
			}

			// The WebView asks for this poster when it has a video element to draw, which marks
			// the page as holding video for onPause.
			public Bitmap getDefaultVideoPoster()
			{
				boo=true;
			return super.getDefaultVideoPoster();
			}
			
		});

		// Interface() is called twice, so each name gets its own object, but both act on this
		// activity's fields.
		webview.addJavascriptInterface(Interface(), "api");
		webview.addJavascriptInterface(Interface(), "yunqiapp");

		// The host is taken before any parameters are appended. A url that does not parse leaves
		// baseHost null.
		try {
			baseHost = new URL(url.trim()).getHost();
		} catch (Exception e) {
			baseHost = null;
		}

		// The first load builds its query the same way shouldOverrideUrlLoading does for in-site
		// links, using "?" or "&" depending on whether a query already exists.
		int a = url.indexOf("?");
		int i = url.lastIndexOf("&");
		if (i == url.length() - 1) {
			url = url.substring(0, i);
		}
		if (a >= 0) {
			url = url.trim() + "&pack=" + Packagename()
					+ "&nettype=" + GetNetworkType(mContext)
					+ "&device_name=" + android.os.Build.MODEL + "&platform="
					+ "android" + "&app_version=" + versionno()
					+ "&os_version=" + android.os.Build.VERSION.RELEASE
					+ "&mac=" + getLocalMacAddress() +"&ip="+getLocalHostIp()+ "&imei="
					+ Imei +"&device_id="+device_token

					+ "&uid=" + userInfo.UserID;

			if (url.contains("null")) {
				url = url.replaceAll("=null(?=&|$)", "=");
			}
			webview.loadUrl(url, loginHeaders());
		} else {
			url = url.trim() + "?pack=" + Packagename()
					+ "&nettype=" + GetNetworkType(mContext)
					+ "&device_name=" + android.os.Build.MODEL + "&platform="
					+ "android" + "&app_version=" + versionno()
					+ "&os_version=" + android.os.Build.VERSION.RELEASE
					+ "&mac=" + getLocalMacAddress() +"&ip="+getLocalHostIp()+ "&imei="
					+ Imei+"&device_id="+device_token

					+ "&uid=" + userInfo.UserID;
			if (url.contains("null")) {
				url = url.replaceAll("=null(?=&|$)", "=");
			}
			webview.loadUrl(url, loginHeaders());
		}

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.btn_goback:
        	finish();
			break;
        case R.id.guanbufanh:
        	if (webview.canGoBack()) {
        		webview.goBack();
				}else {
					finish();
				}
			break;
       case R.id.title_share:
               //添加qq平台
	    		addQQQZonePlatform();
	    		addSMS();
				addEmail();
				//添加微信平台
				addWXPlatform();
				//配置SSO
				configSso();
				mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL,SHARE_MEDIA.DOUBAN);
				mController.openShare(getActivity(), false);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the object whose public methods the page calls by name. Most methods hand off to
	 * helpers of the base class; several stash arguments and post to a Handler so the work runs on
	 * the UI thread.
	 */
	private Object Interface() {
		
		Object ocCallBack = new Object() {
			public void closeWeb() {// 关闭当前页面
				finish();
			}
			
			// A param containing "#/#" is read as phone and password, for example
			// "13800000000#/#abc". Its dialog button stores them in userInfo and sends a login,
			// whose reply comes back through requestResult as "Login". Any other param is shown as
			// a plain message. A param like "x#/#" splits into one part, so parts[1] throws and
			// the call is silently dropped.
			public void sureAlert(String param) {// 已经申请分销商
				try {
					  int aa = param.indexOf(diz);
					  if (aa >= 0) {
						 String [] parts = param.split("#/#");
						    PhoneNumber = parts[0];
						    UserPWD = parts[1];
							AlertDialog.Builder builder = new AlertDialog.Builder(TheMainWebviewActivity.this);
							builder.setMessage("申请分销商成功，马上登录赚钱");
							builder.setTitle("提示");
							builder.setPositiveButton("立即登录",
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
												userInfo.password=UserPWD;
												userInfo.userName=PhoneNumber;
										mNetControl.sendLogin(PhoneNumber,
												UserPWD,
												android_id, phoneName, model,
												tel, version,userInfo);
												
						dialog.dismiss();
								  }
							});
							builder.create().show(); 
					   }else{
						 AlertDialog.Builder builder = new AlertDialog.Builder(TheMainWebviewActivity.this);
							builder.setMessage(param);
							builder.setTitle("提示");
							builder.setPositiveButton("确定", 
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									    });
							builder.create().show(); 
					 }
				} catch (Exception e) {
				}
			}

			public void showTopNav() {// 显示头部工具栏
				showTopNavc(usertop);
			}

			public String deviceInfo() {// 获取手机设备信息
				return deviceInfoA();
			}

			public void hideTopNav() {// 隐藏头部工具栏
				hideTopNavc(usertop);
			}

			public void showTool() {// 显示头部工具栏
				showToolc(usertop);
			}

			public void hideTool() {// 隐藏头部工具栏
				hideToolc(usertop);
			}

			public String getLocation() {// 获取当前经纬度
				return getLocationc(webview);
			}

			public void backWeb() {// 退回到前一页
				backWebc (webview,TheMainWebviewActivity.this);
			}

			public void close_view() {
				finish();
			}

			public void confirmAlert(String text) {// 对话框(确定、取消)
				confirmAlertc(text,TheMainWebviewActivity.this);
			}

			public void sendMessage(String url) {// 发送短信
				sendMessagec(url);
			}

			public void openContacts() {// 打开通讯录列表
				openContactsc();
			}

			public void addContact(String info) {// 添加到通讯录
				addContactc(info);
			}

			public void call(String url) {// 拨打电话
				callTelc(url);
			}

			public void callTel(String url) {// 拨打电话
				callTelc(url);
			}

			public void qrCodeScanning() {// 二维码扫描
				qrCodeScanningc(webview);
			}

			// Stores both values and lets handlerfxiang share them on the UI thread. A second call
			// before the message is handled overwrites the first call's values.
			public void share(String share_info ,String share_img ) {//分享
				qshare_infol=share_info;
				qshare_img=share_img;
			      Message message = new Message();
			      handlerfxiang.sendMessage(message); 
			}

			public void appShareAction(String Action_url,String Action_title,
					String Action_description,String Action_tupianurl) {//分享信息
		      
				Actiona_url=Action_url;
				Actiona_title=Action_title;
				Actiona_description=Action_description;
				Actiona_tupianurl=Action_tupianurl;
				
				Message message = new Message();
				Action.sendMessage(message);
			}

			public void getPhotos() {// 做出拍照或从相册中选取照片菜单
				showOutMenu(R.id.regist,webview);
			}
		
			// Shows the share button through handler, because views may only be touched on the UI
			// thread.
			public void showShareBtn() {// 显示分享按钮
				Message message=handler.obtainMessage();
				message.what=VISIBILITY;
				handler.sendMessage(message);
			}

			// Opens ChatActivity with loginNum as the userId extra and nickName as the username
			// extra.
			public void toMerchant( String nickName, String loginNum) {//im聊天
				startActivity(new 
				Intent(TheMainWebviewActivity.this,ChatActivity.class)
				.putExtra("userId", loginNum)
				.putExtra("username",nickName ));
				  
			}

			// The callback is decoded and stored in the static field before the app check, so
			// weixin() can load it later. If decoding fails, the previous value stays. Payment
			// goes to wxiang only when the package com.tencent.mm is installed; otherwise a dialog
			// offers the download page.
			public void wxPay(String body, String order_no,
					String order_price, String callBack_url) {
				//调用微信支付
				try {
					callBack_urla = URLDecoder.decode(callBack_url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				boolean weixin=checkIsApkInstalledByPkgName(TheMainWebviewActivity.this, "com.tencent.mm");
				if (weixin) {
					wxiang(body, order_no, order_price);
				}else {
					AlertDialog.Builder builder=new AlertDialog.Builder(TheMainWebviewActivity.this);
					builder.setMessage("微信未安装");
					builder.setTitle("提示");
					builder.setPositiveButton("下载", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse("http://weixin.qq.com/");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    				        startActivity(intent);
					dialog.dismiss();
							  }
						});
   				   builder.setNegativeButton("取消",
   						new android.content.DialogInterface.OnClickListener() {
   					@Override
   					public void onClick(DialogInterface dialog, int which) {
   						dialog.dismiss();
  					}
 				});
				builder.create().show(); 
			}	
	     }

			public void refreshWebview() {//刷新
				webview.reload();
			}

			// Failures here are reported to analytics instead of reaching the page.
			public void closeAllWeb() {// 关闭所有web页面
				try {
					closeAllWebView();
				} catch (Exception e) {
					MobclickAgent.reportError(TheMainWebviewActivity.this, Log.getStackTraceString(e));
				}
			}

			public void closeCurrenWeb() {// 关闭当前页面
				finish();  //删除页面
			}

			public void closeWebView() {
				finish();

			}
			//添加新的页面
			public void openNewWebView(String url, String scrollToTop,
					String scaleEnabled, String vScrollBarEnabled,
					String hScrollBarEnabled) {
				try {
				 openNewWebViewa (  url,  scrollToTop, scaleEnabled,  vScrollBarEnabled,  hScrollBarEnabled);
				} catch (Exception e) {
					MobclickAgent.reportError(TheMainWebviewActivity.this, Log.getStackTraceString(e));
				}
			}

			// Confirming clears shared preferences and databases, blanks the saved user name and
			// password, logs out, and opens LoginBfActivity with CLEAR_TOP before finishing.
			public void forceLogoutApp() {//分销下线
				AlertDialog.Builder builder=new AlertDialog.Builder(TheMainWebviewActivity.this);
				builder.setMessage("由于数据异常，请重新登录");
				builder.setTitle("\u6e29\u99a8\u63d0\u793a");
				builder.setPositiveButton("重新登录", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DataCleanManager.cleanSharedPreference(TheMainWebviewActivity.this); 
	                    DataCleanManager.cleanDatabases(TheMainWebviewActivity.this);
	                    MyApplication.getInstance().setUserName("");
	                    MyApplication.getInstance().setPassword("");
						MyApplication.getInstance().logout(true,null);
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(TheMainWebviewActivity.this, LoginBfActivity.class);
						startActivity(intent);
						finish();
					}
					});
					builder.create().show(); 
				}
			public void clientSMS(){//短信监听
				msm="短信监听";
			}
			
			public void openOtherAPP(String schemes, String tis) {//开启others APP
				try {
					openOtherAPPa(schemes,tis);
				} catch (Exception e) {
					MobclickAgent.reportError(TheMainWebviewActivity.this, Log.getStackTraceString(e));
				}
			}
			//打开APP 浏览器
			public void OpenAppBrowser(String schemes) {
				Intent intent = new Intent();        
		        intent.setAction(Intent.ACTION_VIEW);
		        Uri url = Uri.parse(schemes);
				intent.setData(url);
		        startActivity(intent);
				
			}

			// The storage methods pass the page's JSON string to DateHelper unchanged, and
			// getValue returns DateHelper's result straight to the page.
			public void removeMyDB(String json) {
				dateHelper.deleteDatabase(TheMainWebviewActivity.this);
			}

			public void deleteValue(String json) {
				dateHelper.deleteValue(json);
			}

			public void updateValue(String json) {
				dateHelper.updateValue(json);
			}

			public String getValue(String json) {
				return dateHelper.getValue(json);
			}

			public void saveValue(String json) {
				dateHelper.saveValue(json);
			}

			public void pushLocalNotification(String title,String content,String url){
				try {
					Notifier.getInstance(TheMainWebviewActivity.this).showNotification(title, content, url);
				} catch (Exception e) {
					MobclickAgent.reportError(TheMainWebviewActivity.this, "push");
				}
			}

			// The popup's copy button puts the trimmed text on the clipboard. Both buttons dismiss
			// the shared window field, and the popup is anchored at the bottom of R.id.regist.
			public void copyText(final String text) {
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.goods_popmenu_two, null);
				Button copytext=(Button)view.findViewById(R.id.btn_share_goods);
				copytext.setText(R.string.copy);
				copytext.setOnClickListener(new OnClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						 cmb.setText(text.trim());
						 Toast.makeText(TheMainWebviewActivity.this, R.string.copy_success, Toast.LENGTH_SHORT).show();
						window.dismiss();
						}
					});
				Button cancel=(Button)view.findViewById(R.id.btn_connel);
				cancel.setBackgroundResource(R.drawable.btn_style_two);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
				window.setAnimationStyle(R.style.popuStyle);
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAtLocation((View) findViewById(R.id.regist),
						Gravity.BOTTOM, 0, 0);
				
			
				
			}

			// Registers the shake listener at normal rate. It stays registered until onPause
			// removes it, so the page must call this again after each resume.
			public void clientPhoneShake(){//摇晃手机
				
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				
				if (sensorManager != null) {// 注册监听器
					sensorManager.registerListener(sensorEventListener,
							sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_NORMAL);
				}
			}

			public void downloadFile(String url) {
				new DownloadFile(TheMainWebviewActivity.this, handler,url).execute();
			}

			// whether "1" also tints the status bar through handler_Status. The toolbar colour and
			// alpha are set on the UI thread; the alpha is parsed as an integer in the 0–255
			// range, so "128" gives about half opacity.
			public void topNavColor(final String parsecolor, final String transparency,String  whether) {//头部颜色
				if (whether.equals("1")) {
					parsecoloar=parsecolor;
				      Message message = handler_Status.obtainMessage();
					  handler_Status.sendMessage(message); 
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						usertopa.setBackgroundColor(Color.parseColor(parsecolor));
						// 使一个视图内容半透明
						usertopa.getBackground().setAlpha(Integer.valueOf(transparency));
					}
				});
			}

			// OK runs the page function named by callBackFunc, and Cancel calls the page's show().
			// A null title falls back to "提示", and allowCancel decides whether an outside tap
			// dismisses the dialog.
			public void showAlert(String message, final String callBackFunc,
					String title, boolean allowCancel) {// 动态方法
				AlertDialog.Builder builder = new AlertDialog.Builder(TheMainWebviewActivity.this);
				builder.setTitle(title == null?"提示":title);
				// 是否点击屏幕周围的阴影空白处可以取消弹框
				builder.setCancelable(allowCancel);
				builder.setMessage(message);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton("确定", 
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								webview.loadUrl("javascript:" + callBackFunc
										+ "();");
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								webview.loadUrl("javascript:" + "show();");
							}
						});
				builder.show();
			}
		};
		return ocCallBack;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();//停止动画
		if (sensorManager != null) {// 取消监听器
			sensorManager.unregisterListener(sensorEventListener);
		}
		if (am.isMusicActive()) {
			controlBackgroudVoice(TheMainWebviewActivity.this, true);
		} 
		try {
			if (boo) {
				webview.onPause();
			}	
		} catch (Exception e) {
		}
	}
	
	//回调sms信息给web
	public static void askjdh(String sms) {
		// 转义后再拼入脚本，避免短信内容被当作脚本执行
		String escaped = sms == null ? null : sms.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		// The text goes into the page as a single-quoted argument, so "it's" arrives as it\'s. A
		// null sms is concatenated as the text null.
		if (webview != null) {
			webview.loadUrl("javascript:getSms('"+escaped+"')");
		}
	}
	

	/**
	 * 配置分享平台参数</br>
	 */
	private void configSso() {
		//微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
	    // QQ/空间   QQ互联申请的AppID
	    mController.getConfig().setSsoHandler(new QZoneSsoHandler(getActivity(), "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY"));
       
        mController.setShareContent(description);
		UMImage mUMImgBitmap = new UMImage(getActivity(),imageUrl);//分享图片
		//设置新浪 
		SinaShareContent sinaSinaShareContent = new SinaShareContent(mUMImgBitmap);
		sinaSinaShareContent.setShareContent(description+url);
		sinaSinaShareContent.setTitle(title);
		sinaSinaShareContent.setTargetUrl(url);
		mController.setShareMedia(sinaSinaShareContent);
		//设置QQ 空间
		UMImage qzoneImage = mUMImgBitmap;
		qzoneImage.setTargetUrl(url);
		QZoneShareContent qzone = new QZoneShareContent(qzoneImage);
		qzone.setShareContent(description);
		qzone.setTitle(title);
		mController.setShareMedia(qzone);
		// 设置QQ分享内容
		 QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);
	        qqShareContent.setShareContent(description);
	        qqShareContent.setTitle(title);
	        qqShareContent.setTargetUrl(url);
	        mController.setShareMedia(qqShareContent);
	  //腾讯微博 
		 TencentWbShareContent tencent = new TencentWbShareContent(mUMImgBitmap);
		 tencent.setShareContent(description);
		 tencent.setTitle(title);
		 tencent.setTargetUrl(url);
		 mController.setShareMedia(tencent);
		 //邮件
		 MailShareContent mail = new MailShareContent(mUMImgBitmap);
		 mail.setTitle(title);
	     mail.setShareContent(description);
		 mController.setShareMedia(mail);
		 //短信
		 SmsShareContent sms=new SmsShareContent(mUMImgBitmap);
		 sms.setShareContent(description);
		 mController.setShareMedia(sms);
		 
		//移除
    mController.getConfig().removePlatform(SHARE_MEDIA.QZONE); 
    mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT); 
	}
	
	 /**
     * @功能描述 : 添加QQ平台支持
     */
    private void addQQQZonePlatform() {
    	// The same app ID and key go to both the QQ and QZone handlers. QQ shares get a fixed
    	// target url instead of the page url.
    	String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        
          // 添加QQ支持, 并且设置QQ分享内容的target url
         UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
         qqSsoHandler.setTargetUrl("http://www.umeng.com");
         qqSsoHandler.addToSocialSDK();
        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    
    //短信、邮件分享
    private void addSMS() {
    		 SmsHandler smsHandler = new SmsHandler();
    		 smsHandler.addToSocialSDK();
    	}
    private void addEmail(){
    	EmailHandler emailHandler = new EmailHandler();
    	 emailHandler.addToSocialSDK();
    }

    /**
     *  @功能描述 : 添加微信平台分享
     */
    private void addWXPlatform() {
    	
    	   // Both WeChat handlers use the same credentials; only the second is switched to the
    	   // moments (circle) target.
    	   String appId = "YOUR_WECHAT_APP_ID";
           String appSecret = "YOUR_WECHAT_APP_SECRET"; 

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(),appId,appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),appId,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
	public void requestResult(AResponseMsg object) {
		if ("Login".equals(object.msgType)) {
			 if (object.soapResult.ErrNo == 0) {
				 LoginResp resp = (LoginResp) object;
				 if (resp.userInfo != null) {
					 BaseDbMg.getInstance().getUserSql().saveOrUpdate(resp.userInfo);
					 Constants.storeID = resp.userInfo.StoreID;
					 Constants.userID = resp.userInfo.UserID;
					}
						
						login();
						
			} else { 
				toCloseProgressMsg();
				Toast.makeText(this,object.soapResult.Errmsg, 
						Toast.LENGTH_SHORT).show();
			}
   	}
		if ("AddUserIM".equals(object.msgType)) {
			if (object.soapResult.ErrNo == 0) {
				if (addUserIMLogins==0) {
					login();
				addUserIMLogins++;
				}
			} else {
				showToastShort(object.soapResult.Errmsg);
			}
		}
	}
    
	/**
	 * The IM login uses the PhoneNumber and UserPWD set by sureAlert. It stops with a toast when
	 * there is no network or either value is empty. Callbacks arrive off the UI thread and check
	 * progressShow first, so a cancelled dialog turns both into no-ops.
	 */
	public void login() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}

		final String username = PhoneNumber;
		final String password = UserPWD;
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});

		EMChatManager.getInstance().login( username,password, new EMCallBack() {
			@Override
			public void onSuccess() {
				if (!progressShow) {
					return;
				}
				//保存用户信息
				MyApplication.getInstance().setUserName(username);
				MyApplication.getInstance().setPassword(password);
				try {
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Success reaches the UI thread through handlerweb, which leaves this page for
				// MainActivity.
				handlerweb.sendEmptyMessage(7);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				if (!progressShow) {
					return;
				}
				TheMainWebviewActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						// After the capital-letter case, every other error sends an AddUserIM
						// request and then message 7. The page therefore closes whether or not
						// that request's reply arrives.
						if (message.indexOf("not support the capital letters")!=-1) {
							Toast.makeText(getApplicationContext(), "用户名不支持大写字母", Toast.LENGTH_SHORT).show();
						}else {
							String userpwd="";
							if (reLoginIMCount + 1>=MAX_RELOGINCOUNT) {
								userpwd=userInfo.password;
							}
							mNetControl.sendAddUserIMRsep(username,userpwd );
							handlerweb.sendEmptyMessage(7);
							reLoginIMCount++;
						}
					}
				});
			}
		});
	
	}  
	//微信回调
	public static String weixin() { 
		// 网页已关闭时不再回调
		if (webview != null) {
			webview.loadUrl(callBack_urla);
		}
		return "支付成功";
	}
	
	
	/** 登录名和密码随请求头送给本站网页，不放进地址 */
	private Map<String, String> loginHeaders() {
		// Null user name or password become empty strings, so the header map never holds null
		// values.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("uname", userInfo.userName == null ? "" : userInfo.userName);
		headers.put("upwd", userInfo.password == null ? "" : userInfo.password);
		return headers;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The catch also covers a static field that is already null.
			webview.loadUrl("about:blank");
		} catch (Exception e) {
		}
		// 静态的webview只放掉本页自己的，不留住已关闭的页面
		if (webview != null && webview.getContext() == this) {
			webview.destroy();
			webview = null;
		}
	}
	
	@Override
	public void onResume() {
		// Re-points the shared field even on the first resume, after initTitle has already set it.
		super.onResume();
		// 回到这一页时，静态的webview重新指向本页的
		webview = (ProgressWebView) findViewById(R.id.thewebview);

		
		

	}
	
	/**
	 * 通过AudioFocus控制后台播放器：pause为true时申请焦点，否则释放焦点。
	 */
	public boolean controlBackgroudVoice(Context context, boolean pause) {
		// The focus request passes a null listener, so no focus-change callbacks arrive. The
		// method returns true only when the request is granted, and pause true asks for transient
		// focus.
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (pause) {
			int result = am.requestAudioFocus(null, 
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				return true;
			}
			return false;
		} else {
			int result = am.abandonAudioFocus(null);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Saves the long-pressed image to the NorrenorDistribution directory on external storage and
	 * shows the outcome as a toast on the UI thread.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = "";
				try {
					String sdcard = Environment.getExternalStorageDirectory()
							.toString();
					File file = new File(sdcard + "/NorrenorDistribution");
					if (!file.exists()) {
						file.mkdirs(); 
					}
					// The extension is everything from the last "." onward, so ".../b.jpg" saves
					// as <millis>.jpg. A URL with no "." makes substring(-1) throw, which turns
					// into the 保存失败！ message.
					int idx = imgurl.lastIndexOf(".");
					String ext = imgurl.substring(idx);
					file = new File(sdcard + "/NorrenorDistribution/"
							+ new Date().getTime() + ext);
					InputStream inputStream = null;
					URL url = new URL(imgurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(20000);
					// With a non-200 response inputStream stays null, so the read below throws and
					// the catch returns the failure message.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inputStream = conn.getInputStream();
					}
					byte[] buffer = new byte[4096];
					int len = 0;
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(file);
						while ((len = inputStream.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
					} finally {
						if (outStream != null) {
							outStream.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
						conn.disconnect();
					}
					result = "图片已保存至：" + file.getAbsolutePath();
				} catch (Exception e) {
					result = "保存失败！" + e.getLocalizedMessage();
				}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(TheMainWebviewActivity.this, result, Toast.LENGTH_SHORT).show();
		}
	}
}
