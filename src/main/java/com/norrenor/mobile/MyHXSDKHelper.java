/*
 * Adds to HXSDKHelper a call that has the chat manager load every stored conversation.
 */
package com.norrenor.mobile;

import com.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;

/**
 * 本应用的环信帮助类.
 */
public class MyHXSDKHelper extends HXSDKHelper {

	/** 好友和会话: loads the logged-in user's conversations for the chat list */
	public void Friends() {
		EMChatManager.getInstance().loadAllConversations();
	}
}
