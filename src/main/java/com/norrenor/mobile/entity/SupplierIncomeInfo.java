/*
 * Serializable store income summary: own-store and distribution income, cash-out person and
 * account, and the remaining balance, all as strings.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class SupplierIncomeInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714263599L;
	
	public String myStoreIncome;
	public String distributionIncome;
	public String cashMan;
	public String cashAccount;
	public String cashAccountName;
	public String surplusMoney;
	public String store_id;
	
}
