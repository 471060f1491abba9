/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatManager): a plain in-memory chat
 * service with no server behind it.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** the logged-in user's conversations are kept in memory, so there is nothing to load */
	public void loadAllConversations() {
	}

	public void logout(EMCallBack callback) {
		currentUser = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
