/*
 * Order list tab setting BaseOrderFragment's filterType to 1.
 */
package com.norrenor.mobile.activity.order;

public class OrderFragment1 extends BaseOrderFragment {
	public OrderFragment1() {
		filterType=1;
	}
	
}
