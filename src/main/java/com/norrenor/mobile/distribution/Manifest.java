/*
 * Nests a permission class holding one permission name constant.
 */
package com.norrenor.mobile.distribution;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.easemob.chatuidemo.permission.C2D_MESSAGE";
    }
}
