/*
 * Reads an income summary reply into six string totals and a SupplierIncomeInfo that holds
 * cash-account details. The totals start at "0" and keep that value when their element is absent.
 * The SupplierIncomeInfo is created by the START_DOCUMENT event, so the parser must still be at
 * the start of the document when parseXml is called. ErrNo and Errmsg go into the inherited
 * soapResult.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.entity.SupplierIncomeInfo;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDistributorIncomeResp extends AResponseMsg {
	/**
	 * Values are kept as text; callers that need numbers must parse them.
	 */
	public String recommendationIncome = "0";
	public String recommends = "0";
	public String sales = "0";
	public String orderCount = "0";
	public String distributionIncome = "0";
	public String Money = "0";
	public SupplierIncomeInfo supplierinfo;
	@Override
	protected void parseSosp(SoapObject soapObject) {
	}
	@Override
	protected void parseXml(XmlPullParser parser, InputStream in) {
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// This is the only place supplierinfo is created, and it is fresh on each
					// parse, unlike the totals, which keep earlier values unless overwritten.
					supplierinfo=new SupplierIncomeInfo();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (tag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(parser.nextText());
					} else if (tag.equals("Errmsg")) {
						soapResult.Errmsg = parser.nextText();
					} else if ("recommendationIncome".equals(tag)) {
						recommendationIncome = parser.nextText();
					} else if ("recommends".equals(tag)) {
						recommends = parser.nextText();
					} else if ("sales".equals(tag)) {
						sales = parser.nextText();
					} else if ("orderCount".equals(tag)) {
						orderCount = parser.nextText();
					} else if ("distributionIncome".equals(tag)) {
						distributionIncome = parser.nextText();
					} else if ("Money".equals(tag)) {
						Money = parser.nextText();
					}else if ("AccountType".equals(tag)) {
						supplierinfo.cashAccountName= parser.nextText();
					}else if ("AccountNumber".equals(tag)) {
						supplierinfo.cashAccount= parser.nextText();
					}else if ("AccountName".equals(tag)) {
						supplierinfo.cashMan= parser.nextText();
					}
					break;
				// Every field here is a leaf read with nextText, so there is nothing to do at end
				// tags.
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Totals and account fields read before the error keep their values; only the result
			// object is replaced.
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
