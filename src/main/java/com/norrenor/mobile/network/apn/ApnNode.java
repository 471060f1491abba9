/*
 * Holds an access point's proxy host and port, both as strings, unchanged after construction.
 */
package com.norrenor.mobile.network.apn;

/**
 * 接入点的代理地址和端口.
 */
public class ApnNode {

	private String proxy;
	private String port;

	public ApnNode(String proxy, String port) {
		this.proxy = proxy;
		this.port = port;
	}

	public String getProxy() {
		return proxy;
	}

	public String getPort() {
		return port;
	}
}
