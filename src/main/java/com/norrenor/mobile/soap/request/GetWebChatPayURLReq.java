/*
 * Builds the request that fetches a WeChat pay address for a store and an amount. getURL appends
 * the GetWebChatPayURL path to the shared base URL, and getValuePair supplies the two parameters.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.exception.EncodeMessageException;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取微信支付地址
 *
 */
public class GetWebChatPayURLReq extends ARequestMsg{
	//店铺ID
	public String storeID;
	//金额
	public String Money;
	@Override
	public String getURL() {
		return NetConstant.URL + "/GetWebChatPayURL";
	}

	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public byte[] getData() throws EncodeMessageException {
		return null;
	}
	@Override
	public List<NameValuePair> getValuePair() {
		// Pairs are added in the order StoreID, then Money; Money is sent as the caller's string,
		// with no numeric parsing.
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		valuePair.add(new BasicNameValuePair("Money", Money));
		return valuePair;
	}

}
