/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the request
 * options. Only the scan span is used by the stand-in client.
 */
package com.baidu.location;

public class LocationClientOption {

	String coorType;
	int priority;
	int scanSpan;
	String addrType;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
