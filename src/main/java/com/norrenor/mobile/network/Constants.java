/*
 * Share descriptor and WeChat app credentials held as compile-time string constants, which are
 * inlined into any class that uses them.
 */
package com.norrenor.mobile.network;

public class Constants {

    // 友盟分享描述符
    public static final String DESCRIPTOR = "com.umeng.share";

    // 微信APP_ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

}
