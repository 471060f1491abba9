/*
 * Reads a user-search reply and keeps only the ErrNo and Errmsg values, which go into the
 * inherited soapResult; every other tag is skipped. If the pull parser reports a parse or I/O
 * error, soapResult is replaced with a new instance. The input stream is closed in the finally
 * block whatever the outcome, and parseSosp leaves the reply unread.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSearchUserResp extends AResponseMsg {

	@Override
	protected void parseSosp(SoapObject detail) {

	}

	@Override
	protected void parseXml(XmlPullParser detail, InputStream in) {
		try {
			int eventCode = detail.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {// 解析XML
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:// 开始文档
					break;
				case XmlPullParser.START_TAG:// 开始标签
					String startTag = detail.getName();
					if (startTag.equals("ErrNo")) {
						// Non-numeric text throws NumberFormatException, which is not caught here
						// and leaves the method once the stream is closed.
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} 
						
					break;
				case XmlPullParser.END_TAG:// 结束标签

					break;
				}
				eventCode = detail.next();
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
