/*
 * Builds one page of a store's goods list query. getURL appends the GetGoodsList path to the
 * shared base URL, and getValuePair turns the store, paging, sort and keyword fields into string
 * pairs.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取商品列表
 *
 */
public class GoodsInfoReq extends ARequestMsg{

	//店铺ID
	public String StoreID;
	//已经载入商品数量
	public int LoadedCount;
	//排序列
	public int OrderByColumn;
	//排序方式
	public int OrderByMode;
	//关键字
	public String KeyWords;

	@Override
	public String getURL() {
		return NetConstant.URL + "/GetGoodsList";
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
		valuePair.add(new BasicNameValuePair("StoreID", StoreID));
		// The int fields are converted by concatenation with an empty string; for example,
		// LoadedCount 20 is sent as "20".
		valuePair.add(new BasicNameValuePair("LoadedCount", LoadedCount + ""));
		valuePair.add(new BasicNameValuePair("OrderByColumn", OrderByColumn + ""));
		valuePair.add(new BasicNameValuePair("OrderByMode", OrderByMode + ""));
		// Concatenation turns a null KeyWords into the text "null" rather than an empty value.
		valuePair.add(new BasicNameValuePair("KeyWords", KeyWords + ""));
		return valuePair;
	}
	
}
