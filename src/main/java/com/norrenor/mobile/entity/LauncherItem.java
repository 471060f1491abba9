/*
 * Launcher entry; iocID starts at -1, not zero, until assigned.
 */
package com.norrenor.mobile.entity;

public class LauncherItem {
	public int iocID = -1;
	public String name;
	public Class<?> jumpClass;
	public String IMG_URL;
	public String Page_URL;
	public String title;

}
