/*
 * Stand-in for the Baidu location SDK (com.baidu.location): receives the fixes LocationClient hands on.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
