/*
 * Looks up a view by id in either an Activity or a View subtree, so the same lookup code serves
 * both cases.
 */
package com.norrenor.mobile.annotation.view.listener;

import android.app.Activity;
import android.view.View;

/**
 * 查找控件: in an Activity or under a View.
 */
public class ViewFinder {

	private final View view;
	private final Activity activity;

	public ViewFinder(View view) {
		this.view = view;
		this.activity = null;
	}

	public ViewFinder(Activity activity) {
		this.view = null;
		this.activity = activity;
	}

	public View findViewById(int id) {
		// Uses the Activity whenever one was given.
		return activity != null ? activity.findViewById(id) : view.findViewById(id);
	}
}
