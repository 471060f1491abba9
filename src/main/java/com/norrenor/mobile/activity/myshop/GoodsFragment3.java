/*
 * Goods list fragment that sends sort column 3 with every request.
 */
package com.norrenor.mobile.activity.myshop;

public class GoodsFragment3 extends GoodsBaseFragment {
	public GoodsFragment3() {
		OrderByColumn = 3;
	}
}
