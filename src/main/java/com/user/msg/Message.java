/*
 * Plain holder for a push message: five text fields and a boolean read flag.
 */
package com.user.msg;

/**
 * 推送消息.
 */
public class Message {

	private String id;
	private String title;
	private String content;
	private String url;
	private String time;
	private boolean read;

	/**
	 * Every field stays null and read stays false until set.
	 */
	public Message() {
	}

	/**
	 * Leaves id null; it is only ever set through setId.
	 */
	public Message(String title, String content, String url, String time, boolean read) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.time = time;
		this.read = read;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
