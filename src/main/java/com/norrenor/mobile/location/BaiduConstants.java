package com.norrenor.mobile.location;

/**
 * 以下各个key，请由百度后台自主申请
 */
public class BaiduConstants {

	/**
	 * 百度定位key
	 */
	public static String baiduKey = "YOUR_BAIDU_KEY";

}
