/*
 * Goods list fragment that sends sort column 1 with every request.
 */
package com.norrenor.mobile.activity.myshop;

public class GoodsFragment1 extends GoodsBaseFragment {
	public GoodsFragment1() {
		OrderByColumn = 1;
	}
}
