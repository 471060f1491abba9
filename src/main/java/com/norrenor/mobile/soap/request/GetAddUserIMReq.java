/*
 * Posts a name pair and a pwd pair to the AddUserIM path under NetConstant.URL, taking their
 * values from username and userpwd.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetAddUserIMReq extends ARequestMsg {

	public String username;
	public String userpwd;

	@Override
	public byte[] getData() {

		return null;
	}

	@Override
	public String getURL() {

		return NetConstant.URL + "/AddUserIM";
	}

	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("name", username));
		valuePair.add(new BasicNameValuePair("pwd", userpwd));
		// Both pairs are appended to valuePair first; the parent's getValuePair then supplies the
		// list that is returned.
		return super.getValuePair();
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
