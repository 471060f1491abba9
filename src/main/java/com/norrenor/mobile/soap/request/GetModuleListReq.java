/*
 * Fetches the module list for a login from the GetModulesList path, sending the user name,
 * password, app version, APPTYPE and APP as form pairs.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetModuleListReq extends ARequestMsg{
	//userName：用户登录名
	//passWord：密码
	//appVersion：app版本
	//appType：应用类型
	public String username;
	public String pass;
	public String version;
	public String APPTYPE;
	/**
	 * Sent under the key identity, not appType; APPTYPE is the field that supplies appType.
	 */
	public String APP;
	public String storeID;
	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/GetModulesList";
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("userName", username));
		valuePair.add(new BasicNameValuePair("passWord", pass));
		// The keys are camelCase, such as userName and passWord, while the fields are username and
		// pass, so this method is the only place that maps one to the other.
		valuePair.add(new BasicNameValuePair("appVersion", version));
		valuePair.add(new BasicNameValuePair("appType", APPTYPE));
		valuePair.add(new BasicNameValuePair("identity", APP));
		return valuePair;
	}

}
