/*
 * Base for the chat screens: each is pushed onto ActivitiesManager when created and removed when
 * destroyed, and back(View) only finishes it.
 */
package com.norrenor.mobile.activity.talk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.activity.ActivitiesManager;

/**
 * 聊天界面的基类: the screens set their own layouts, whose back button calls back(View).
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivitiesManager.getActivitiesManager().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivitiesManager.getActivitiesManager().remove(this);
		super.onDestroy();
	}

	/** 返回 */
	public void back(View view) {
		finish();
	}
}
