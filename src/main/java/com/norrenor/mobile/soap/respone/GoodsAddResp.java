/*
 * Builds a SoapResult from the first property of a ksoap2 reply by rewriting its text form and
 * passing it to the inherited Gson instance. The pull-parser path does nothing.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

public class GoodsAddResp extends AResponseMsg
{
	@Override
	protected void parseXml(XmlPullParser xpp, InputStream in)
	{

	}

	@Override
	protected void parseSosp(SoapObject soapObject)
	{
		Object soapChilds = soapObject.getProperty(0);
		String temp = soapChilds.toString().replaceAll("anyType", "");
		// Drops the last three characters and closes with a brace, so text ending in "; }" ends in
		// "}". Text shorter than three characters throws here.
		temp = temp.substring(0, temp.length() - 3);
		temp += "}";
		soapResult = mGson.fromJson(temp, SoapResult.class);
	}
}
