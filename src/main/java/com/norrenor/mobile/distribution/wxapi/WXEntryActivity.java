/*
 * Declares an empty class with no fields or methods.
 */
package com.norrenor.mobile.distribution.wxapi;

public class WXEntryActivity {
}
