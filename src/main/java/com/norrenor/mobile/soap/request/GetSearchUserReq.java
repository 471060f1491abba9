/*
 * Searches users by name, posting username under the lower-case key username to the SearchUser
 * path with a form-encoded content type.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetSearchUserReq extends ARequestMsg{

	public String username;
	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public String getURL() {
		return NetConstant.URL+"/SearchUser";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		// Appends to the inherited valuePair list and returns it, and a null username is put in
		// unchanged.
		valuePair.add(new BasicNameValuePair("username", username));
		return valuePair;
	}

	@Override
	public int getRequestWay() {
		return 0;
	}
	

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}
}
