/*
 * Keeps one progress dialog per instance, made with a loading message on the first show and shown
 * again on later calls. dismiss hands that dialog to AndroidUtils.clossDialog, and it is still
 * null if show was never called.
 */
package com.user.dao;

import android.app.Activity;

import com.norrenor.mobile.until.AndroidUtils;
import com.norrenor.mobile.widget.MyProgressDialog;

/**
 * 加载进度框.
 */
public class ProgressDao {

	private final Activity activity;
	private MyProgressDialog dialog;

	public ProgressDao(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		if (dialog == null) {
			dialog = new MyProgressDialog(activity);
			dialog.setMessage("正在加载...");
		}
		dialog.show();
	}

	public void dismiss() {
		AndroidUtils.clossDialog(dialog);
	}
}
