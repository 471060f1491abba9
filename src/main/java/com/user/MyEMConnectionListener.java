/*
 * Reacts to the chat connection: only a disconnect with the conflict error leads anywhere, and
 * every other disconnect and every connect is ignored.
 */
package com.user;

import android.app.Activity;
import android.content.Intent;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.norrenor.mobile.activity.user.LoginBfActivity;

/**
 * 聊天连接: when the same user logs in elsewhere, goes back to the login-choice screen, which
 * says so.
 */
public class MyEMConnectionListener implements EMConnectionListener {

	private final Activity activity;

	public MyEMConnectionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(int error) {
		if (error == EMError.CONNECTION_CONFLICT) {
			// The callback's thread is not assumed to be the UI thread, so the start is posted to
			// it. CLEAR_TOP closes any screens above an existing LoginBfActivity in the task.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.startActivity(new Intent(activity, LoginBfActivity.class).putExtra("enforceOffline", true)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
		}
	}
}
