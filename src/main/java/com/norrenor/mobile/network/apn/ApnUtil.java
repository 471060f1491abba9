/*
 * Answers access-point questions using a static Context that callers must set first; until it is
 * set, isWap returns false.
 */
package com.norrenor.mobile.network.apn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 当前接入点: whether the active mobile network is a WAP access point that needs a proxy.
 */
public class ApnUtil {

	public static Context context;

	public static boolean isWap() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Wi-Fi and other non-mobile networks never count as WAP.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String apn = info.getExtraInfo();
		// A suffix test that ignores case: an APN named "MyWAP" counts, "mynet" does not.
		return apn != null && apn.toLowerCase().endsWith("wap");
	}

	/** the proxy of the default access point, or null when it has none */
	public static ApnNode getDefaultAPN() {
		String host = Proxy.getDefaultHost();
		if (host == null) {
			return null;
		}
		// The port is converted to a string to fit ApnNode.
		return new ApnNode(host, String.valueOf(Proxy.getDefaultPort()));
	}
}
