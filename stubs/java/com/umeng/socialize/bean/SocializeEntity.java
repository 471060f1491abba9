/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): what a finished share reports.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
