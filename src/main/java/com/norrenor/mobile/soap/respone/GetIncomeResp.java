/*
 * Extracts a money value and a score value, as text, from a reply, and puts ErrNo and Errmsg into
 * soapResult. Both values start at "0" and stay so when their element is missing. Matching is
 * case-sensitive: Money and Score must be capitalised, and any other tag is passed over.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetIncomeResp extends AResponseMsg {
	/**
	 * Strings, not numbers; a reply with <Money>12.50</Money> leaves money as "12.50".
	 */
	public String money = "0";
	public String score = "0";

	@Override
	protected void parseSosp(SoapObject soapObject) {
	}

	@Override
	protected void parseXml(XmlPullParser parser, InputStream in) {
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(parser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = parser.nextText();
					} else if ("Money".equals(tag)) {
						money = parser.nextText();
					} else if ("Score".equals(tag)) {
						score = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// money and score keep whatever was read before the error.
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
