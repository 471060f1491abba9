/*
 * Contract for the connectivity and login checks that ADataFlowControl implements.
 */
package com.norrenor.mobile.network.message;

public interface IDataFlowControl
{
	// 判断是否连接网络
	public boolean isConnectInternet();
	
	public boolean isOnline();
	
	public boolean isOnlineLogin();
}
