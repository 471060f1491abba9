/*
 * Base activity for web screens. Its public methods are what the pages' script bridge calls to
 * reach phone features such as device info, location, dialling, contacts, camera, QR scanning,
 * dialogs, sharing and payment. Calls that answer at once return a string. Calls whose answer
 * comes later use the screen's WebView, found by pageView or passed in, and deliver their text
 * through callPage. Most work is posted with runOnUiThread because the bridge may call from
 * another thread.
 */
package com.norrenor.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.location.LocatInfo;
import com.norrenor.mobile.location.LocationResult;
import com.norrenor.mobile.until.Tools;
import com.tencent.mm.pay.WXPay;
import com.user.dao.ShareDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zxing.ZxingActivity;
import zxing.ZxingConstant;

/**
 * 网页界面的基类: what the pages' JS bridge reaches on the phone. An answer that comes later goes
 * back to the page as a call of the page's function named like the bridge method, e.g.
 * javascript:qrCodeScanning('text').
 */
public class yunqiapi extends CameraActivity {

	/**
	 * Request code for the contact picker; onActivityResult handles only this code and passes
	 * every other code to CameraActivity.
	 */
	private static final int REQUEST_CONTACT = 20;

	public String Imei = "";
	public String PhoneNumber;
	public String UserPWD;
	public PopupWindow window;

	/**
	 * Created on the first QR scan and kept for the activity's life, so later scans reuse it;
	 * onDestroy unregisters it only if it exists.
	 */
	private BroadcastReceiver scanReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getDeviceId can throw, for instance without the phone-state permission, and the id then
		// stays empty so deviceInfoA still builds.
		try {
			Imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			Imei = "";
		}
	}

	@Override
	protected void onDestroy() {
		if (scanReceiver != null) {
			unregisterReceiver(scanReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void initialize() {
	}

	/** 网络类型: wifi, 2G, 3G, 4G, mobile (another mobile kind), or none */
	public String GetNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one not yet connected, counts as none.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// The mobile subtype picks the generation; any subtype not listed, such as an unknown one,
		// answers mobile.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return "4G";
		default:
			return "mobile";
		}
	}

	public String Packagename() {
		return getPackageName();
	}

	public String versionno() {
		return Tools.getVersionName(this);
	}

	public String getLocalMacAddress() {
		try {
			// Any failure, such as a missing connection info, gives an empty string rather than an
			// error for the page.
			return ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public String getLocalHostIp() {
		try {
			// The first non-loopback IPv4 address of any interface wins; IPv6 addresses are
			// skipped, and having none, or an error while listing, gives an empty string.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 设备信息, as JSON */
	public String deviceInfoA() {
		// Each field comes from the methods above, so a value that cannot be read shows as an
		// empty string or none instead of failing the whole object.
		JSONObject json = new JSONObject();
		try {
			json.put("pack", Packagename());
			json.put("nettype", GetNetworkType(this));
			json.put("device_name", Build.MODEL);
			json.put("platform", "android");
			json.put("app_version", versionno());
			json.put("os_version", Build.VERSION.RELEASE);
			json.put("mac", getLocalMacAddress());
			json.put("ip", getLocalHostIp());
			json.put("imei", Imei);
			json.put("device_id", device_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 沉浸式状态栏 */
	public void setTranslucentStatus(boolean on) {
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	private void setShown(final View view, final boolean shown) {
		// Posted to the UI thread since views may only change there and the bridge call may come
		// from elsewhere.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(shown ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void showTopNavc(RelativeLayout top) {
		setShown(top, true);
	}

	public void hideTopNavc(RelativeLayout top) {
		setShown(top, false);
	}

	public void showToolc(RelativeLayout tool) {
		setShown(tool, true);
	}

	public void hideToolc(RelativeLayout tool) {
		setShown(tool, false);
	}

	/**
	 * 定位: the position as JSON (latitude, longitude, accuracy), or the locating error. Called
	 * off the main thread it waits up to 10 s for a fix.
	 */
	public String getLocationc(WebView webView) {
		// Starts as the failure text, which is what comes back when no answer arrives in time or
		// when the call is made on the main thread.
		final String[] answer = { "定位失败" };
		final CountDownLatch done = new CountDownLatch(1);
		// Both callbacks write the answer and then release the latch, so a waiting caller resumes
		// at the first of them.
		final LocationResult result = new LocationResult() {
			@Override
			public void result(boolean success, LocatInfo info) {
				JSONObject json = new JSONObject();
				try {
					json.put("latitude", info.latitude);
					json.put("longitude", info.longitude);
					json.put("accuracy", info.accuracy);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				answer[0] = json.toString();
				done.countDown();
			}

			@Override
			public void locationErr(String error) {
				// On error the location service is stopped here; on success it is left running as
				// it is.
				MyApplication.mMyLocation.stopLocate();
				answer[0] = error;
				done.countDown();
			}
		};
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyApplication.mMyLocation.startLocate(result);
			}
		});
		// Waits only off the main thread: waiting on it would block the very thread that must run
		// the posted startLocate. A main-thread call therefore returns the failure text at once,
		// while locating still starts. After 10 s without a callback the failure text comes back
		// as well.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// The interrupt flag is restored so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
		return answer[0];
	}

	/** 拨号 */
	public void callTelc(String phone) {
		// A number without the tel: prefix gets it, e.g. 123456 becomes tel:123456; ACTION_DIAL
		// only fills in the dialer, and the user still places the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phone.startsWith("tel:") ? phone : "tel:" + phone)));
	}

	/** 发短信: the composer with the text */
	public void sendMessagec(String content) {
		// smsto: with no recipient opens the composer with only the body filled in, leaving the
		// user to choose whom to send to.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}

	/** 拍照或相册: the picture goes back to the page as JPEG Base64, javascript:getPhotos('…') */
	public void showOutMenu(final int anchorViewId, final WebView webView) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View popView = getLayoutInflater().inflate(R.layout.popmenu, null);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every button, cancel included, first dismisses the window; only the
						// photo and album buttons start a picture flow.
						window.dismiss();
						if (v.getId() == R.id.btn_photo) {
							startCmaera(Constants.IMAGE_ADDRESS + Tools.getCurrentTime() + ".jpg");
						} else if (v.getId() == R.id.btn_select_picture) {
							choiceCmaera();
						}
					}
				};
				popView.findViewById(R.id.btn_photo).setOnClickListener(l);
				popView.findViewById(R.id.btn_select_picture).setOnClickListener(l);
				popView.findViewById(R.id.btn_connel).setOnClickListener(l);
				// focusable true lets the popup take touches and the back key.
				window = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
				window.setAnimationStyle(R.style.popuStyle);
				window.setBackgroundDrawable(new BitmapDrawable());
				// The popup sits at the bottom of the window that holds anchorViewId; that view is
				// used only to find the window.
				window.showAtLocation((View) findViewById(anchorViewId), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	@Override
	public void cemareResult(Bitmap photo) {
		// Nothing is sent when no picture came back or when the screen has no WebView.
		if (photo == null || pageView(getWindow().getDecorView()) == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90; NO_WRAP keeps the Base64 on one line, so the page receives plain
		// Base64 without the \n escapes that callPage would add.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		callPage(pageView(getWindow().getDecorView()), "getPhotos", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}

	/** the screen's web page */
	private WebView pageView(View view) {
		// Depth-first search of the view tree that returns the first WebView met, or null; with
		// several WebViews the answer is always the first in child order.
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView w = pageView(((ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** javascript:name('text') on the page */
	protected void callPage(final WebView webView, String name, String text) {
		// Backslashes are escaped first so the backslashes added for quotes and newlines are not
		// doubled; e.g. it's becomes javascript:name('it\'s'). The text must stay one
		// single-quoted JS string for the page's function to get it unchanged.
		final String js = "javascript:" + name + "('" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "')";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	/** 返回: back in the page's history, else close */
	public void backWebc(final WebView webView, final Activity activity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					activity.finish();
				}
			}
		});
	}

	/** 扫描二维码: the text goes back as javascript:qrCodeScanning('…') */
	public void qrCodeScanningc(final WebView webView) {
		// The receiver is registered once and keeps the WebView from the first call, so later
		// scans answer into that same page.
		if (scanReceiver == null) {
			scanReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// String.valueOf turns a missing result into the text null rather than
					// failing.
					callPage(webView, "qrCodeScanning", String.valueOf(intent.getStringExtra(ZxingConstant.ZXING_DATA)));
				}
			};
			registerReceiver(scanReceiver, new IntentFilter(ZxingConstant.ZXING_DIGITNEX));
		}
		startActivity(new Intent(this, ZxingActivity.class));
	}

	/** 提示 */
	public void sureAlertA(final String text, final Activity activity) {
		// Posted on the given activity's UI thread; the dialog only informs and sends nothing back
		// to the page.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage(text).setPositiveButton("确定", null).show();
			}
		});
	}

	/** 确认: the answer goes back as javascript:confirmAlert('1') or ('0') */
	public void confirmAlertc(final String text, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page is looked up when the dialog opens, not on click, so the answer goes to
				// the WebView found at that time.
				final WebView page = pageView(getWindow().getDecorView());
				new AlertDialog.Builder(activity).setTitle("提示").setMessage(text)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Positive sends 1 and negative sends 0; dismissing the dialog
								// another way, such as with back, sends nothing.
								answer(page, "1");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								answer(page, "0");
							}
						}).show();
			}
		});
	}

	private void answer(WebView page, String choice) {
		if (page != null) {
			callPage(page, "confirmAlert", choice);
		}
	}

	/** 新建联系人: info is a phone number, or JSON with name, phone, email and company */
	public void addContactc(String info) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		try {
			// Text that parses as a JSON object fills all four fields, optString giving empty
			// strings for missing keys; anything else, such as a plain 123456, is taken as the
			// phone number alone.
			JSONObject json = new JSONObject(info);
			intent.putExtra(ContactsContract.Intents.Insert.NAME, json.optString("name"));
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, json.optString("phone"));
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, json.optString("email"));
			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, json.optString("company"));
		} catch (JSONException e) {
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, info);
		}
		startActivity(intent);
	}

	/** 选择联系人: the choice goes back as javascript:openContacts('name,phone') */
	public void openContactsc() {
		// Picks from the phone-number table, so the returned URI names a single number row
		// together with its contact's name.
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other codes, the camera and crop ones included, go to CameraActivity unchanged.
		if (requestCode != REQUEST_CONTACT) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		WebView page = pageView(getWindow().getDecorView());
		if (resultCode != RESULT_OK || data == null || data.getData() == null || page == null) {
			return;
		}
		// Only the first row is read, with column 0 as the name and column 1 as the number joined
		// as name,number; the cursor is closed either way.
		Cursor c = getContentResolver().query(data.getData(), new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				callPage(page, "openContacts", c.getString(0) + "," + c.getString(1));
			}
			c.close();
		}
	}

	/** 分享 */
	public void sharec(String shareInfo, String shareImg) {
		ShareDao.share(this, shareImg, getString(R.string.app_name), shareInfo, "");
	}

	public boolean checkIsApkInstalledByPkgName(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that is turned into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 微信支付, through the billing stand-in: a paid order goes to the page's callback address */
	public void wxiang(String body, String orderNo, String price) {
		// The result is posted to the UI thread before either the toast or the follow-up call on
		// TheMainWebviewActivity.
		WXPay.pay(this, body, orderNo, price, new WXPay.Callback() {
			@Override
			public void onResult(final boolean paid) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (paid) {
							TheMainWebviewActivity.weixin();
						} else {
							Toast.makeText(yunqiapi.this, "支付未完成", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/** 关闭所有网页 */
	public void closeAllWebView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ActivitiesManager manager = ActivitiesManager.getActivitiesManager();
				// The loop stops at the first activity that is not a web screen, so it relies on
				// pop taking each such activity off the top; screens below that one are left open.
				while (manager.getTopActivity() instanceof yunqiapi) {
					manager.pop(manager.getTopActivity());
				}
			}
		});
	}

	/** 新网页 */
	public void openNewWebViewa(String url, String scrollToTop, String scaleEnabled, String vScrollBarEnabled,
			String hScrollBarEnabled) {
		startActivity(new Intent(this, TheMainWebviewActivity.class).putExtra("url", url).putExtra("title", ""));
	}

	/** 打开其他应用 by its scheme; tis is said when no app takes it */
	public void openOtherAPPa(String schemes, final String tis) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemes));
		// resolveActivity is checked first, since startActivity with no app for the scheme would
		// throw ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(yunqiapi.this, tis, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
