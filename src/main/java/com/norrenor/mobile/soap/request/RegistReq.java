/*
 * Builds the user registration request from an AddUserInfo in two forms. toSoapObject fills the
 * AddUser SOAP method, and getValuePair builds form pairs. getHeader fills the inherited params
 * table with fixed browser-style headers. The two forms do not carry identical data, so the form
 * in use decides what the server receives.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.network.message.ARequestMsg;
import com.norrenor.mobile.until.Tools;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * 用户注册
 * 
 */
public class RegistReq extends ARequestMsg {

	/**
	 * Read by toSoapObject and getValuePair alike, so it must be set before either is called.
	 */
	public AddUserInfo info;

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getMethodName() {
		return "AddUser";
	}

	@Override
	public String getSoapAction() {
		return "http://soap.shop.example/AddUser";
	}

	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("Email", info.Email);
		so.addProperty("ID_Card", info.ID_Card);
		// Phone number and user are packed into one value; PhoneNumber "123" with Theuser "u"
		// gives "123?EOF?u".
		so.addProperty("PhoneNumber", info.PhoneNumber + "?EOF?" + info.Theuser);
		so.addProperty("ShopName", info.ShopName);
		so.addProperty("RealName", info.RealName);
		// StoreCate, and dataReferer below, exist only in the SOAP form; the pair form does not
		// send them.
		so.addProperty("StoreCate", info.storeCate);
		so.addProperty("ShopLogo", info.ShopLogo);
		so.addProperty("UserPWD", info.UserPWD);
		so.addProperty("WeiXinNum", info.WeiXinNum);
		so.addProperty("X_Point", info.X_Point);
		so.addProperty("Y_Point", info.Y_Point);
		so.addProperty("references", info.references);
		// A fixed marker value that is sent with every SOAP registration.
		so.addProperty("dataReferer", "android");
		return so;
	}

	@Override
	public int getRequestWay() {
		return 3;
	}

	/**
	 * Differs from the SOAP form: PhoneNumber is sent without Theuser, the logo key is
	 * ShopLogoString, and only the shop and real names pass through Tools.toURLEncoder.
	 */
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("Email", info.Email));
		valuePair.add(new BasicNameValuePair("ID_Card", info.ID_Card));
		valuePair.add(new BasicNameValuePair("PhoneNumber", info.PhoneNumber));
		valuePair.add(new BasicNameValuePair("ShopName", Tools
				.toURLEncoder(info.ShopName)));
		valuePair.add(new BasicNameValuePair("RealName", Tools
				.toURLEncoder(info.RealName)));
		valuePair.add(new BasicNameValuePair("ShopLogoString", info.ShopLogo));
		valuePair.add(new BasicNameValuePair("UserPWD", info.UserPWD));
		valuePair.add(new BasicNameValuePair("WeiXinNum", info.WeiXinNum));
		valuePair.add(new BasicNameValuePair("X_Point", info.X_Point));
		valuePair.add(new BasicNameValuePair("Y_Point", info.Y_Point));
		valuePair.add(new BasicNameValuePair("references", info.references));

		return valuePair;
	}

	/**
	 * Every call writes a fixed set of header keys into the inherited params table and returns
	 * that same table.
	 */
	@Override
	public Hashtable getHeader() {
		params.put("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
		params.put("Accept-Encoding", "gzip,deflate,sdch");
		params.put("Accept-Language",
				"zh-CN,zh;q=0.8,en;q=0.6");
		params.put("Cache-Control", "max-age=0");
		params.put("Connection", "keep-alive");
		// Declares a text/xml body, while getContentType above reports form-urlencoded.
		params.put("Content-Type", "text/xml; charset=utf-8");
		params.put("Host", "api.store.example");
		params.put("Origin", "http://api.store.example");
		params.put("Referer:http","http://api.store.example/Service.asmx?op=AddUserForLogoString");
		params.put(
				"User-Agent",
				"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.116 Safari/537.3");
		return params;
	}
}
