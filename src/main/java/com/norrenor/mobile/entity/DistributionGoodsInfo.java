/*
 * Serializable distribution figures for one goods item, held as strings, plus an int marking
 * whether it is distributed.
 */
package com.norrenor.mobile.entity;

import java.io.Serializable;

public class DistributionGoodsInfo  implements Serializable{
	private final long serialVersionUID = 8042317157714267599L;
	public String id;
	public String disIncome;
	public String disCount;
	public String disProfit;
	public int isDistributed;
}
