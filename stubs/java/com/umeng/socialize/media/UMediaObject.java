/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): what can be handed to setShareMedia: an image or a platform's content.
 */
package com.umeng.socialize.media;

public interface UMediaObject {

	/** the address the shared item points at */
	String getTargetUrl();
}
