/*
 * Starts as a failure: ErrNo -1 with a network retry message.
 */
package com.norrenor.mobile.entity;

/** 
 * Soap返回数据
 */
public class SoapResult {
	public int ErrNo = -1;
	public String Errmsg = "网络不佳，请点击重试";
}
