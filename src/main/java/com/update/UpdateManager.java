/*
 * One shared instance sends the app's version check. Each getInstance call rebinds it to the given
 * context and a new NetControl, so the reply goes to the most recent caller. It arrives only if
 * that context implements SendRequestListener; otherwise the NetControl gets a null listener.
 */
package com.update;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.until.Tools;

/**
 * 版本检测: asks the server for the newest version; the reply reaches the calling screen's
 * requestResult.
 */
public class UpdateManager {

	private static UpdateManager instance;

	private Context mContext;
	private NetControl mNetControl;

	public static synchronized UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager();
		}
		instance.mContext = context;
		instance.mNetControl = new NetControl(context instanceof SendRequestListener ? (SendRequestListener) context : null);
		return instance;
	}

	/** flag 1 at start-up, 0 when asked for */
	public void checkVersion(String userName, int flag) {
		// Needs getInstance to have set mContext first. The device is identified by ANDROID_ID,
		// and the installed version code is sent along with brand, model, an empty field and the
		// user name.
		String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		mNetControl.sendVersionCheckForAndroid(String.valueOf(flag), deviceId, Build.BRAND, Build.MODEL, "",
				getCurrentVersion().getCode(), userName);
	}

	/** the installed version */
	public Version getCurrentVersion() {
		Version v = new Version();
		v.setCode(String.valueOf(Tools.getVersion(mContext)));
		v.setName(Tools.getVersionName(mContext));
		return v;
	}
}
