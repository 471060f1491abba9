/*
 * Order list tab setting BaseOrderFragment's filterType to 0.
 */
package com.norrenor.mobile.activity.order;

public class OrderFragment extends BaseOrderFragment {
	public OrderFragment() {
		filterType=0;
	}
}
