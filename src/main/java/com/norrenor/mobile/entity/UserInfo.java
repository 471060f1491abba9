/*
 * Serializable profile of the logged-in user and their store, kept as public strings including
 * password, shop logo, notice, freight and map coordinates. All fields start null, and the static
 * serialVersionUID keeps the serialized form tied to this class.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class UserInfo  implements Serializable{
	private static final long serialVersionUID = 8042317157714267599L;
	public String UserID;
	public String StoreID;
	public String userName;
	public String shopName;
	public String password;
	public String url;
	public String Store_url;
	public String Phone_Number;
	public String email;
	public String fenxiao_sun_profit;
	public String ShopLogo;
	public String WebChatNum;
	public String Notice;
	public String Freight;
	public String X_Point;
	public String Y_Point;
	public String storeCate;
}
