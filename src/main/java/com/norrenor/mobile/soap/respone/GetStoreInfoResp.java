/*
 * Copies store settings from an XML reply into the fields of info, and ErrNo and Errmsg into the
 * inherited soapResult. Each recognised start tag's text is read with nextText; unknown tags and
 * all end tags are ignored. On a parse or I/O error soapResult is replaced with a new instance,
 * while fields already copied into info remain. The stream is closed in the finally block.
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

public class GetStoreInfoResp extends AResponseMsg {
	/**
	 * Not created anywhere in this class, so it must already be non-null before parseXml meets any
	 * of the store tags below; ErrNo and Errmsg alone do not need it.
	 */
	public UserInfo info;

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
					System.out.println("----tag:" + startTag);

					if (startTag.equals("ErrNo")) {
						// Non-numeric text throws NumberFormatException, which neither catch
						// clause handles.
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} else if (startTag.equals("Freight")) {
						// Every store value is kept as the raw text string, including X_Point and
						// Y_Point; no number parsing happens here.
						info.Freight = detail.nextText();
					} else if (startTag.equals("Notice")) {
						info.Notice = detail.nextText();
					} else if (startTag.equals("WebChatNum")) {
						info.WebChatNum = detail.nextText();
					} else if (startTag.equals("X_Point")) {
						info.X_Point = detail.nextText();
					} else if (startTag.equals("Y_Point")) {
						info.Y_Point = detail.nextText();
					}else if (startTag.equals("StoreCate")) {
						// The StoreCate tag fills storeCate.
						info.storeCate = detail.nextText();
					}else if (startTag.equals("fenxiao_sun_profit")) {
						info.fenxiao_sun_profit = detail.nextText();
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
