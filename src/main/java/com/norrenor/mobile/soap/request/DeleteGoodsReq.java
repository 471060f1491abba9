/*
 * Asks the server to delete one goods item: the URL ends in DeleteGoods, and getValuePair sends
 * goodsID as a single form pair.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteGoodsReq extends ARequestMsg{

	public String goodsID;
	@Override
	public int getRequestWay() {
		return 0;
	}
	
	@Override
	public String getURL() {
		return NetConstant.URL+"/DeleteGoods";
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		// The form key is GoodsID with a capital G, while the field is goodsID; only the key
		// reaches the server.
		valuePair.add(new BasicNameValuePair("GoodsID", goodsID));
		return valuePair;
		
	}

	@Override
	public byte[] getData() {
		return null;
	}

}
