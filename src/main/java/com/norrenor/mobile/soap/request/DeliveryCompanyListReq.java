/*
 * Fetches delivery companies for one store by posting storeID as the only form pair to the
 * DeliveryCompanyList path under NetConstant.URL.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the store's id as StoreID, as the other store requests do.
 */
public class DeliveryCompanyListReq extends ARequestMsg{

	public String storeID;

	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/DeliveryCompanyList";
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public List<NameValuePair> getValuePair() {
		// A null storeID is put into the pair unchanged, since no check is made here.
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		return valuePair;
	}
	
}
