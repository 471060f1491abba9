/*
 * Callback for an exception with a type and code; ExHandlerManager implements it and relays each
 * report to observers that implement it too.
 */
package com.norrenor.mobile.network.exception;

public interface IExceptionHandler
{
	public boolean onException(Exception exception, int type, int code);
}
