/*
 * Shows a web page in a ProgressWebView, taking the address from the "url" intent extra. Page
 * scripts can reach a bridge object registered under the name "api". onCreate sets up the view and
 * two buttons: one closes the screen, the other steps back through history first. It sends
 * http/https downloads to an external viewer. Links on the starting host load in place and all
 * other links go to an external app. Interface() builds the bridge, whose methods mostly forward
 * to inherited helpers with the top bar, the web view or this activity.
 */
package com.norrenor.mobile.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenor.mobile.activity.yunqiapi;
import com.norrenor.mobile.custom.ProgressWebView;
import com.norrenor.mobile.distribution.R;

public class RegistActivity extends yunqiapi {

	/**
	 * Read by the bridge methods, which hand it to the inherited helpers.
	 */
	public ProgressWebView webview;
	/**
	 * Top bar that the bridge's showTopNav, hideTopNav, showTool and hideTool act on.
	 */
	private RelativeLayout usertop;
	/**
	 * Starting address, overwritten in onCreate by the intent extra. shouldOverrideUrlLoading uses
	 * its host as the reference host.
	 */
	String url="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		Intent intent=getIntent();
		url=intent.getStringExtra("url");
		usertop=(RelativeLayout) findViewById(R.id.usertopa);
		Button share=(Button) findViewById(R.id.title_share);
		share.setVisibility(View.GONE);
		webview =(ProgressWebView) findViewById(R.id.relativewebview);
		ImageView guanbufanh=(ImageView) findViewById(R.id.guanbufanh);
		TextView huanbi=(TextView) findViewById(R.id.btn_goback);	
		WebSettings settings = webview.getSettings();
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setHorizontalScrollBarEnabled(false);
		
		// The marker is appended directly after the default agent string, with no separating
		// space.
		String lin= webview.getSettings().getUserAgentString();  
		webview.getSettings().setUserAgentString(lin+"appName/fenXiao");  		
		webview.getSettings().setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);	
		webview.setHorizontalScrollbarOverlay(false);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		
		// Closes the screen at once, whatever the page history holds.
		huanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Steps back one page while history exists and closes the screen only from the first page.
		guanbufanh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 假如返回的网页已经返回到1级
                if (webview.canGoBack())
                        webview.goBack();
                else
                        finish();
			}
		});	
		
		webview.setDownloadListener(new DownloadListener() {
	        @Override
	        public void onDownloadStart(String url, String userAgent,
	                        String contentDisposition, String mimetype,
	                        long contentLength) {
	                // Only absolute http and https download links are handed out; null or other
	                // schemes are dropped without any message.
	                if(url!=null&&(url.startsWith("http://")||url.startsWith("https://"))){
	                        startActivity(new Intent(Intent.ACTION_VIEW,
	                                        Uri.parse(url)));
	                }
	        }
       });
		
		webview.setWebViewClient(new WebViewClient()
		{
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url)
		            {
		                // The host match ignores case, so a link to the starting host in upper
		                // case still loads in place. A link with no host, such as a tel: or
		                // mailto: address, gets a null host and goes to the external app.
		                String host = Uri.parse(url).getHost();
		                if (host != null && host.equalsIgnoreCase(Uri.parse(RegistActivity.this.url).getHost())) {
		                    view.loadUrl(url);
		                } else {
		                    // 站外网页交给浏览器打开，不给它本地接口
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		                }
		                // Returning true stops the WebView from loading the link itself, so the
		                // same-host case must call loadUrl explicitly above.
		                return true;
		            }
		            @Override
		            public void onPageFinished(WebView view, String url)
		            {
		                super.onPageFinished(view, url);
		            }
		
		            @Override
		            public void onPageStarted(WebView view, String url, Bitmap favicon)
		            {
		                super.onPageStarted(view, url, favicon);
		            }
		
		            @Override
		            public void onReceivedError(WebView view, int errorCode,
		                    String description, String failingUrl)
		            {
		                super.onReceivedError(view, errorCode, description, failingUrl);
		                // The error page is loaded directly rather than through
		                // shouldOverrideUrlLoading, so the host check does not send it out.
		                view.loadUrl("file:///android_asset/fail.html");
		            }
		        });
				// The bridge is registered before the first load so scripts on the starting page
				// can already call api.
				webview.addJavascriptInterface(Interface(), "api");
				webview.loadUrl(url);
	
				
	}
	
	
	
/**
 * Each public method of the returned anonymous object becomes callable from page script as
 * api.methodName(...). Return values such as deviceInfo and getLocation go back to the script as
 * strings.
 */
public Object Interface(){
		
		Object ocCallBack=new Object(){
			
			public String deviceInfo(){
				return deviceInfoA();
			}
			
			//吐丝
			public void sureAlert(String str){
				sureAlertA(str, RegistActivity.this);
			}
			
			
			//导航条
			public void showTopNav(){
				// The top-bar methods all pass the same usertop layout, so showing and hiding act
				// on one shared bar.
				showTopNavc(RegistActivity.this.usertop);
			}
			
			public void hideTopNav(){
				hideTopNavc(RegistActivity.this.usertop);
			}
			
			//工具条
			public void showTool(){
				showToolc(RegistActivity.this.usertop);
			}
			
			public void hideTool(){
				hideToolc(RegistActivity.this.usertop);
			}
			
			public String getLocation(){
				return getLocationc(webview);
			}
			
			//拨号
			public void callTel(String phonenumber){
				callTelc(phonenumber);
			}
			
			//发短信
			public void sendMessage(String content){
				sendMessagec(content);
			}
			
			//菜单
			public void getPhotos() {
				// Opens the inherited menu tied to the web view's layout id and the web view
				// itself.
				showOutMenu(R.id.relativewebview,webview);
				
			}
			
			//返回
			public void backWeb(){
				// Passes both the web view and this activity, so the helper can act on the page or
				// the screen.
				backWebc(webview,RegistActivity.this);
			}
			
			//关闭页面
			public void closeWeb(){
				// Lets a page script close this screen directly, without going through history.
				finish();
			}
			
			//扫描二维码
			public void qrCodeScanning() {
				qrCodeScanningc(webview);
			}
			
			public void confirmAlert(String str){
				confirmAlertc(str,RegistActivity.this);
			}
			
			public void addContact(String params){
				addContactc(params);
			}
			
			public void openContacts(){
				openContactsc();				
			}
			
			//分享
			public void share(String share_info,String share_img){
				sharec(share_info, share_img);
			}
		};
		
		return ocCallBack;
		
	}	
}
