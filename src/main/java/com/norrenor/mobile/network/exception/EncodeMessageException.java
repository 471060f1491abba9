/*
 * Exception for a request that could not be encoded; IRequestMsg.getData declares it, with the
 * same constructors as DigitException.
 */
package com.norrenor.mobile.network.exception;

public class EncodeMessageException extends DigitException
{
	
	private static final long serialVersionUID = 1906278957885987896L;

	public EncodeMessageException()
	{
		
	}
	
	public EncodeMessageException(String msg , int ccode)
	{
		super(msg , ccode);
		
	}
	
	public EncodeMessageException(String msg)
	{
		super(msg);
		
	}
	
}
