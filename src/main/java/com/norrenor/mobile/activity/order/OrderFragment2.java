/*
 * Order list tab setting BaseOrderFragment's filterType to 2.
 */
package com.norrenor.mobile.activity.order;

public class OrderFragment2 extends BaseOrderFragment {
	public OrderFragment2() {
		filterType=2;
	}
	

}
