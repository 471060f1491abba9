/*
 * Fetches from the full address held in url, used as is without NetConstant.URL, and reports
 * request way 1 rather than 0.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.message.ARequestMsg;

public class GetModelImgReq extends ARequestMsg {

	public String url;

	@Override
	public byte[] getData() {
	
		return null;
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public int getRequestWay() {
		return 1;
	}

}
