/*
 * Fetches goods categories from the GetGoodsCate path under NetConstant.URL; it has no fields and
 * does not override getValuePair.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

public class GetGoodsCateReq extends ARequestMsg{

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
		return NetConstant.URL+"/GetGoodsCate";
	}

}
