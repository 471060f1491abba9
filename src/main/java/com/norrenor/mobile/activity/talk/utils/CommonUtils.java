/*
 * Lets the chat code ask whether the network is up by passing straight through to
 * NetConstant.isNetworkConnected.
 */
package com.norrenor.mobile.activity.talk.utils;

import android.content.Context;

import com.norrenor.mobile.network.NetConstant;

public class CommonUtils {

	/** 网络是否可用 */
	public static boolean isNetWorkConnected(Context context) {
		return NetConstant.isNetworkConnected(context);
	}
}
