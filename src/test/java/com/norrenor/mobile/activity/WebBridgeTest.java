/*
 * Opens the help page in TheMainWebviewActivity before each test and drives its bridge through
 * WebPageTest's static methods. page calls a named bridge method with text arguments, and next
 * takes the activity that call started. loaded is compared with the javascript call or the address
 * the activity hands the page. Each test first sets up the shadowed location, apps, sensors or
 * packages the call will meet.
 */
package com.norrenor.mobile.activity;

import static com.norrenor.mobile.activity.WebPageTest.PAGE;
import static com.norrenor.mobile.activity.WebPageTest.dialog;
import static com.norrenor.mobile.activity.WebPageTest.loaded;
import static com.norrenor.mobile.activity.WebPageTest.open;
import static com.norrenor.mobile.activity.WebPageTest.page;
import static com.norrenor.mobile.activity.WebPageTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.tencent.mm.pay.WXPay;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import zxing.ZxingActivity;
import zxing.ZxingConstant;

/** The bridge calls of a page that reach the phone and other apps. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	private TheMainWebviewActivity web;

	@Before
	public void openPage() throws Exception {
		Fresh.app();
		// Fresh.app runs first, so the page opens on a new database and new preferences.
		web = open(PAGE, "帮助中心");
	}

	@After
	public void unpaid() {
		// WXPay's answer is static, and merchantChatAndWeChatPay sets it to true, so it is put
		// back after every test.
		WXPay.setAnswer(false);
	}

	private Intent next() {
		// Takes and removes the next started intent, so consecutive calls see the starts in order.
		return shadowOf(web).getNextStartedActivity();
	}

	@Test
	public void locationReachesThePageOrItsError() throws Exception {
		LocationManager lm = (LocationManager) web.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.28);
		fix.setLongitude(120.15);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The page receives JSON text carrying the latitude and longitude of the last known GPS
		// fix set above, compared within 1e-9.
		JSONObject where = new JSONObject((String) page("getLocation"));
		assertEquals(30.28, where.getDouble("latitude"), 1e-9);
		assertEquals(120.15, where.getDouble("longitude"), 1e-9);

		// With location turned off, the same call answers with the error text instead of JSON.
		shadowOf(lm).setLocationEnabled(false);
		assertEquals("定位失败", page("getLocation"));
	}

	@Test
	public void smsDialContactsAndOtherApps() throws Exception {
		page("sendMessage", "新品上架");
		// Each bridge call is followed at once by next, so every assertion reads the intent that
		// call started.
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("新品上架", sms.getStringExtra("sms_body"));
		page("callTel", "13700000011");
		assertEquals("tel:13700000011", next().getData().toString());
		page("openContacts");
		assertEquals(Intent.ACTION_PICK, next().getAction());
		page("addContact", "{\"name\":\"张三\",\"phone\":\"13700000011\"}");
		Intent contact = next();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("张三", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
		page("OpenAppBrowser", "http://127.0.0.1:8086/web/about.html");
		assertEquals("http://127.0.0.1:8086/web/about.html", next().getData().toString());

		page("openOtherAPP", "weixin://", "没有安装微信");
		assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
		Intent wx = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.tencent.mm";
		app.activityInfo.name = "Launcher";
		shadowOf(web.getPackageManager()).addResolveInfoForIntent(wx, app);
		page("openOtherAPP", "weixin://", "没有安装微信");
		assertEquals("weixin://", next().getData().toString());
	}

	@Test
	public void scanTextComesBackToThePage() throws Exception {
		page("qrCodeScanning");
		assertEquals(ZxingActivity.class.getName(), next().getComponent().getClassName());
		// Sends the scanner's broadcast directly. The single quote in the scanned text comes back
		// escaped with a backslash, so the javascript string literal stays whole.
		web.sendBroadcast(new Intent(ZxingConstant.ZXING_DIGITNEX).putExtra(ZxingConstant.ZXING_DATA, "SF1000'7"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:qrCodeScanning('SF1000\\'7')", loaded());
	}

	@Test
	public void scannerDecodesAQrCodeFromThePreview() throws Exception {
		ZxingActivity scan = Robolectric.buildActivity(ZxingActivity.class).setup().get();
		BitMatrix qr = new QRCodeWriter().encode("http://127.0.0.1:8086/web/shop.html?id=1", BarcodeFormat.QR_CODE, 200, 200);
		// decode reads the first width × height bytes as luminance, so one byte per pixel is a
		// valid frame: 0 for dark modules and 255 for light ones.
		byte[] frame = new byte[200 * 200];
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				frame[y * 200 + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		// decode is package-private in another package, so the test reaches it through reflection.
		java.lang.reflect.Method decode = ZxingActivity.class.getDeclaredMethod("decode", byte[].class, int.class, int.class);
		decode.setAccessible(true);
		// A blank frame holds no code, so nothing is broadcast and decoded stays false, which
		// leaves the next frame still to be read.
		decode.invoke(scan, new byte[200 * 200], 200, 200);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		decode.invoke(scan, frame, 200, 200);
		Intent found = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("http://127.0.0.1:8086/web/shop.html?id=1", found.getStringExtra(ZxingConstant.ZXING_DATA));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void chosenPictureComesBackToThePage() throws Exception {
		page("getPhotos");
		Fresh.pickPhoto(web, web.window);
		// Only the opening of the text handed to getPhotos is checked, not the whole picture text.
		assertTrue(loaded().startsWith("javascript:getPhotos('/9j/"));
	}

	@Test
	public void merchantChatAndWeChatPay() throws Exception {
		page("toMerchant", "小王", "13800000000");
		Intent chat = next();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000000", chat.getStringExtra("userId"));

		// The last argument is URL-encoded, and the page is given it decoded when payment
		// succeeds. Without the WeChat package a dialog appears first, and its positive button
		// opens the WeChat site.
		page("wxPay", "茶叶", "SN1", "98.00", "http%3A%2F%2F127.0.0.1%3A8086%2Fweb%2Fpaid.html");
		assertEquals("微信未安装", org.robolectric.Shadows.shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://weixin.qq.com/", next().getData().toString());

		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Once the package is installed, the payment answer decides the outcome: false shows the
		// unfinished toast, and true loads the return address.
		shadowOf(web.getPackageManager()).installPackage(weixin);
		page("wxPay", "茶叶", "SN1", "98.00", "http%3A%2F%2F127.0.0.1%3A8086%2Fweb%2Fpaid.html");
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		WXPay.setAnswer(true);
		page("wxPay", "茶叶", "SN1", "98.00", "http%3A%2F%2F127.0.0.1%3A8086%2Fweb%2Fpaid.html");
		assertEquals("http://127.0.0.1:8086/web/paid.html", loaded());
	}

	@Test
	public void localNotificationOpensItsPage() throws Exception {
		page("pushLocalNotification", "新订单", "您有一笔新订单", "http://127.0.0.1:8086/web/order.html");
		NotificationManager nm = (NotificationManager) web.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's content intent reopens the web screen, with the page address as its
		// url extra.
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TheMainWebviewActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8086/web/order.html", opens.getStringExtra("url"));
	}

	@Test
	public void strongShakeCallsThePage() throws Exception {
		SensorManager sm = (SensorManager) web.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		page("clientPhoneShake");
		// Readings {5, 0, 9} leave the page untouched and {25, 0, 9} call phoneShake, so the shake
		// threshold lies between these two strengths.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 5f, 0f, 9f }).build());
		assertTrue(!"javascript:phoneShake();".equals(loaded()));
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 25f, 0f, 9f }).build());
		assertEquals("javascript:phoneShake();", loaded());
	}

	@Test
	public void downloadedZipIsUnpacked() throws Exception {
		page("downloadFile", "http://127.0.0.1:8086/files/pages.zip");
		// The download lands in a folder named after the package on external storage. The zip is
		// kept, and index.html shows it was unpacked; await polls for it for up to 20 s.
		final File dir = new File(Environment.getExternalStorageDirectory(), web.getPackageName());
		Fresh.await(() -> new File(dir, "index.html").exists());
		assertTrue(new File(dir, "pages.zip").length() > 0);

		// a file the server does not have is reported as failed
		page("downloadFile", "http://127.0.0.1:8086/nothing/here.zip");
		// The failure shows only in the log under tag lym, as a message starting with 下载错误.
		Fresh.await(() -> ShadowLog.getLogsForTag("lym").stream().anyMatch(l -> l.msg.startsWith("下载错误")));
	}

	@Test
	public void smsListeningAndAnSmsForThePage() throws Exception {
		page("clientSMS");
		// clientSMS sets the static msm text. askjdh is static too and forwards its text to getSms
		// with the quote escaped, as scanned text is.
		assertEquals("短信监听", TheMainWebviewActivity.msm);
		TheMainWebviewActivity.askjdh("验证码'1234");
		assertEquals("javascript:getSms('验证码\\'1234')", loaded());
	}
}
