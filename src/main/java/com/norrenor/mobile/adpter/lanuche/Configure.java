/*
 * Holds the launcher's page count as one shared static value; init sets it back to zero.
 */
package com.norrenor.mobile.adpter.lanuche;

import android.app.Activity;

/**
 * 桌面的页数.
 */
public class Configure {

	public static int countPages = 0;

	/** a new launcher starts with no pages */
	public static void init(Activity activity) {
		countPages = 0;
	}
}
