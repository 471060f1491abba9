/*
 * Builds the version check request. getURL appends the VersionCheck path to the shared base URL,
 * and getValuePair packs the type, the device details and the user name into one type parameter.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 版本检测
 *
 */
public class VersionCheckForAndroidReq extends ARequestMsg{
	public String type;
	public String device_token;    //设备号
	public String phone_brand;     //手机品牌型号     
	public String phone_NO;        //手机号码
	public String phone_sim_number; //手机SIM卡号
	public String app_version;     //应用版本号
	public String uname;           //用户名
	
	@Override
	public String getContentType(){
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] getData(){
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL + "/VersionCheck";
	}
	
	@Override
	public int getRequestWay() {
		return 0;
	}

	/**
	 * Seven values give six separators; for example, type "1" with all other fields null becomes
	 * "1?EOF?null?EOF?null?EOF?null?EOF?null?EOF?null?EOF?null".
	 */
	@Override
	public List<NameValuePair> getValuePair() {
		// 类型与设备信息以 "?EOF?" 拼接成一个参数
		valuePair.add(new BasicNameValuePair("type", (type + "?EOF?"
				+ device_token + "?EOF?" + phone_brand + "?EOF?" + phone_NO + "?EOF?" + phone_sim_number + "?EOF?" + app_version + "?EOF?" + uname)));
		return valuePair;
	}
	
}
