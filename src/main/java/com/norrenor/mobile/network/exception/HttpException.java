/*
 * Exception for HTTP-level failures, built like the other DigitException subclasses with an
 * optional message and cause code.
 */
package com.norrenor.mobile.network.exception;

public class HttpException extends DigitException
{
	private static final long serialVersionUID = -62849009794407100L;

	public HttpException()
	{

	}

	public HttpException(String msg , int ccode)
	{
		super(msg , ccode);

	}

	public HttpException(String msg)
	{
		super(msg);

	}
}
