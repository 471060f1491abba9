/*
 * Goods list fragment that sends sort column 2 with every request.
 */
package com.norrenor.mobile.activity.myshop;

public class GoodsFragment2 extends GoodsBaseFragment {
	public GoodsFragment2() {
		OrderByColumn = 2;
	}
}
