/*
 * Reports connectivity and login state: isOnline needs both the NetConstant.loginStatus flag and
 * an available active network, while isOnlineLogin checks only the flag.
 */
package com.norrenor.mobile.network.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.apn.ApnUtil;

public class ADataFlowControl  implements IDataFlowControl
{	
	public ADataFlowControl()
	{

	}

	@Override
	public boolean isConnectInternet()
	{
		// ApnUtil.context must already hold a Context.
		ConnectivityManager conManager = (ConnectivityManager) ApnUtil.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象

		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		if (networkInfo != null)
		{
			return networkInfo.isAvailable();
		}
		
		return false;
	}

	@Override
	public boolean isOnline()
	{
		return NetConstant.loginStatus ? isConnectInternet() : false;
	}
	
	@Override
	public boolean isOnlineLogin()
	{
		return NetConstant.loginStatus ;
	}
	
}
