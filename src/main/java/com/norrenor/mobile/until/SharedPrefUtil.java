/*
 * Wraps one private SharedPreferences file in a single lazily created instance. Each typed setter
 * commits at once on the calling thread. Each getter returns a fixed default for a missing key.
 */
package com.norrenor.mobile.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenor.mobile.MyApplication;

public class SharedPrefUtil {

	private final String CONFIG_PERFER = "preferencesdata";
	private SharedPreferences mCfgPrf = null;
	private static SharedPrefUtil instance = null;

	private SharedPrefUtil(Context context) {
		mCfgPrf = context.getSharedPreferences(CONFIG_PERFER,
				Context.MODE_PRIVATE);
	}

	/**
	 * Needs MyApplication.applicationContext to be set before the first call; the instance built
	 * then is reused afterwards.
	 */
	public static SharedPrefUtil getInstance() {
		if (instance == null)
			instance = new SharedPrefUtil(MyApplication.applicationContext);
		return instance;
	}

	public void setPfBoolean(String key, boolean value) {
		// commit writes synchronously and its boolean result is discarded.
		mCfgPrf.edit().putBoolean(key,value).commit();
	}
	
	public boolean getPfBoolean(String key) {
		return mCfgPrf.getBoolean(key, false);
	}

	public void setPfString(String key, String value) {
		mCfgPrf.edit().putString(key,value).commit();
	}
	
	public String getPfString(String key) {
		return mCfgPrf.getString(key, "");
	}

	public void setPfInt(String key, int value) {
		mCfgPrf.edit().putInt(key,value).commit();
	}
	
	public int getPfInt(String key) {
		// A stored -1 cannot be told apart from a missing key, and the same holds for the long and
		// float getters.
		return mCfgPrf.getInt(key, -1);
	}
	
	public void setPfLong(String key, long value) {
		mCfgPrf.edit().putLong(key, value).commit();
	}
	
	public long getPfLong(String key) {
		return mCfgPrf.getLong(key, -1);
	}

	public void setPfFloat(String key, float value) {
		mCfgPrf.edit().putFloat(key,value).commit();
	}

	public float getPfFloat(String key) {
		return mCfgPrf.getFloat(key, -1);
	}
	
}
