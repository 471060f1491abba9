/*
 * Stand-in for WeChat Pay, a billing service that is not rebuilt: every payment answers unpaid.
 * Only a test's own call of setAnswer may make it answer paid.
 */
package com.tencent.mm.pay;

import android.app.Activity;

public class WXPay {

	public interface Callback {
		void onResult(boolean paid);
	}

	private static boolean answer;

	/** for tests: what the next payments answer */
	public static void setAnswer(boolean paid) {
		answer = paid;
	}

	public static void pay(Activity activity, String body, String orderNo, String price, Callback callback) {
		callback.onResult(answer);
	}
}
