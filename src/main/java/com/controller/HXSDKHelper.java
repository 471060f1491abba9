/*
 * Starts the chat SDK with a context and keeps the chat user name and password in the private
 * preferences file hx_user, so both survive restarts. The newest instance built becomes the one
 * getInstance returns. onInit must run before the setters, because they read appContext straight
 * away, while the getters answer an empty string until then.
 */
package com.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 的初始化, and the chat user name and password, kept across starts.
 */
public class HXSDKHelper {

	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	/**
	 * Set by the constructor, so getInstance returns null until some instance has been made.
	 */
	private static HXSDKHelper me;

	protected Context appContext;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context;
		EMChat.getInstance().init(context);
		return true;
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences("hx_user", Context.MODE_PRIVATE);
	}

	public String getHXId() {
		return appContext == null ? "" : prefs().getString(PREF_USERNAME, "");
	}

	public String getPassword() {
		return appContext == null ? "" : prefs().getString(PREF_PWD, "");
	}

	public void setHXId(String hxId) {
		prefs().edit().putString(PREF_USERNAME, hxId).commit();
	}

	public void setPassword(String password) {
		prefs().edit().putString(PREF_PWD, password).commit();
	}

	/** 退出聊天: the password is forgotten, the user name stays */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		setPassword("");
		EMChatManager.getInstance().logout(callback);
	}
}
