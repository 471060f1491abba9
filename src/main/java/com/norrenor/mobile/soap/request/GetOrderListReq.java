/*
 * Fetches a store's orders from the GetOrderList path, sending StoreID plus three int settings,
 * loadedCount, filterType and locationID, as form pairs.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetOrderListReq extends ARequestMsg {
	public String storeID;

	public int loadedCount;

	public int filterType;

	public int locationID;

	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public byte[] getData() {

		return null;
	}

	@Override
	public String getURL() {

		return NetConstant.URL + "/GetOrderList";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		// Each int is sent as its decimal text, so loadedCount 20, filterType 1 and locationID 0
		// give "20", "1" and "0"; an int field left unset defaults to 0.
		valuePair.add(new BasicNameValuePair("LoadedCount", loadedCount+""));
		valuePair.add(new BasicNameValuePair("FilterType", filterType+""));
		valuePair.add(new BasicNameValuePair("LocationID", locationID+""));
		return valuePair;
	}

}
