/*
 * Promotion record with numeric id, title, and start and end times.
 */
package com.norrenor.mobile.entity;

public class PromotionInfo {
	public int id;
	public String title;
	public String startTime;
	public String endTime;
	
}
