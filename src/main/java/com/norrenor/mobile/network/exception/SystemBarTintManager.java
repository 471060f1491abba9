/*
 * Colours an Activity's status bar, but only after tinting is enabled and only on Lollipop or
 * later.
 */
package com.norrenor.mobile.network.exception;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色.
 */
public class SystemBarTintManager {

	private final Activity activity;
	private boolean enabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTintColor(int color) {
		// A colour set while tinting is disabled is not kept, so enable it first and then set the
		// colour.
		if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}
}
