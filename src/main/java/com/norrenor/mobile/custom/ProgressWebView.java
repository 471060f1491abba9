/*
 * Adds a horizontal ProgressBar as a child of the WebView. The bar is public so that whatever
 * follows page loading can set its progress.
 */
package com.norrenor.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带进度条的 WebView: a thin bar along the top shows how far the page has loaded.
 */
public class ProgressWebView extends WebView {

	public ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is full width and 3 dp high, placed at x 0, y 0; at density 2.0 it is 6 px tall.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		addView(progressbar);
	}
}
