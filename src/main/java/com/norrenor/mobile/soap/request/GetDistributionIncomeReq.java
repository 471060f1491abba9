/*
 * Requests distribution goods for one store from the GetDistributionGoods path, sending storeid
 * and loadedCount as form pairs.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetDistributionIncomeReq extends ARequestMsg {

	public String storeid;
	public int loadedCount;

	@Override
	public String getMethodName() {
		return "GetDistributionGoods";
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/GetDistributionGoods";
	}

	@Override
	public int getRequestWay() {
		return 0;
	}

	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("Storeid", storeid));
		// The int becomes its decimal text, so 20 is sent as "20"; note that the store key above
		// is Storeid, with a lower-case id.
		valuePair.add(new BasicNameValuePair("LoadedCount", loadedCount+""));
		return valuePair;
	}

}
