/*
 * Exercises TheMainWebviewActivity under Robolectric: the address and headers it loads, how it
 * routes links, progress and page titles, and the calls a page makes on the JavaScript object
 * registered as "api". Each test starts from the owner stored in loggedIn and opens the activity
 * with open. It then works through small helpers: page calls a bridge method by reflection and
 * drains the main looper, dialog and press work the latest alert, and loaded reads the last
 * address handed to the web view. All helpers go through the activity's static webview field, so
 * they act on whichever instance holds it, and the tests rely on that being the page most recently
 * opened or resumed. The last test covers WebViewActivity and the registration screen's web view.
 */
package com.norrenor.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.activity.user.RegistActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.db.SqliteHelper;
import com.norrenor.mobile.distribution.R;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web container and what its pages call on the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * Address every test opens; assertions check loaded addresses against it as a prefix, so the
	 * query the activity appends must follow it unchanged.
	 */
	static final String PAGE = "http://127.0.0.1:8086/web/help.html";

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		// The uid, name and password value stored here are exactly what the first test expects in
		// the appended query and in the uname and upwd headers.
		Fresh.owner("1", "13800000000", "e14fcd72fc01736928c70c08a0328de5");
	}

	/**
	 * setup() runs create, start and resume, so the first load has already happened when this
	 * returns; the activity reads the "url" and "title" extras.
	 */
	static TheMainWebviewActivity open(String url, String title) {
		return Robolectric.buildActivity(TheMainWebviewActivity.class,
				new Intent().putExtra("url", url).putExtra("title", title)).setup().get();
	}

	/** what a page calls on window.api */
	static Object page(String method, Object... args) throws Exception {
		// The bridge is found by its registered name on the static webview, so only the view
		// attached by the latest opened or resumed activity is reachable.
		Object api = shadowOf(TheMainWebviewActivity.webview).getJavascriptInterface("api");
		for (Method m : api.getClass().getMethods()) {
			// Matches by name and argument count only, taking the first such public method
			// (inherited ones included); callers must pass values of the exact types the method
			// takes, or invoke throws.
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				// Needed for invoke to succeed when the declaring class of a public method is
				// itself not public.
				m.setAccessible(true);
				Object r = m.invoke(api, args);
				// Runs whatever the call posted to the main thread, such as dialogs, view changes
				// or loads, before the caller inspects them.
				shadowOf(Looper.getMainLooper()).idle();
				return r;
			}
		}
		// A missing method fails loudly rather than returning null, because null is a real answer
		// that getValue is expected to give.
		throw new NoSuchMethodException(method);
	}

	static AlertDialog dialog() {
		// Latest dialog shown anywhere in the test; the cast assumes it is an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(int which) {
		dialog().getButton(which).performClick();
		// Lets the button's listener finish anything it posted, such as a javascript: load or a
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String loaded() {
		// Includes javascript: addresses, which is how the dialog callbacks below are observed.
		return shadowOf(TheMainWebviewActivity.webview).getLastLoadedUrl();
	}

	static WebView titled(final String title) {
		// A view whose title is fixed, so onPageFinished can be fed a page title without loading
		// anything.
		return new WebView(RuntimeEnvironment.getApplication()) {
			@Override
			public String getTitle() {
				return title;
			}
		};
	}

	@Test
	public void pageOpensWithTheDeviceBlockAndFollowsItsLinksAndTitle() {
		TheMainWebviewActivity web = open(PAGE, "帮助中心");
		String url = loaded();
		// The query starts right after PAGE with pack and nettype, carries platform and
		// app_version in the middle and ends with uid; the password never appears in it and
		// travels only as the upwd header.
		assertTrue(url, url.startsWith(PAGE + "?pack=com.norrenor.mobile.distribution&nettype="));
		assertTrue(url, url.contains("&platform=android&app_version=1.0.0&") && url.endsWith("&uid=1") && !url.contains("pwd"));
		ShadowWebView shadow = shadowOf(TheMainWebviewActivity.webview);
		assertEquals("13800000000", shadow.getLastAdditionalHttpHeaders().get("uname"));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", shadow.getLastAdditionalHttpHeaders().get("upwd"));
		TextView title = (TextView) web.findViewById(R.id.title_text);
		assertEquals("帮助中心", title.getText().toString());

		// A link on the same host is reloaded in place, with the query appended after the link's
		// own query using "&"; no field is rendered as "null" and the headers are sent again.
		shadow.getWebViewClient().shouldOverrideUrlLoading(TheMainWebviewActivity.webview, "http://127.0.0.1:8086/web/nullable.html?id=3");
		assertTrue(loaded(), loaded().startsWith("http://127.0.0.1:8086/web/nullable.html?id=3&pack="));
		assertTrue(loaded(), !loaded().contains("=null"));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", shadow.getLastAdditionalHttpHeaders().get("upwd"));
		// A link to another host does not change the web view; it is handed to another app as an
		// ACTION_VIEW intent, and tel: links leave the same way.
		shadow.getWebViewClient().shouldOverrideUrlLoading(TheMainWebviewActivity.webview, "http://other.example/a");
		assertTrue(loaded(), loaded().startsWith("http://127.0.0.1:8086/web/nullable.html"));
		Intent outside = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://other.example/a", outside.getDataString());
		shadow.getWebViewClient().shouldOverrideUrlLoading(TheMainWebviewActivity.webview, "tel:13700000011");
		assertEquals("tel:13700000011", shadowOf(web).getNextStartedActivity().getData().toString());

		// The bar shows while progress is below 100 and is hidden at 100.
		shadow.getWebChromeClient().onProgressChanged(TheMainWebviewActivity.webview, 40);
		assertEquals(View.VISIBLE, TheMainWebviewActivity.webview.progressbar.getVisibility());
		assertEquals(40, TheMainWebviewActivity.webview.progressbar.getProgress());
		shadow.getWebChromeClient().onProgressChanged(TheMainWebviewActivity.webview, 100);
		assertEquals(View.GONE, TheMainWebviewActivity.webview.progressbar.getVisibility());

		// The finished page's title replaces the bar title; a title ending in "首页" is shown
		// without that suffix, as the second case asserts.
		shadow.getWebViewClient().onPageFinished(titled("常见问题"), PAGE);
		assertEquals("常见问题", title.getText().toString());
		shadow.getWebViewClient().onPageFinished(titled("云店帮助中心首页"), PAGE);
		assertEquals("云店帮助中心", title.getText().toString());
	}

	@Test
	public void barButtonsTheBondPageAndAnEmptyAddress() {
		// Opened with this title, the activity hides its whole top bar.
		assertEquals(View.GONE, open(PAGE, "分销管理").findViewById(R.id.topLayout).getVisibility());

		TheMainWebviewActivity web = open(PAGE, "帮助中心");
		// With history available, the guanbufanh button goes back inside the page instead of
		// closing, while btn_goback always finishes.
		shadowOf(TheMainWebviewActivity.webview).setCanGoBack(true);
		web.findViewById(R.id.guanbufanh).performClick();
		assertEquals(1, shadowOf(TheMainWebviewActivity.webview).getGoBackInvocations());
		assertFalse(web.isFinishing());
		web.findViewById(R.id.btn_goback).performClick();
		assertTrue(web.isFinishing());

		// An empty address loads nothing and only shows this toast.
		open("", "空");
		assertEquals("没有找到相关的链接地址", ShadowToast.getTextOfLatestToast());

		// a page opened over another and closed hands the web view back to the one below
		ActivityController<TheMainWebviewActivity> below = Robolectric.buildActivity(TheMainWebviewActivity.class, new Intent().putExtra("url", PAGE)).setup();
		// The first page is paused before the second one is built, so the second one's setup takes
		// over the static webview.
		below.pause();
		Robolectric.buildActivity(TheMainWebviewActivity.class, new Intent().putExtra("url", PAGE)).setup().pause().destroy();
		// Resuming the lower page puts its own view back into the static field, and destroying the
		// last page leaves it null.
		below.resume();
		assertSame(below.get().findViewById(R.id.thewebview), TheMainWebviewActivity.webview);
		below.pause().destroy();
		assertNull(TheMainWebviewActivity.webview);
	}

	@Test
	public void shareButtonOffersThePlatformsWithThePage() throws Exception {
		// The page's title, description and image extras become the share content, but the share
		// button stays hidden until the page asks for it.
		TheMainWebviewActivity web = Robolectric.buildActivity(TheMainWebviewActivity.class, new Intent()
				.putExtra("url", "http://127.0.0.1:8086/web/goods.html?id=3&").putExtra("title", "碧螺春").putExtra("buy", "预览")
				.putExtra("description", "碧螺春，产地直供").putExtra("imageUrl", "http://127.0.0.1:8086/img/goods/3-a.png"))
				.setup().get();
		assertEquals(View.GONE, web.findViewById(R.id.title_share).getVisibility());
		page("showShareBtn");
		assertEquals(View.VISIBLE, web.findViewById(R.id.title_share).getVisibility());
		web.findViewById(R.id.title_share).performClick();
		ListView platforms = dialog().getListView();
		// Eight platforms are offered and item 1 is picked; under test the share ends in a dialog
		// whose message is what was sent.
		assertEquals(8, platforms.getAdapter().getCount());
		assertEquals("新浪微博", platforms.getAdapter().getItem(1).toString());
		shadowOf(platforms).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		String sent = shadowOf(dialog()).getMessage().toString();
		// The message is the title, a newline, the description directly followed by the page
		// address, and it ends with the image address.
		assertTrue(sent, sent.startsWith("碧螺春\n碧螺春，产地直供http://127.0.0.1:8086/web/goods.html?id=3"));
		assertTrue(sent, sent.endsWith("http://127.0.0.1:8086/img/goods/3-a.png"));

		// appShareAction opens the platform list at once with the page-supplied address, title,
		// text and image, instead of the intent extras.
		page("appShareAction", "http://127.0.0.1:8086/web/shop.html?id=1", "小王茶铺", "新茶上市", "http://127.0.0.1:8086/img/logo/1.png");
		shadowOf(dialog().getListView()).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("小王茶铺\n新茶上市http://127.0.0.1:8086/web/shop.html?id=1"));
	}

	@Test
	public void longPressOnAnImageSavesIt() throws Exception {
		TheMainWebviewActivity web = open(PAGE, "帮助中心");
		// A long press only offers saving when the hit test reports an image, so the result is set
		// before the press.
		shadowOf(TheMainWebviewActivity.webview).setHitTestResult(
				ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:8086/img/goods/1-a.png"));
		shadowOf(TheMainWebviewActivity.webview).getOnLongClickListener().onLongClick(TheMainWebviewActivity.webview);
		// The save button sits in the popup window the long press opened; the save finishes later,
		// so the test waits for the toast.
		web.window.getContentView().findViewById(R.id.btn_tupianbaoc).performClick();
		Fresh.await(() -> ShadowToast.getTextOfLatestToast().startsWith("图片"));
		String said = ShadowToast.getTextOfLatestToast();
		assertTrue(said, said.startsWith("图片已保存至：") && said.contains("/NorrenorDistribution/"));
		// Whatever follows the toast prefix is the saved file's path, and that file must not be
		// empty.
		assertTrue(new File(said.substring("图片已保存至：".length())).length() > 0);
	}

	@Test
	public void pageHelpers() throws Exception {
		TheMainWebviewActivity web = open(PAGE, "帮助中心");
		page("hideTopNav");
		assertEquals(View.GONE, web.findViewById(R.id.topLayout).getVisibility());
		page("showTool");
		assertEquals(View.VISIBLE, web.findViewById(R.id.topLayout).getVisibility());

		// The colour is applied to both the bar background and the window's status bar; the other
		// two arguments are not asserted.
		page("topNavColor", "#336699", "255", "1");
		assertEquals(Color.parseColor("#336699"), ((ColorDrawable) web.findViewById(R.id.usertopa).getBackground()).getColor());
		assertEquals(Color.parseColor("#336699"), web.getWindow().getStatusBarColor());

		assertEquals("android", new JSONObject((String) page("deviceInfo")).getString("platform"));

		page("refreshWebview");
		assertEquals(1, shadowOf(TheMainWebviewActivity.webview).getReloadInvocations());

		// The positive button runs the named page function with no arguments through a javascript:
		// load.
		page("showAlert", "确认删除？", "onDeleted", "删除", true);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:onDeleted();", loaded());
		// For confirmAlert the negative button answers confirmAlert('0') in the page.
		page("confirmAlert", "继续吗？");
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("javascript:confirmAlert('0')", loaded());

		// copyText only opens a popup; the copy button then stores the text with its outer spaces
		// trimmed and toasts.
		page("copyText", " 分享码 ");
		web.window.getContentView().findViewById(R.id.btn_share_goods).performClick();
		ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("分享码", clip.getText().toString());
		assertEquals(web.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

		// Only the address is checked on the new web page's intent; the four flags are passed
		// through without being asserted.
		page("openNewWebView", "http://127.0.0.1:8086/web/pay.html", "1", "1", "0", "0");
		assertEquals("http://127.0.0.1:8086/web/pay.html", shadowOf(web).getNextStartedActivity().getStringExtra("url"));

		page("closeAllWeb");
		assertTrue(web.isFinishing());
		// A fresh page is opened because the first is finishing, and page must now reach the new
		// one's bridge.
		TheMainWebviewActivity other = open(PAGE, "帮助中心");
		page("closeCurrenWeb");
		assertTrue(other.isFinishing());
	}

	@Test
	public void sureAlertWithAnAccountLogsItIn() throws Exception {
		TheMainWebviewActivity web = open(PAGE, "注册");
		page("sureAlert", "欢迎");
		assertEquals("欢迎", shadowOf(dialog()).getMessage());
		// A plain message is shown as is, while name#/#password shows a fixed welcome and the
		// positive button logs that account in and opens the home screen.
		page("sureAlert", "13800000000#/#e14fcd72fc01736928c70c08a0328de5");
		assertEquals("申请分销商成功，马上登录赚钱", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(), Fresh.awaitNextActivity(web).getComponent().getClassName());
		assertEquals("13800000000", com.norrenor.mobile.MyApplication.getInstance().getUserName());
	}

	@Test
	public void localStoreKeepsThePagesValues() throws Exception {
		open(PAGE, "帮助中心");
		// Records are keyed by the id field; getValue returns the stored userName, update replaces
		// it, delete makes getValue return null.
		page("saveValue", "{\"id\":\"7\",\"userId\":\"u7\",\"userName\":\"张三\",\"method\":\"cb\"}");
		assertEquals("张三", page("getValue", "{\"id\":\"7\",\"method\":\"cb\"}"));
		page("updateValue", "{\"id\":\"7\",\"userName\":\"李四\",\"method\":\"cb\"}");
		assertEquals("李四", page("getValue", "{\"id\":\"7\",\"method\":\"cb\"}"));
		page("deleteValue", "{\"id\":\"7\",\"method\":\"cb\"}");
		assertNull(page("getValue", "{\"id\":\"7\",\"method\":\"cb\"}"));
		// removeMyDB deletes the whole user.db file, not just the row.
		page("removeMyDB", "{}");
		assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("user.db").exists());

		// a later version of the store starts afresh
		new SqliteHelper(RuntimeEnvironment.getApplication(), "user.db", null, 1).getWritableDatabase().close();
		// Opening the same file at version 1 and then 2 runs the helper's upgrade path; the test
		// passes as long as neither open throws.
		new SqliteHelper(RuntimeEnvironment.getApplication(), "user.db", null, 2).getWritableDatabase().close();
	}

	@Test
	public void forcedLogoutClearsTheUser() throws Exception {
		TheMainWebviewActivity web = open(PAGE, "帮助中心");
		page("forceLogoutApp");
		assertEquals("温馨提示", shadowOf(dialog()).getTitle());
		// Confirming clears the stored StoreID and sends the user to LoginBfActivity.
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(BaseDbMg.getInstance().getUserSql().query().StoreID);
		assertEquals(LoginBfActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void plainAndRegistrationPages() {
		WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
		TextView title = (TextView) plain.findViewById(R.id.title_text);
		// The plain activity shows a default title until the finished page supplies one, and loads
		// the address with nothing appended.
		assertEquals("详情界面", title.getText().toString());
		WebView view = (WebView) plain.findViewById(R.id.thewebview);
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getWebViewClient().onPageFinished(titled("帮助"), PAGE);
		assertEquals("帮助", title.getText().toString());

		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
		WebView page = (WebView) regist.findViewById(R.id.relativewebview);
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		// The registration screen registers the same "api" bridge and routes links like the main
		// web page: in-site ones in place, others through an intent.
		assertTrue(shadowOf(page).getJavascriptInterface("api") != null);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8086/web/about.html");
		assertEquals("http://127.0.0.1:8086/web/about.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a");
		assertEquals("http://127.0.0.1:8086/web/about.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("http://other.example/a", shadowOf(regist).getNextStartedActivity().getDataString());
		// A download is not done in the web view; its address is handed out through an intent.
		shadowOf(page).getDownloadListener().onDownloadStart("https://127.0.0.1:8086/files/app.zip", "", "", "application/zip", 10);
		assertEquals("https://127.0.0.1:8086/files/app.zip", shadowOf(regist).getNextStartedActivity().getDataString());
	}
}
