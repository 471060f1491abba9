package com.norrenor.mobile.distribution;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
