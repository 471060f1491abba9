/*
 * Holds app-wide constants: a debug flag, the image storage path, a broadcast action, request
 * codes for taking, picking and cropping images, the crop output size, and two mutable static
 * strings for store and user IDs.
 */
package com.norrenor.mobile.canstant;

import android.os.Environment;

public class Constants {

    /**
     * 调试模式
     */
    public static final boolean DEBUG_MODE = false;

    public static final String MYPATH = "/mircoshop/";
    /**
     * Evaluated once when the class loads, joining the external storage root with MYPATH, so the
     * path ends with a slash.
     */
    public static final String IMAGE_ADDRESS = Environment.getExternalStorageDirectory()+MYPATH;
    public static final String UPDATEORDER = "com.norrenor.mobile.update.order";

    public static String IMAGE_UNSPECIFIED = "image/*";

    // 拍照
    public static final int ACTIVITY_RESULT_IMAGE_CAPTURE = 6;
    // 相册
    public static final int ACTIVITY_RESULT_PHOTO_ALBUM = 5;
    // 拍照裁剪
    public static final int ACTIVITY_RESULT_IMAGE_CONFIRM = 7;
    // 相册剪切
    public static final int ACTIVITY_RESULT_PHOTO_CONFIRM = 8;
    // 切图resultCode
    public static final int PHOTORESOULT = 9;

    /** 输出图片的width */
    public static final int outputX = 160;
    /** 输出图片的height */
    public static final int outputY = 160;

    public static final String DESCRIPTOR = "com.umeng.share";
    /**
     * Not final: this and userID are shared mutable state that start as empty strings and can be
     * reassigned from anywhere.
     */
    public static String storeID = "";

    // 是否是第一次进入
    public static final String ISFRISTINTO = "is_frist_into";
    public static String userID = "";

}
