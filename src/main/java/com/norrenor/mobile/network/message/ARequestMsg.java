/*
 * Base for request messages, giving default SOAP call settings that subclasses override; getData
 * has no body here, so each concrete subclass supplies it. Every instance takes a serial id from
 * NetConstant.getSerialID when built, and getSerId returns it.
 */
package com.norrenor.mobile.network.message;

import com.norrenor.mobile.network.NetConstant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;

public abstract class ARequestMsg implements IRequestMsg
{
	private static String enc = "UTF-8";
	public Hashtable otherDate;
	public Hashtable params = new Hashtable();
	private String contentType = "application/x-www-form-urlencoded";
	public List<NameValuePair> valuePair = new ArrayList<NameValuePair>();
	public int requestWay = 3;
	public int serialID = NetConstant.getSerialID();

	@Override
	public Hashtable getHeader()
	{
		// Each call replaces params with a new table holding only the fixed form-encoded content
		// type, so earlier entries are dropped and setContentType has no effect on it.
		params = new Hashtable();
		params.put("Content-type","application/x-www-form-urlencoded");
		return params;
	}

	public List<NameValuePair> getValuePair() 
	{
		return valuePair;
	}

	@Override
	public String getContentType()
	{
		return contentType;
	}

	public final void setContentType(String ct)
	{
		contentType = ct;
	}

	@Override
	public int getRequestWay()
	{
		return requestWay;
	}

	@Override
	public SoapObject getSoapObject()
	{
		return toSoapObject();
	}

	@Override
	public Hashtable getOtherDate()
	{
		if (otherDate == null)
		{
			otherDate = new Hashtable();
		}
		return otherDate;
	}

	@Override
	public String getNameSpace()
	{
		return "http://apid.store.example/";
	}

	@Override
	public String getURL()
	{
		return NetConstant.URL;
	}

	@Override
	public String getMethodName()
	{
		return "CheckPhoneNumber";
	}

	@Override
	public String getSoapAction()
	{
		// Built from the URL and the default method name; a subclass that changes getMethodName
		// must override this too to keep them matched.
		return NetConstant.URL + "CheckPhoneNumber";
	}
	@Override
	public int getSerId()
	{
		return serialID;
	}
	public SoapObject toSoapObject()
	{
		SoapObject so = new SoapObject(getNameSpace(),getMethodName());
		
		return so;
	}
}
