/*
 * Order list tab setting BaseOrderFragment's filterType to 3.
 */
package com.norrenor.mobile.activity.order;

public class OrderFragment3 extends BaseOrderFragment {
	public OrderFragment3() {
		filterType=3;
	}
	

}
