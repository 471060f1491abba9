/*
 * Calls NetControl directly, with this test as its SendRequestListener, and reads each reply as a
 * screen would: requestResult stores it in result, and await idles the main looper until it is
 * set, casts it to the expected reply class and clears the slot. Requests therefore go one at a
 * time, each followed by its own await. BackendServer is started once for the class; the goods and
 * freight tests write to it, so later requests in the same run see their changes.
 */
package com.norrenor.mobile.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.exception.DecodeMessageException;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.norrenor.mobile.soap.respone.GetStoreInfoResp;
import com.norrenor.mobile.soap.respone.GoodsInfoResp;
import com.norrenor.mobile.soap.respone.LoginResp;
import com.norrenor.mobile.soap.respone.VersionCheckForAndroidResp;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The network layer as the screens use it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetControlTest implements SendRequestListener {

	static final String OWNER = "13800000000";

	/**
	 * One reply slot: a second reply arriving before await reads it would replace the first.
	 */
	private AResponseMsg result;

	@BeforeClass
	public static void server() throws Exception {
		BackendServer.ensureStarted();
	}

	@Override
	public void requestResult(AResponseMsg responseMessage) {
		result = responseMessage;
	}

	@Override
	public void offline(String type) {
		// Failing here stops the test at once instead of letting await wait out its 20 seconds.
		throw new AssertionError("offline " + type);
	}

	static String md5(String s) throws Exception {
		// %032x keeps the leading zeros BigInteger drops: a digest starting with byte 0x0a gives
		// "0a…", not "a…".
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/** waits for the reply to arrive on the main thread, as a screen gets it */
	<T extends AResponseMsg> T await(Class<T> type) throws InterruptedException {
		// Each pass runs queued main-thread work, where replies are delivered, then sleeps 10 ms;
		// after 20 seconds without a reply the test fails.
		long end = System.currentTimeMillis() + 20000;
		while (result == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no reply", result);
		T r = type.cast(result);
		// Cleared so the next await waits for a new reply rather than seeing this one again; a
		// reply of another class fails the cast above.
		result = null;
		return r;
	}

	@Test
	public void loginWithTheStoredPasswordGivesTheOwnersStore() throws Exception {
		NetControl net = new NetControl(this);
		// The password goes as its MD5 hex digest, not as typed.
		net.sendLogin(OWNER, md5("123456"), "token", "brand", "no", "sim", "1.0", null);
		LoginResp resp = await(LoginResp.class);
		assertEquals("Login", resp.msgType);
		assertEquals(0, resp.soapResult.ErrNo);
		assertEquals("1", resp.userInfo.StoreID);
		assertEquals("小王茶铺", resp.userInfo.shopName);

		// A wrong password comes back as a normal reply with ErrNo 1, not through offline.
		net.sendLogin(OWNER, md5("1234567"), "token", "brand", "no", "sim", "1.0", null);
		resp = await(LoginResp.class);
		assertEquals(1, resp.soapResult.ErrNo);
		assertEquals("用户名或密码错误", resp.soapResult.Errmsg);
	}

	@Test
	public void addedGoodsIsListedFirstByTime() throws Exception {
		NetControl net = new NetControl(this);
		GoodsInfo goods = new GoodsInfo();
		goods.name = "测试新茶";
		goods.market_price = "20";
		goods.vip_price = "18.5";
		goods.distributionPrice = "15";
		goods.isDistribution = 1;
		goods.max_bought = "9";
		goods.cate_id = "1";
		goods.return_score = "1";
		goods.brief = "新品";
		net.sendAddGoods("1", goods);
		AResponseMsg added = await(AResponseMsg.class);
		assertEquals(0, added.soapResult.ErrNo);
		// On success Errmsg carries the new goods id rather than a message.
		String id = added.soapResult.Errmsg;

		// With an empty last argument a full page of 10 comes back, newest first; with the goods
		// name, only that one.
		net.sendGoodsInfo("1", 0, 0, 1, "");
		GoodsInfoResp list = await(GoodsInfoResp.class);
		assertEquals(id, list.goodsList.get(0).id);
		assertEquals("测试新茶", list.goodsList.get(0).name);
		assertEquals(10, list.goodsList.size());

		net.sendGoodsInfo("1", 0, 0, 1, "测试新茶");
		list = await(GoodsInfoResp.class);
		assertEquals(1, list.goodsList.size());
	}

	@Test
	public void orderListOfOneStatusCarriesItsGoods() throws Exception {
		// The request's first argument is 0, yet each order returned has Order_status "1" and
		// PayState 1.
		new NetControl(this).sendGetOrderList(0, "1", 0, 1);
		GetOrderListResp resp = await(GetOrderListResp.class);
		assertEquals(0, resp.soapResult.ErrNo);
		assertFalse(resp.orderList.isEmpty());
		for (OrderInfo order : resp.orderList) {
			assertEquals("1", order.Order_status);
			assertEquals(1, order.PayState);
			GoodsInfo first = order.goodsList.get(0);
			assertNotNull(first.id);
			assertTrue(first.icon.startsWith("http://127.0.0.1:8086/img/"));
		}
	}

	@Test
	public void editedFreightIsKept() throws Exception {
		NetControl net = new NetControl(this);
		UserInfo shop = new UserInfo();
		shop.StoreID = "2";
		shop.UserID = "2";
		shop.shopName = "李家果园";
		shop.Freight = "12";
		shop.Notice = "新到葡萄";
		shop.ShopLogo = "http://127.0.0.1:8086/img/logo/2.png";
		net.sendShopEdite(shop);
		AResponseMsg edit = await(AResponseMsg.class);
		assertEquals(0, edit.soapResult.ErrNo);

		UserInfo read = new UserInfo();
		read.StoreID = "2";
		// The reply fills the UserInfo passed in, so Freight and Notice are read from read after
		// await.
		net.sendGetStoreInfoResp(read);
		await(GetStoreInfoResp.class);
		assertEquals("12", read.Freight);
		assertEquals("新到葡萄", read.Notice);
	}

	@Test
	public void aFailedRequestCarriesItsStatusAndAReplyThatDoesNotParseIsNoSuccess() throws Exception {
		// URL is a static field all requests share, so it is put back in finally or later tests
		// could not connect.
		String url = NetConstant.URL;
		// nothing listens on this port
		NetConstant.URL = "http://127.0.0.1:9/Service.asmx";
		try {
			new NetControl(this).sendLogin(OWNER, md5("123456"), "token", "brand", "no", "sim", "1.0", null);
			LoginResp failed = await(LoginResp.class);
			// The failed connection still arrives through requestResult, as a LoginResp with
			// actionCode 1004 and ErrNo -1.
			assertEquals(1004, failed.actionCode);
			assertEquals(-1, failed.soapResult.ErrNo);
		} finally {
			NetConstant.URL = url;
		}

		GetOrderListResp cut = new GetOrderListResp();
		cut.actionCode = 200;
		// A body cut off inside an element gives ErrNo -1 without throwing, even though it began
		// with ErrNo 0.
		cut.parseData(new ByteArrayInputStream("<Result><ErrNo>0</ErrNo><Errmsg>成功</Errmsg><OrderByAPP><Order_ID>7".getBytes("UTF-8")));
		assertEquals(-1, cut.soapResult.ErrNo);
		GetOrderListResp odd = new GetOrderListResp();
		odd.actionCode = 200;
		try {
			// A non-numeric PayState throws DecodeMessageException, but ErrNo is set to -1 before
			// that.
			odd.parseData(new ByteArrayInputStream("<Result><ErrNo>0</ErrNo><OrderByAPP><PayState>paid</PayState></OrderByAPP></Result>".getBytes("UTF-8")));
			fail("no decode error");
		} catch (DecodeMessageException expected) {
			assertEquals(-1, odd.soapResult.ErrNo);
		}
	}

	@Test
	public void versionCheckGivesTheNewVersion() throws Exception {
		new NetControl(this).sendVersionCheckForAndroid("1", "t", "b", "n", "s", "1.0", OWNER);
		VersionCheckForAndroidResp resp = await(VersionCheckForAndroidResp.class);
		// 101000 is the same value SettingTest installs for its up-to-date case.
		assertEquals(101000, resp.versionCode);
		assertTrue(resp.newVersionURL.endsWith(".apk"));
	}
}
