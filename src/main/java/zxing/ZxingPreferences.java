/*
 * Wraps one private SharedPreferences file that holds boolean settings, behind a lazily created
 * shared instance. A key that was never set reads as true, so each setting counts as on until it
 * is stored as false.
 */
package zxing;

import android.content.Context;
import android.content.SharedPreferences;

public class ZxingPreferences {

	private static ZxingPreferences instance;

	private final String CONFIG_PERFER = "preferencesdata";
	private SharedPreferences mCfgPrf;

	/**
	 * The first Context passed creates the instance; contexts passed in later calls are ignored.
	 */
	public static ZxingPreferences getInstance(Context cx) {
		if (instance == null) {
			instance = new ZxingPreferences(cx);
		}
		return instance;
	}

	public ZxingPreferences(Context cx) {
		mCfgPrf = cx.getSharedPreferences(CONFIG_PERFER,
				Context.MODE_PRIVATE);
	}

	public void setPfBoolean(String key, boolean value) {
		// commit writes to storage synchronously before returning.
		mCfgPrf.edit().putBoolean(key, value).commit();
	}

	public boolean getPfBoolean(String key) {
		return mCfgPrf.getBoolean(key, true);
	}
}
