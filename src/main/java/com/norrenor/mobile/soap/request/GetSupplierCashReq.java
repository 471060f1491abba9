/*
 * Describes a supplier cash withdrawal request in two forms. toSoapObject builds a SOAP call named
 * by getMethodName under the base namespace, and getValuePair carries the same store ID as a form
 * pair. getURL and getRequestWay are not overridden, so those come from ARequestMsg.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * 供货商提现
 *
 */
public class GetSupplierCashReq extends ARequestMsg{
	//店铺ID
	public String StoreID;
	
	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("StoreID", StoreID);
		return so;
	}

	@Override
	public byte[] getData(){
		return null;
	}
	
	@Override
	public String getMethodName() {
		return "SupplierCash";
	}
	
	@Override
	public String getSoapAction() {
		// The action ends in the same name that getMethodName returns, so the two must be changed
		// together.
		return "http://soap.shop.example/SupplierCash";
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", StoreID));
		return valuePair;
	}
}
