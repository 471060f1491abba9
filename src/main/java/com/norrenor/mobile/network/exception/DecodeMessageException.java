/*
 * Exception for a reply that could not be decoded; AResponseMsg.parseData throws it carrying the
 * parser error text.
 */
package com.norrenor.mobile.network.exception;

public class DecodeMessageException extends DigitException
{
	
	private static final long serialVersionUID = -4603649346311727002L;

	public DecodeMessageException()
	{
		
	}
	
	public DecodeMessageException(String msg)
	{
		super(msg);
		
	}
	
	public DecodeMessageException(String msg , int ccode)
	{
		super(msg , ccode);
		
	}

	
}
