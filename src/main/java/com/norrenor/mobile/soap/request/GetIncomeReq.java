/*
 * Fetches income for one user from the GetIncome path, posting userId as the only form pair.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetIncomeReq extends ARequestMsg{
	//User_id
	public String userId;
	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/GetIncome";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		// The form key is User_id rather than the field name userId, and a null value passes
		// through unchanged.
		valuePair.add(new BasicNameValuePair("User_id", userId));
		return valuePair;
	}

	@Override
	public int getRequestWay() {
		return 0;
	}

}
