/*
 * Fills one SupplierIncomeInfo from an XML reply. START_DOCUMENT creates the object, and six tags
 * copy their text into it as strings, while ErrNo and Errmsg go into the inherited soapResult.
 * Parse and I/O errors replace soapResult but leave whatever supplierinfo fields were already
 * read. The input stream is closed in the finally block.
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

public class GetSupplierIncomeResp extends AResponseMsg {
	/**
	 * Null until parseXml sees START_DOCUMENT; a parser passed in already past that event leaves
	 * it null, and the income tags below would then write into a null reference.
	 */
	public SupplierIncomeInfo supplierinfo;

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
					
					// Created once per document, so a second parse replaces the previous object
					// rather than merging into it.
					supplierinfo = new SupplierIncomeInfo();
					
					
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
					} else if("SurplusMoney".equals(startTag)){
						// Amounts stay as the text sent; no conversion or check is done here.
						supplierinfo.surplusMoney = detail.nextText();
					}else if("DistributionIncome".equals(startTag)){
						supplierinfo.distributionIncome = detail.nextText();
					}else if("MyStoreIncome".equals(startTag)){
						supplierinfo.myStoreIncome = detail.nextText();
					}else if("CashAccountName".equals(startTag)){
						supplierinfo.cashAccountName = detail.nextText();
					}else if("CashAccount".equals(startTag)){
						supplierinfo.cashAccount = detail.nextText();
					}else if("CashMan".equals(startTag)){
						supplierinfo.cashMan = detail.nextText();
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
