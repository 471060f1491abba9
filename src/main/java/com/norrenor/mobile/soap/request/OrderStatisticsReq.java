/*
 * Builds the query for order totals: getURL appends the OrderStatistics path to the shared base
 * URL, and getValuePair sends the store ID.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单等统计信息
 *
 */
public class OrderStatisticsReq extends ARequestMsg{
	
	public String storeID;

	@Override
	public String getURL() {
		return NetConstant.URL + "/OrderStatistics";
	}

	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public byte[] getData() {
		return null;
	}
	@Override
	public List<NameValuePair> getValuePair() {
		// StoreID is the only parameter; a null storeID goes into the pair unchanged.
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		return valuePair;
	}

}
