/*
 * Promotion detail row holding a time and a sum as strings.
 */
package com.norrenor.mobile.entity;

public class PromotionDtInfo {
	public String time;
	public String sum;
}
