/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics): an analytics service is not
 * rebuilt; page views and errors are written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, error);
	}
}
