/*
 * Base exception with an optional numeric cause code and message, which the subclasses pass
 * through their constructors.
 */
package com.norrenor.mobile.network.exception;

public class DigitException extends Exception
{

	private static final long serialVersionUID = -5711286508800170181L;
	
	protected int causeCode = 0;
	
	protected String causeMsg = "";
	
	public DigitException()
	{
		
	}

	public DigitException(String msg)
	{
		super(msg);
		causeMsg = msg;
	}
	
	/**
	 * Sets only causeCode, so getCauseMsg stays "" here; the text is still available from
	 * getMessage.
	 */
	public DigitException(String msg , int ccode)
	{
		super(msg);
		causeCode = ccode;
	}

	public int getCauseCode()
	{
		return causeCode;
	}

	public String getCauseMsg()
	{
		return causeMsg;
	}
}
