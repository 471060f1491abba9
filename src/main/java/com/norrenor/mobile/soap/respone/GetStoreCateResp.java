/*
 * Builds a list of ShopCate entries from a category reply. A GoodsCate start tag opens a new
 * entry, ID and Name tags fill it, and the GoodsCate end tag appends it to shopCateList. ErrNo and
 * Errmsg go into the inherited soapResult. Parse and I/O errors replace soapResult, and the stream
 * is closed in the finally block.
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

public class GetStoreCateResp extends AResponseMsg {
	/**
	 * Created with the object, so it is empty rather than null when the reply holds no GoodsCate;
	 * calling parseXml twice on the same object appends to the same list.
	 */
	public ArrayList<ShopCate> shopCateList = new ArrayList<ShopCate>();

	/**
	 * ID or Name tags met before any GoodsCate start tag would write into a null reference.
	 */
	private ShopCate info;
	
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
					// Prints each start tag name to standard output.
					System.out.println("----tag:" + startTag);

					if ("GoodsCate".equals(startTag)) {
						info = new ShopCate();
					}else if (startTag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} else if("ID".equals(startTag)){
						info.id = detail.nextText();
					}else if("Name".equals(startTag)){
						info.name = detail.nextText();
					}
					break;
				case XmlPullParser.END_TAG:// 结束标签
					if ("GoodsCate".equals(detail.getName())) {
						// Entries cut off by a parse error before their closing tag are not added.
						shopCateList.add(info);
					}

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
		}finally{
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
