/*
 * Callback that receives either one finished fix or a one-time failure message.
 */
package com.norrenor.mobile.location;

public interface LocationResult {

	public void result(boolean success, LocatInfo locatInfo);

	public void locationErr(String error);

}
