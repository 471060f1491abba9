/*
 * Parses the withdrawal-account reply with a pull parser. It copies the error code and message
 * into soapResult and the account tags into bankInfo, and closes the stream whatever happens.
 */
package com.norrenor.mobile.soap.respone;

import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.entity.SoapResult;
import com.norrenor.mobile.network.message.AResponseMsg;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 提现账户: the same tags UpdateCashAccount sends.
 */
public class GetBankInfoResp extends AResponseMsg {

	/**
	 * Starts as a new BankInfo; any tag missing from the reply leaves its field untouched.
	 */
	public BankInfo bankInfo = new BankInfo();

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
					// Tags are matched at any depth, and when one repeats, the last value wins.
					if (startTag.equals("ErrNo")) {
						soapResult.ErrNo = Integer.parseInt(detail.nextText());
					} else if (startTag.equals("Errmsg")) {
						soapResult.Errmsg = detail.nextText();
					} else if (startTag.equals("StoreID")) {
						bankInfo.Store_id = detail.nextText();
					} else if (startTag.equals("CashAccountName")) {
						bankInfo.bankName = detail.nextText();
					} else if (startTag.equals("CashAccount")) {
						bankInfo.bankCard = detail.nextText();
					} else if (startTag.equals("CashMan")) {
						bankInfo.userName = detail.nextText();
					}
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
			close(in);
		}
	}

	/**
	 * Shared with DeliveryCompanyListResp. It accepts null and only prints a failed close, so it
	 * never throws.
	 */
	static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
