/*
 * Plain serializable holder of member sign-up details as public strings, read and written directly
 * with no accessors.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

/** 
 * 会员信息
 */
public class AddUserInfo  implements Serializable{
	private static final long serialVersionUID = 8042317157714267599L;

	
	public String RealName;
	public String PhoneNumber;
	public String ID_Card;
	public String ShopName;
	public String Email;
	public String references;
	public String ShopLogo;
	public String X_Point;
	public String Y_Point;
	public String Theuser;
	public String UserPWD;
	public String storeCate;
	/**
	 * Starts as an empty string, while every other field stays null until assigned.
	 */
	public String WeiXinNum="";
}
