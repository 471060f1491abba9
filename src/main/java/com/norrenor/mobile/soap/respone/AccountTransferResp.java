/*
 * Reads a transfer reply's error code and message from the nested AccountTransferResult into the
 * inherited soapResult.
 */
package com.norrenor.mobile.soap.respone;

import org.ksoap2.serialization.SoapObject;

/**
 * 转账: the SOAP reply's AccountTransferResult holds ErrNo and Errmsg.
 */
public class AccountTransferResp extends GetSearchUserResp {

	@Override
	protected void parseSosp(SoapObject detail) {
		SoapObject sObject = (SoapObject) detail.getProperty("AccountTransferResult");
		// A non-numeric ErrNo throws NumberFormatException.
		soapResult.ErrNo = Integer.valueOf(sObject.getPropertyAsString("ErrNo"));
		soapResult.Errmsg = sObject.getPropertyAsString("Errmsg");
	}
}
