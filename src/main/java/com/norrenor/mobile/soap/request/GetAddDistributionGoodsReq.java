/*
 * Adds goods to a store's distribution by sending StoreID with the ids in goods to the
 * AddDistributionGoods path. The request can go out as form pairs or as a SOAP element.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class GetAddDistributionGoodsReq extends ARequestMsg {

	public String StoreID;
	public List<String> goods;

	@Override
	public String getMethodName() {
		return "AddDistributionGoods";
	}
	
	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL + "/AddDistributionGoods";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", StoreID));
		// strip the brackets from List.toString() to get a comma-separated id list
		StringBuffer tmpListStr = new StringBuffer(goods.toString());
		// Removes the opening bracket, then the closing one, so ["12", "34"] becomes "12, 34" with
		// a space after each comma. An empty list gives an empty string, and a null goods throws
		// NullPointerException earlier at toString.
		tmpListStr.replace(0, 1, "");
		tmpListStr.replace(tmpListStr.length() - 1, tmpListStr.length(), "");
		valuePair.add(new BasicNameValuePair("IDList", tmpListStr.toString()));
		return valuePair;
	}

	@Override
	public int getRequestWay() {
		return 0;
	}
	
	@Override
			public SoapObject toSoapObject() {
				SoapObject so = new SoapObject(getNameSpace(), getMethodName());
				so.addProperty("StoreID", StoreID);
				// Here the List itself is added as the property, not the joined string that
				// getValuePair builds.
				so.addProperty("IDList", goods);
				return so;
			}
	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

}
