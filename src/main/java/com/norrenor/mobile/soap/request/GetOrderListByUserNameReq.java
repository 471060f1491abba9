/*
 * Fetches a store's orders that match a user name, posting storeID as StoreID and value as
 * orderUserName to the GetOrderListByUserName path.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetOrderListByUserNameReq extends ARequestMsg{

	   public String storeID;
	   /**
	    * Holds the search text, which is sent unchanged under orderUserName, with no trimming or
	    * null check here.
	    */
	   public String value;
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
	    return NetConstant.URL+"/GetOrderListByUserName";
	   }

	   @Override
	   public List<NameValuePair> getValuePair() {
		    valuePair.add(new BasicNameValuePair("StoreID",storeID));
		    valuePair.add(new BasicNameValuePair("orderUserName",value));
		    return valuePair;
		 
		   }
}
