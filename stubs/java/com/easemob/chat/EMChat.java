/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): SDK start-up. The chat service
 * itself is the in-memory EMChatManager stand-in.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
