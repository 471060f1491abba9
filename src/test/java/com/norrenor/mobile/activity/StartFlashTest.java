/*
 * Each test starts from a fresh application and sets the first-run flag or a stored user as
 * needed. It then runs the splash for 6 s of looper time and checks which screen, if any, it
 * started. Without the is_frist_into flag the guide pager shows and nothing starts until its
 * button is pressed.
 */
package com.norrenor.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.user.LoginBfActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDBHelper;
import com.norrenor.mobile.db.SqliteTable;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.until.SharedPrefUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, the first-run guide, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartFlashTest {

	@Before
	public void fresh() throws Exception {
		Fresh.app();
	}

	/** starts the launcher and lets the splash fade run, frame by frame */
	private StartFlash start() {
		StartFlash splash = Robolectric.buildActivity(StartFlash.class).setup().get();
		// 6 s of looper time in 100 ms steps, so the splash's delayed posts run in order.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return splash;
	}

	@Test
	public void firstStartShowsTheGuideThenTheLoginChoice() {
		StartFlash splash = start();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_vier_pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(5, pager.getAdapter().getCount());
		// The guide waits for the user, so no screen has started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Moves to the fifth page, index 4, as a user would before pressing its button.
		pager.setCurrentItem(4);
		pager.findViewById(R.id.btn_to_main).performClick();
		assertEquals(LoginBfActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartGoesToTheLoginChoice() {
		SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
		StartFlash splash = start();
		assertEquals(View.GONE, splash.findViewById(R.id.guide_vier_pager).getVisibility());
		assertEquals(LoginBfActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStoredUserThatNoLongerReadsGoesToTheLoginChoice() {
		SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
		ContentValues row = new ContentValues();
		row.put(SqliteTable.userName, "1");
		// bytes that do not read back as a UserInfo, as a row kept from another build can be
		row.put(SqliteTable.userinfo, new byte[] { 1, 2, 3 });
		// Written straight through BaseDBHelper, so the unreadable bytes reach the user table
		// unchanged.
		new BaseDBHelper(RuntimeEnvironment.getApplication()).insertOrUpdate(SqliteTable.userTable, row, null);
		Intent next = shadowOf(start()).getNextStartedActivity();
		assertEquals(LoginBfActivity.class.getName(), next.getComponent().getClassName());
		// Builds the login screen from the intent the splash sent, to check that it still opens
		// after the failed read.
		Robolectric.buildActivity(LoginBfActivity.class, next).setup();
	}

	@Test
	public void storedUserOpensHome() {
		SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
		// A null password is stored as it is; the stored owner alone is enough for the splash to
		// go home.
		Fresh.owner("1", "13800000000", null);
		// Cleared after owner set it, so the final assertion shows the splash itself restored the
		// store id from the stored user.
		Constants.storeID = "";

		Intent next = shadowOf(start()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", Constants.storeID);
	}
}
