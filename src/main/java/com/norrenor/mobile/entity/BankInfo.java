/*
 * Serializable record of a store's bank card: holder name, card number and bank name.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

/** 
 * 银行卡信息
 */
public class BankInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714267599L;

	public String Store_id;
	public String userName;
	public String bankCard;
	public String bankName;
}
