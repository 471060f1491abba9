/*
 * Trims server time strings for display.
 */
package com.norrenor.mobile.until;

/**
 * 时间显示: the server sends "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
 */
public class DateUtils {

	/** 只显示日期: "yyyy-MM-dd" */
	public static String timeSubString(String time) {
		if (time == null) {
			return "";
		}
		time = time.trim();
		int space = time.indexOf(' ');
		// Cuts at the first space after trimming, so a string with no space comes back whole.
		return space > 0 ? time.substring(0, space) : time;
	}

	/** 不显示年份: "MM-dd" */
	public static String timeSubYearString(String time) {
		// Null gives ""; only a leading run of four digits followed by - or / is removed.
		return timeSubString(time).replaceFirst("^\\d{4}[-/]", "");
	}
}
