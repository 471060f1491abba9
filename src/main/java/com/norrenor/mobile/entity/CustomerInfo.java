/*
 * Serializable customer record with contact details and order totals, where the count and total
 * price are strings, not numbers.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class CustomerInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714267599L;
	public String WebChatNum;
	public String ID;
	public String user_name;
	public String mobile;
	public String Address;
	public String total_price;
	public String count;
}
