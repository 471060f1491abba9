/*
 * Contract for an outgoing message: encoded body or form pairs, headers and content type, SOAP
 * namespace, method, action and URL, plus the request way and serial id for the call.
 */
package com.norrenor.mobile.network.message;

import com.norrenor.mobile.network.exception.EncodeMessageException;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;

public interface IRequestMsg
{
	public byte[] getData() throws EncodeMessageException;
	
	public Hashtable getHeader();
	
	public String getContentType(); 
	
	public List<NameValuePair> getValuePair();
	
	public SoapObject getSoapObject();
	
	public String getNameSpace();
	
	public String getURL();
	
	public String getMethodName();
	
	public String getSoapAction();

	public SoapObject toSoapObject();
	
	public int getRequestWay();
	
	public int getSerId();
	
	public Hashtable getOtherDate();
}
