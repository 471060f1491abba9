/*
 * Pulls one URL string and the ErrNo and Errmsg pair out of an XML reply. URL comes from the text
 * of the URL element; it stays null if the reply has none, and if the tag appears more than once
 * the last value wins. Parse and I/O errors replace soapResult, and the stream is closed in the
 * finally block.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetStoreQR_CodeIMGResp  extends AResponseMsg {

	public String URL;
	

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
						// Non-numeric text throws NumberFormatException, which is not caught here.
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					}  else if("URL".equals(startTag)){
						URL = detail.nextText();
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
		}finally {
	
			// Runs after normal completion, after a caught parser error and after an uncaught
			// NumberFormatException alike.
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
