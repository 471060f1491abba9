/*
 * Describes an AccountTransfer call as a SOAP body. toSoapObject builds one element named by
 * getMethodName in the namespace from getNameSpace, and getSoapAction joins that same name onto
 * the service base.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.message.ARequestMsg;

import org.ksoap2.serialization.SoapObject;

public class AccountTransferReq extends ARequestMsg {
	public String UserID;
	public String PWD;
	public String ToUserName;
	public String Amount;
	public int Type;
	
	@Override
	public String getMethodName() {
		return "AccountTransfer";
	}

	@Override
	public String getSoapAction() {
		return "http://apid.norrenor.example/"  + getMethodName();
	}

	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("UserID", UserID);
		so.addProperty("PWD", PWD);
		so.addProperty("ToUserName", ToUserName);
		so.addProperty("Amount", Amount);
		// Type is the only int property; the other four go in as strings, so Amount must already
		// be text, e.g. "10.50".
		so.addProperty("Type", Type);
		return so;
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public int getRequestWay() {
		return 3;
	}

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}
}
