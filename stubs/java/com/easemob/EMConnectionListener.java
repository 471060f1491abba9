/*
 * Stand-in for the Easemob chat SDK (com.easemob): told when the chat connection comes and goes.
 */
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	/** error is an EMError code, such as CONNECTION_CONFLICT */
	void onDisconnected(int error);
}
