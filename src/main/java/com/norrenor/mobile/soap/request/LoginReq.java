/*
 * Builds the login request in two forms. toSoapObject sends only the username and password to
 * LoginModel, while getURL and getValuePair send the same credentials with the device details
 * packed into the username value.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * 登录
 *
 */
public class LoginReq extends ARequestMsg{
	
	public String username;
	public String password;
	
	public String device_token;     //设备号
	public String phone_brand;      //手机品牌型号     
	public String phone_NO;         //手机号码
	public String phone_sim_number; //手机SIM卡号
	public String app_version;      //应用版本号
	
	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public String getMethodName() {
		return "LoginModel";
	}
	
	@Override
	public String getURL() {
		return NetConstant.URL + "/LoginModel";
	}
	
	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/LoginModel";
	}
	
	@Override
	public SoapObject toSoapObject() {
		// SOAP form carries only the credentials; the device fields appear only in the pair form
		// below.
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("username", username);
		so.addProperty("password", password);
		return so;
	}
	

	@Override
	public byte[] getData() {
		return null;
	}
	
	/**
	 * With username "a", device_token "t" and the other four fields null, the packed value is
	 * "a?EOF?t?EOF?null?EOF?null?EOF?null?EOF?null".
	 */
	@Override
	public List<NameValuePair> getValuePair() {
		// 用户名与设备信息以 "?EOF?" 拼接成一个参数
		valuePair.add(new BasicNameValuePair("username", (username + "?EOF?"
				+ device_token + "?EOF?" + phone_brand + "?EOF?" + phone_NO + "?EOF?" + phone_sim_number + "?EOF?" + app_version)));
		valuePair.add(new BasicNameValuePair("password", password));
		return valuePair;
	}
	
}
