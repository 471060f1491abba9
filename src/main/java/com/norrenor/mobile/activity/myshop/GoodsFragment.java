/*
 * Goods list fragment that sends sort column 0 with every request.
 */
package com.norrenor.mobile.activity.myshop;

public class GoodsFragment extends GoodsBaseFragment {
	public GoodsFragment() {
		OrderByColumn=0;
	}
}
