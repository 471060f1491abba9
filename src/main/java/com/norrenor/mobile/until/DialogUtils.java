/*
 * Reaches into a private field of the platform Dialog class so a dialog can stay open after one of
 * its buttons is pressed.
 */
package com.norrenor.mobile.until;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.Field;

public class DialogUtils {

	/**
	 * 按钮点击后是否关闭: with false the dialog stays open when one of its buttons is pressed.
	 */
	public static void setDialogAllowCancel(DialogInterface dialog, boolean allow) {
		try {
			// Writes allow into the private mShowing field of android.app.Dialog. Any reflection
			// failure, including a dialog that is not a Dialog, is only printed, and the dialog is
			// left as it was.
			Field showing = Dialog.class.getDeclaredField("mShowing");
			showing.setAccessible(true);
			showing.setBoolean(dialog, allow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
