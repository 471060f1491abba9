/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat): one chat message.
 */
package com.easemob.chat;

public class EMMessage {

	public enum Direct { SEND, RECEIVE }

	private final String from;
	private final String to;
	private final TextMessageBody body;
	private final long msgTime = System.currentTimeMillis();

	public EMMessage(String from, String to, TextMessageBody body) {
		this.from = from;
		this.to = to;
		this.body = body;
	}

	/** a text message from the logged-in user to another */
	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, new TextMessageBody(text));
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Direct direct() {
		return from != null && from.equals(EMChatManager.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
	}
}
