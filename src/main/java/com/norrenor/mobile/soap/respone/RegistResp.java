/*
 * Reads the reply of the registration and login call into a UserInfo, and puts the error number
 * and message into the inherited soapResult. parseXml steps through pull-parser events until
 * END_DOCUMENT and copies the text of each known tag into UserInfo or soapResult; it passes over
 * any other tag. parseSosp reads only ErrNo and Errmsg from the SOAP object tree. If parsing
 * fails, soapResult is replaced, and the stream is closed however parsing ends.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 注册登录接口返回信息
 */
public class RegistResp extends AResponseMsg {

	public UserInfo userInfo;

	@Override
	protected void parseXml(XmlPullParser pullParser, InputStream inputStream) {
		try {
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// UserInfo is created only when the loop sees START_DOCUMENT, so the parser
					// must still be at the document start when parseXml is called. Otherwise the
					// first user tag finds userInfo null.
					userInfo = new UserInfo();
					break;
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					System.out.println("----tag:" + tag);
					// nextText returns the element's text and leaves the parser on its END_TAG. A
					// non-numeric ErrNo throws NumberFormatException, which neither catch handles,
					// but the finally block still closes the stream.
					if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer
								.parseInt(pullParser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = pullParser.nextText();
					} else if (tag.equals("Phone_Number")) {
						userInfo.Phone_Number = pullParser.nextText();
					} else if (tag.equals("Store_id")) {
						userInfo.StoreID = pullParser.nextText();
					} else if (tag.equals("Store_logo")) {
						userInfo.ShopLogo = pullParser.nextText();
					} else if (tag.equals("Store_name")) {
						userInfo.shopName = pullParser.nextText();
					} else if (tag.equals("Store_url")) {
						userInfo.Store_url = pullParser.nextText();
					} else if (tag.equals("User_id")) {
						userInfo.UserID = pullParser.nextText();
					} else if (tag.equals("StoreNotice")) {
						userInfo.Notice = pullParser.nextText();
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void parseSosp(SoapObject soapObject) {
		// Takes the first property of the body and reads the result from its last property. For
		// example, with five properties, index 4 is read.
		SoapObject userInfoObject = (SoapObject) soapObject.getProperty(0);
		// 最后一个属性为结果信息
		SoapObject result = (SoapObject) userInfoObject
				.getProperty(userInfoObject.getPropertyCount() - 1);

		soapResult.Errmsg = result.getProperty("Errmsg").toString();
		soapResult.ErrNo = Integer.parseInt(result.getProperty("ErrNo")
				.toString());
		
		if(result != null){
			soapResult.ErrNo = Integer.valueOf(result.getPropertyAsString("ErrNo"));
			soapResult.Errmsg = result.getPropertyAsString("Errmsg");
		}
	}

}
