/*
 * Holds shared network settings as public statics: server addresses, sharing keys, a login flag, a
 * request counter and a connectivity check.
 */
package com.norrenor.mobile.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务器地址和网络状态. Every address is built from one base address, the setting
 * "netconstant.host" (this machine's backend by default).
 */
public class NetConstant {

	/**
	 * HOST is read once when the class loads, and every address below is built from it at that
	 * moment. Changing HOST later leaves those addresses unchanged.
	 */
	public static String HOST = System.getProperty("netconstant.host", "http://127.0.0.1:8086");

	// Web service: POST operations append "/" + operation, SOAP posts here
	public static String URL = HOST + "/Service.asmx";

	// 网页
	public static String REGISTER = HOST + "/web/register.html";
	public static String FIND_PASSWORD_URL = HOST + "/web/findpassword.html";
	public static String ABOUT = HOST + "/web/about.html";
	/**
	 * Ends in "?name=" so that callers append the user name.
	 */
	public static String UPDATE_PASSWORD_URL = HOST + "/web/updatepassword.html?name=";
	public static String ONR_BOND = HOST + "/web/bond.html?name=";

	// 分享平台的 key (placeholders: no platform account is configured)
	public static String QQAPPID = "YOUR_QQ_APP_ID";
	public static String QQAPPKEY = "YOUR_QQ_APP_KEY";
	public static String WXAPPID = "YOUR_WECHAT_APP_ID";
	public static String WXAPPKEY = "YOUR_WECHAT_APP_SECRET";

	public static boolean loginStatus = false;

	private static final AtomicInteger serialID = new AtomicInteger();

	/** 请求序号, unique for every request */
	public static int getSerialID() {
		// Thread-safe. The first call returns 1, and after Integer.MAX_VALUE the counter wraps to
		// negative numbers.
		return serialID.incrementAndGet();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no connectivity service, no active network, or the network
		// is not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
