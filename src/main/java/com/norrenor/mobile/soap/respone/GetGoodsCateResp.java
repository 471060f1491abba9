/*
 * Collects shop categories from a reply. Each ShopCate start tag creates a new ShopCate, its ID
 * and Name children fill it, and the ShopCate end tag appends it to shopCateList. ErrNo and Errmsg
 * go into the inherited soapResult, and the stream is closed in every case.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.ShopCate;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGoodsCateResp extends AResponseMsg {
	/**
	 * Created with the object and never cleared, so categories accumulate across repeated parses.
	 */
	public ArrayList<ShopCate> shopCateList = new ArrayList<ShopCate>();
	private ShopCate info;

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
					System.out.println("----tag:" + tag);
					if ("ShopCate".equals(tag)) {
						info = new ShopCate();
					} else if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(parser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = parser.nextText();
					} else if ("ID".equals(tag)) {
						info.id = parser.nextText();
					} else if ("Name".equals(tag)) {
						info.name = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("ShopCate".equals(parser.getName())) {
						// Each ShopCate start tag creates a new object, so entries in the list are
						// distinct and not overwritten by later categories.
						shopCateList.add(info);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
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
