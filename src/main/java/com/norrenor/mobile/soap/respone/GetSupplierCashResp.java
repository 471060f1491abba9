/*
 * Reads the result of a supplier cash request, which has only an error number and message, from
 * either of two reply forms. parseSosp takes them from the SupplierCashResult child of a SOAP
 * object. parseXml picks the same two tags out of a pull-parser stream and closes the stream
 * afterwards. Both write into the inherited soapResult.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSupplierCashResp extends AResponseMsg {

	@Override
	protected void parseSosp(SoapObject detail) {
		SoapObject sObject = detail.hasProperty("SupplierCashResult")
				? (SoapObject) detail.getProperty("SupplierCashResult") : null;
		// A missing SupplierCashResult sets soapResult to ErrNo 1 with a fixed message rather than
		// leaving it as it was.
		if (sObject != null) {
			// Integer.valueOf throws NumberFormatException if the ErrNo text is not a number;
			// nothing in this method catches it.
			soapResult.ErrNo = Integer.valueOf(sObject.getPropertyAsString("ErrNo"));
			soapResult.Errmsg = sObject.getPropertyAsString("Errmsg");
		} else {
			soapResult.ErrNo = 1;
			soapResult.Errmsg = "服务器响应错误！";
		}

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
					System.out.println("----tag:" + startTag);

					if (startTag.equals("ErrNo")) {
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
			// Only the XML path resets soapResult on a parser error; parseSosp has no such
			// handling.
			soapResult = new SoapResult();	//回复不完整，不当成功
		} catch (IOException e) {
			e.printStackTrace();
			soapResult = new SoapResult();	//回复不完整，不当成功
		}finally {
	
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
