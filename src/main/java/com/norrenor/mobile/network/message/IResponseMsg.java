/*
 * Contract for filling a response either from a raw reply stream or from a parsed SOAP object.
 */
package com.norrenor.mobile.network.message;

import com.norrenor.mobile.network.exception.DecodeMessageException;

import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;

public interface IResponseMsg
{
	public void parseData(InputStream io) throws DecodeMessageException ;
	
	public void parseData(SoapObject mResult);
}
