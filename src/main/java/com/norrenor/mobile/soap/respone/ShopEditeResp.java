/*
 * Reads the shop-edit reply from the text of the body's first property. The part after ";
 * ShopLogo=" becomes shopLogo, and the part before it is turned into JSON and parsed by mGson into
 * soapResult.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.until.StringUtils;

import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 店铺信息编辑返回字符串
 */
public class ShopEditeResp extends AResponseMsg {

	public String shopLogo;

	@Override
	protected void parseXml(XmlPullParser pullParser, InputStream inputStream) {
	}

	@Override
	protected void parseSosp(SoapObject soapObject) {
		String[] rootSplit = soapObject.getProperty(0).toString()
				.split("ErrorMsg=anyType");
		// Both markers must be present, or reading index 1 throws ArrayIndexOutOfBoundsException.
		String[] logoRe = rootSplit[1].split("; ShopLogo=");
		// 去掉结尾的三个字符
		shopLogo = logoRe[1].substring(0, logoRe[1].length() - 3);
		String jsonString = StringUtils.valiJSON(logoRe[0]);
		System.out.println(jsonString);
		System.out.println(shopLogo);
		soapResult = mGson.fromJson(jsonString, SoapResult.class);
	}
}
