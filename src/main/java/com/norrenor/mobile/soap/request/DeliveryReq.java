/*
 * Sends a Delivery request for an order, either as a SOAP Delivery element or as form pairs to the
 * Delivery path under NetConstant.URL. Both builders use five string fields with identical keys in
 * identical order, so a field added to one must be added to the other to keep the two forms in
 * step.
 */
package com.norrenor.mobile.soap.request;

import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.ARequestMsg;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class DeliveryReq extends ARequestMsg{
	public String StoreID;
	public String UserID;
	public String Order_ID;
	/**
	 * Every key sent matches its field name exactly, including the underscore in Order_ID, in both
	 * toSoapObject and getValuePair.
	 */
	public String DeliverySN;
	public String DeliveryCompanyID;
	
	public GoodsInfo info;
	
	@Override
	public String getMethodName() {
		return "Delivery";
	}
	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	public byte[] getData() {
		return null;
	}
	
	@Override
	public String getURL() {
		return NetConstant.URL+"/Delivery";
	}
	
	@Override
	public SoapObject toSoapObject() {
		SoapObject so=new SoapObject(getNameSpace(), getMethodName());
		so.addProperty("StoreID", StoreID);
		so.addProperty("UserID", UserID);
		so.addProperty("Order_ID", Order_ID);
		so.addProperty("DeliverySN", DeliverySN);
		so.addProperty("DeliveryCompanyID", DeliveryCompanyID);
		return so;
	}
	
	@Override
	public List<NameValuePair> getValuePair() {
		valuePair.add(new BasicNameValuePair("StoreID", StoreID));
		valuePair.add(new BasicNameValuePair("UserID", UserID));
		valuePair.add(new BasicNameValuePair("Order_ID", Order_ID));
		valuePair.add(new BasicNameValuePair("DeliverySN", DeliverySN));
		valuePair.add(new BasicNameValuePair("DeliveryCompanyID", DeliveryCompanyID));
		
		return valuePair;
	   
	}
	@Override
	public int getRequestWay() {
		return 0;
	}
}
