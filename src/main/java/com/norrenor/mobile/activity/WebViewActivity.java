/*
 * Shows the page named by the "url" intent extra in an in-app web view with zoom and JavaScript
 * enabled. Links open in the same view, and once a page loads the header shows at most the first
 * six characters of its title. One header control closes the screen. The other steps back through
 * the web history and closes the screen only when no history is left.
 */
package com.norrenor.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenor.mobile.custom.ProgressWebView;
import com.norrenor.mobile.distribution.R;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends yunqiapi  implements View.OnClickListener{
	private ProgressWebView mWebView;
	private String url;
	private String title;
	private TextView  btn_goback,title_text;
	private ImageView guanbufanh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		try{
			// A missing extra leaves url null; an exception here is reported to analytics and the
			// screen still opens.
			url=intent.getStringExtra("url");
		}catch (Exception e){
			MobclickAgent.reportError(this, Log.getStackTraceString(e));
		}

		setContentView(R.layout.act_regist);
		// Must follow setContentView, since initTitle looks up views in that layout and starts
		// loading url.
		initTitle();
	}

	private void initTitle(){

		title_text= (TextView) findViewById(R.id.title_text);
		title_text.setText("详情界面");
		Button right_spin=(Button)findViewById(R.id.title_share);

		mWebView=(ProgressWebView) findViewById(R.id.thewebview);
	
		WebSettings webSettings = mWebView.getSettings();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 

		btn_goback = (TextView) findViewById(R.id.btn_goback);
		btn_goback.setOnClickListener(this);
		guanbufanh = (ImageView) findViewById(R.id.guanbufanh);
		guanbufanh.setOnClickListener(this);
		
		
		webSettings.setSupportZoom(true); //是否支持放大缩小
		webSettings.setBuiltInZoomControls(true); //是否显示缩放控件
		mWebView.setHorizontalScrollbarOverlay(false);
		mWebView.getSettings().setUseWideViewPort(true);//自适应全屏
		mWebView.getSettings().setJavaScriptEnabled(true);  //是否支持JavaScript
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");  //设置编码
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this view
				// rather than passing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					if (!view.getTitle().equals("")) {
						// Titles longer than six characters are cut, so "Order details" becomes
						// "Order ".
						if (view.getTitle().length() > 6)
							title = view.getTitle().substring(0, 6);
						else
							title = view.getTitle();
						title_text.setText(title);
					}
				}catch (Exception e){
					// 标题获取失败时保留原标题
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
        });
		mWebView.loadUrl(url);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_goback:
			finish();
			break;
		case R.id.guanbufanh:
		if(mWebView.canGoBack())
			mWebView.goBack();
		else finish();
			break;
		default:
			break;
		}
	}

}
