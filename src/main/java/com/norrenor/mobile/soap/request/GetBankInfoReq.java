/*
 * Fetches the bank information of one store by posting storeID, under the key StoreID, to the
 * GetBankInfo path.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetBankInfoReq extends ARequestMsg {

	public String storeID;

	@Override
	public byte[] getData() {
		
		return null;
	}

	@Override
	public String getURL() {
		
		return NetConstant.URL+"/GetBankInfo";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		// The single pair is appended to the inherited valuePair list, which is then returned as
		// is.
		valuePair.add(new BasicNameValuePair("StoreID", storeID));
		return valuePair;
	}

	@Override
	public int getRequestWay() {
		return 0;
	}
}
