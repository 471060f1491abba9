/*
 * Fetches orders for one user in one store from the GetOrderListByUserID_StoreID path, sending
 * StoreID, LoadedCount and UserID as form pairs.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetOrderListByUserIDStoreIDReq extends ARequestMsg{
	public String storeID;
	
	public int loadedCount;
	
	public String userId;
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
		
		return NetConstant.URL+"/GetOrderListByUserID_StoreID";
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		valuePair.add(new BasicNameValuePair("LoadedCount", loadedCount+""));
		// Joining with "" leaves a String unchanged but turns a null userId into the text "null",
		// while loadedCount becomes its decimal text, e.g. 0 becomes "0".
		valuePair.add(new BasicNameValuePair("UserID", userId+""));
		return valuePair;
	}

}
