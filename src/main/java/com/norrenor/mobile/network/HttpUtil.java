/*
 * Checks that a string is an http or https address.
 */
package com.norrenor.mobile.network;

import java.io.IOException;

public class HttpUtil {

	/**
	 * 检查地址: throws when url is not an http or https address.
	 */
	public static boolean isLegalHttpUrl(String url) throws IOException {
		if (url == null || !url.matches("(?i)https?://[^/\\s?#]+.*")) {
			throw new IOException("illegal http url: " + url);
		}
		return true;
	}
}
