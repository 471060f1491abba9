/*
 * Exercises MainActivity, the launcher shown after login, under Robolectric. loggedIn stores an
 * owner whose url field is the message-centre address, and home builds the activity and waits
 * until its ScrollLayout holds two pages, which only happens once the server's module list has
 * arrived. page finds a page's GridView and tap clicks one tile and returns the intent it started,
 * so tests can check where each tile leads. The remaining tests cover the chat listener's
 * lifetime, leaving with two backs, starting offline or without a store, and the shake handler.
 */
package com.norrenor.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.myshop.MyShopActivity;
import com.norrenor.mobile.activity.talk.activity.MenuActivity;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.adpter.lanuche.ScrollLayout;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home launcher after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Password value given to every owner stored in these tests.
	 */
	static final String MD5 = "e10adc3949ba59abbe56e057f20f883e";

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		UserInfo user = Fresh.owner("1", "13800000000", MD5);
		// This address is what the message-centre button opens, checked at the end of the first
		// test.
		user.url = "http://127.0.0.1:8086/web/messages.html?user=13800000000";
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(user);
	}

	/** home, once the server's modules are on it */
	private MainActivity home() throws Exception {
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two pages means the module tiles are in place; seven tiles split six on the first page
		// and one on the second.
		Fresh.await(() -> ((ScrollLayout) home.findViewById(R.id.views)).getChildCount() == 2);
		return home;
	}

	private static GridView page(MainActivity home, int i) {
		// Each page is a LinearLayout whose first child is the grid, so a wrong index fails with a
		// cast or null error.
		return (GridView) ((LinearLayout) ((ScrollLayout) home.findViewById(R.id.views)).getChildAt(i)).getChildAt(0);
	}

	private static Intent tap(MainActivity home, int page, int position) {
		GridView grid = page(home, page);
		// The view argument is null and the id equals the position; the listener must not rely on
		// the clicked view.
		grid.performItemClick(null, position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void tilesOpenTheirScreensAndFollowThePage() throws Exception {
		MainActivity home = home();
		assertEquals(6, page(home, 0).getAdapter().getCount());
		assertEquals(1, page(home, 1).getAdapter().getCount());
		// One page indicator per page; on the first page only the right arrow shows.
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.img_page)).getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.right_bt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.left_bt).getVisibility());

		assertEquals(MyShopActivity.class.getName(), tap(home, 0, 0).getComponent().getClassName());
		Intent bond = tap(home, 0, 1);
		// The bond tile's address is the ONR_BOND prefix followed by the owner's name.
		assertEquals(NetConstant.ONR_BOND + "13800000000", bond.getStringExtra("url"));
		assertEquals(MenuActivity.class.getName(), tap(home, 0, 2).getComponent().getClassName());
		Intent module = tap(home, 0, 3);
		// A tile from the server opens in the web page activity with that module's title and
		// address.
		assertEquals(TheMainWebviewActivity.class.getName(), module.getComponent().getClassName());
		assertEquals("促销活动", module.getStringExtra("title"));
		assertEquals("http://127.0.0.1:8086/web/promotion.html", module.getStringExtra("url"));

		((ScrollLayout) home.findViewById(R.id.views)).snapToScreen(1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.left_bt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.right_bt).getVisibility());

		Fresh.withText(home.getWindow().getDecorView(), "消息中心").performClick();
		assertEquals("http://127.0.0.1:8086/web/messages.html?user=13800000000",
				shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void withoutServerModulesTheBondTileKeepsItsPageAndClosingDropsTheChatListener() throws Exception {
		// a name the server does not know, so the module list fails
		Fresh.owner("1", "13700000000", MD5);
		// The chat manager's listener list is read by reflection; creating the home screen must
		// add exactly one listener and destroying it must remove it again.
		java.util.List<?> listeners = ReflectionHelpers.getField(EMChatManager.getInstance(), "listeners");
		int before = listeners.size();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(before + 1, listeners.size());
		// Even with no module list, the bond tile is still built from the prefix and the current
		// owner's name.
		assertEquals(NetConstant.ONR_BOND + "13700000000", tap(home.get(), 0, 1).getStringExtra("url"));
		home.destroy();
		assertEquals(before, listeners.size());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		MainActivity home = home();
		// The first back only shows the exit toast; the second finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.keycode_back_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutNetworkItLogsOutAndWithoutAStoreItCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the home screen toasts, sends the user to LoginBfActivity and
		// finishes.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("网络出错,请您检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginBfActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		assertTrue(offline.isFinishing());
	}

	@Test
	public void noStoreCloses() throws Exception {
		UserInfo noStore = BaseDbMg.getInstance().getUserSql().query();
		// An owner without a StoreID makes the home screen finish straight away.
		noStore.StoreID = null;
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(noStore);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(home.isFinishing());
	}

	@Test
	public void tenStrongShakesVibrateAndRebuildThePages() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor must be registered before home() so the activity finds it when it starts
		// listening.
		shadow.addSensor(accelerometer);
		MainActivity home = home();
		View before = ((ScrollLayout) home.findViewById(R.id.views)).getChildAt(0);
		// Eleven readings alternating +19 and -19 on x give ten changes of direction.
		for (int i = 0; i < 11; i++) {
			float x = i % 2 == 0 ? 19f : -19f;
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { x, 0f, 0f }).build());
		}
		shadowOf(Looper.getMainLooper()).idle();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// Enough shakes vibrate for 100 ms and rebuild the pages, so the first page view is a new
		// object.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		assertTrue(before != ((ScrollLayout) home.findViewById(R.id.views)).getChildAt(0));
	}
}
