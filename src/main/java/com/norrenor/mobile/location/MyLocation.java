/*
 * Builds and configures a Baidu LocationClient at construction. startLocate then registers this
 * object as the listener, so fixes reach the inherited onReceiveLocation, which stops the client
 * after the first usable fix.
 */
package com.norrenor.mobile.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocation extends MyLocationListener {
	public MyLocation(Context mContext) {
		this.mContext = mContext;
		setLocationOption();
	}

	private void setLocationOption() {
		mLocClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();

		option.setCoorType("bd09ll");
		// 设置定位优先级
		option.setPriority(2);
		// 设置发起定位请求的间隔时间
		option.setScanSpan(1500);
		// 设置定位结果包含地址信息
		option.setAddrType("all");

		mLocClient.setLocOption(option);
	}

	public void startLocate(LocationResult mLocationResult) {
		this.mLocationResult = mLocationResult;
		// The callback is replaced even when the client is already running, but a running client
		// is not restarted.
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.registerLocationListener(this);
			mLocClient.start();
			mLocClient.requestLocation();
			Log.e("startlocate", "startlocate");
		}
	}
}
