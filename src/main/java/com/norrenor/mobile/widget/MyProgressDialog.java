/*
 * A dialog in the ProgressDialog style, built from R.layout.progress_dialog, that the back key
 * cannot close and whose message text can be changed after it is made.
 */
package com.norrenor.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;

/**
 * 进度框: a spinner and a message.
 */
public class MyProgressDialog extends Dialog {

	private final TextView mMessage;

	public MyProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
		setContentView(R.layout.progress_dialog);
		setCancelable(false);
		mMessage = (TextView) findViewById(R.id.message);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
