/*
 * Shows three on/off chat settings stored as booleans in the chat_setting preferences, a missing
 * key counting as on. A tap flips the stored value and redraws all three switches from the
 * preferences, so the screen always shows what is saved.
 */
package com.norrenor.mobile.activity.talk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.norrenor.mobile.distribution.R;

/**
 * 聊天设置: new-message notification, sound and vibrate, each on or off.
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_setting);
		prefs = getSharedPreferences("chat_setting", MODE_PRIVATE);
		findViewById(R.id.rl_switch_notification).setOnClickListener(this);
		findViewById(R.id.rl_switch_sound).setOnClickListener(this);
		findViewById(R.id.rl_switch_vibrate).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		// Any click that is neither notification nor sound is taken as vibrate, since only these
		// three rows have this listener.
		String key = v.getId() == R.id.rl_switch_notification ? "notification"
				: v.getId() == R.id.rl_switch_sound ? "sound" : "vibrate";
		prefs.edit().putBoolean(key, !prefs.getBoolean(key, true)).commit();
		show();
	}

	/** each switch shows its open or its close image */
	private void show() {
		show("notification", R.id.iv_switch_open_notification, R.id.iv_switch_close_notification);
		show("sound", R.id.iv_switch_open_sound, R.id.iv_switch_close_sound);
		show("vibrate", R.id.iv_switch_open_vibrate, R.id.iv_switch_close_vibrate);
	}

	private void show(String key, int open, int close) {
		boolean on = prefs.getBoolean(key, true);
		// INVISIBLE rather than GONE keeps the space of both images, so the row does not shift
		// when toggled.
		findViewById(open).setVisibility(on ? View.VISIBLE : View.INVISIBLE);
		findViewById(close).setVisibility(on ? View.INVISIBLE : View.VISIBLE);
	}
}
