/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize): the share platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), TENCENT("腾讯微博"),
	RENREN("人人网"), DOUBAN("豆瓣"), SMS("短信"), EMAIL("邮件");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
