package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

/**
 * There is no getValuePair override, so parameters come only from ARequestMsg's own
 * implementation.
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
	
}
