/*
 * Message record with numeric id, title, time and phone number.
 */
package com.norrenor.mobile.entity;

public class MessageInfo {
	public int id;
	public String title;
	public String time;
	public String phoneNumber;
}
