/*
 * Turns each Baidu location callback into at most one LocationResult call per outcome. A fix
 * counts as a failure when it is null, when its type is in errorCode, or when its latitude prints
 * as 4.9E-324, and each kind of failure is reported only on its first occurrence. The first usable
 * fix stops the client and is delivered as a LocatInfo. mLocationResult must be set before the
 * client delivers anything, because every branch calls it.
 */
package com.norrenor.mobile.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.HashMap;
import java.util.Map;

public abstract class MyLocationListener implements BDLocationListener {
	public Context mContext;

	public LocationResult mLocationResult;

	public LocationClient mLocClient = null;

	// 定位结果为空的次数
	public int emptyCount = 0;

	// 定位结果无效的次数
	public int invalidCount = 0;

	/**
	 * Any type in this table sends the key-invalid text to the callback, whichever entry matched;
	 * the table text itself only goes to the log.
	 */
	public static final Map<Integer, String> errorCode = new HashMap<Integer, String>();
	static {
		errorCode.put(62, "扫描整合定位依据失败,此时定位结果无效");
		errorCode.put(63, "网络异常，没有成功向服务器发起请求,此时定位结果无效");
		errorCode.put(68, "网络连接失败时，查找本地离线定位时对应的返回结果");
		errorCode.put(162, "服务端定位失败");
		errorCode.put(163, "服务端定位失败");
		errorCode.put(164, "服务端定位失败");
		errorCode.put(165, "服务端定位失败");
		errorCode.put(167, "服务端定位失败");
		errorCode.put(166, "key无效");
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			if (emptyCount == 0) {
				mLocationResult.locationErr("定位失败");
			}
			emptyCount++;

		} else if (errorCode.containsKey(location.getLocType())) {
			Log.e("BaiduLoc_Error", errorCode.get(location.getLocType()));
			// 与无效结果同样只报一次
			if (invalidCount == 0) {
				mLocationResult.locationErr("百度定位key无效");
			}
			invalidCount++;
		} else if (String.valueOf(location.getLatitude()).indexOf("4.9E-324") >= 0) {
			if (invalidCount == 0) {
				mLocationResult.locationErr("定位失败");
			}
			invalidCount++;
		} else {
			// Unregistering here keeps the 1.5 s scan from delivering more fixes after this one.
			stopLocate();
			LocatInfo locInfo = new LocatInfo();
			locInfo.latitude = location.getLatitude();
			locInfo.longitude = location.getLongitude();
			locInfo.accuracy = location.getRadius();
			// 网络定位结果
			if (location.getLocType() == 161) {
				StringBuffer sb = new StringBuffer();
				sb.append("省：").append(location.getProvince());
				sb.append("市：").append(location.getCity());
				sb.append(location.getDistrict());
				sb.append(location.getAddrStr());
				locInfo.name = sb.toString();
				locInfo.province = location.getProvince();
				locInfo.city = location.getCity();
				locInfo.district = location.getDistrict();
				locInfo.addrStr = location.getAddrStr();
				mLocationResult.result(true, locInfo);
			} else {
				mLocationResult.result(true, locInfo);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}

	public void stopLocate() {
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(this);
		}
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		Log.e("stoplocate", "stoplocate");
	}

}
