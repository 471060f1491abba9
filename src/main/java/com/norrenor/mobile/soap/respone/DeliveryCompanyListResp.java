/*
 * Turns an XML reply into a list of delivery companies plus an error code and message. A pull
 * parser walks every event. Each DeliveryCompany start tag begins a new record, ID and Name fill
 * in that record, and the matching end tag appends it to deliverList.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.DeliveryInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 快递公司列表: one DeliveryCompany (ID, Name) per company.
 */
public class DeliveryCompanyListResp extends AResponseMsg {

	public ArrayList<DeliveryInfo> deliverList = new ArrayList<DeliveryInfo>();

	/**
	 * The record being built between a DeliveryCompany start tag and its end tag.
	 */
	private DeliveryInfo info;

	@Override
	protected void parseSosp(SoapObject detail) {

	}

	@Override
	protected void parseXml(XmlPullParser detail, InputStream in) {
		try {
			int eventCode = detail.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {// 解析XML
				if (eventCode == XmlPullParser.START_TAG) {
					String startTag = detail.getName();
					if ("DeliveryCompany".equals(startTag)) {
						info = new DeliveryInfo();
					} else if (startTag.equals("ErrNo")) {
						// A non-numeric value throws NumberFormatException, which neither catch
						// below handles.
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} else if ("ID".equals(startTag)) {
						info.id = detail.nextText();
					} else if ("Name".equals(startTag)) {
						info.name = detail.nextText();
					}
				} else if (eventCode == XmlPullParser.END_TAG && "DeliveryCompany".equals(detail.getName())) {
					// For example, <DeliveryCompany><ID>3</ID><Name>A</Name></DeliveryCompany>
					// adds one entry with id "3" and name "A". Entries added before a parse error
					// stay in the list.
					deliverList.add(info);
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
			GetBankInfoResp.close(in);
		}
	}
}
