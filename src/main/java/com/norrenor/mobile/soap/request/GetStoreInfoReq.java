/*
 * Fetches a store's information for a user by sending StoreID and UserID. It can go out as a SOAP
 * GetStoreInfo element, whose action is the service base plus the method name, or as form pairs to
 * the GetStoreInfo path.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class GetStoreInfoReq extends ARequestMsg{

	public String StoreID;
	public String UserID;
	
	@Override
	public String getMethodName() {
		return "GetStoreInfo";
	}
	@Override
	public String getSoapAction() {
		return "http://apid.norrenor.example/"  + getMethodName();
	}
		
	@Override
	public SoapObject toSoapObject() {
		SoapObject so = new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("StoreID", StoreID);
		so.addProperty("UserID", UserID);
		
		return so;
	}
	@Override
	public byte[] getData() {
		return null;
	}
	@Override
	public int getRequestWay() {
		return 0;
	}
	@Override
	public String getURL() {
		return NetConstant.URL+"/GetStoreInfo";
	}
	@Override
	public List<NameValuePair> getValuePair() {
		// The keys and their order match those in toSoapObject, so both forms carry the same two
		// fields.
		valuePair.add(new BasicNameValuePair("StoreID", StoreID));
		valuePair.add(new BasicNameValuePair("UserID", UserID));
		return valuePair;
	}

}
