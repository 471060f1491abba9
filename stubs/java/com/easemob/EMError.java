/*
 * Stand-in for the Easemob chat SDK (com.easemob): the error codes the stand-in reports.
 */
package com.easemob;

public class EMError {

	public static final int INVALID_PASSWORD_USERNAME = 1;
	public static final int NETWORK_ERROR = 2;
	/** the same user logged in elsewhere */
	public static final int CONNECTION_CONFLICT = 3;
}
