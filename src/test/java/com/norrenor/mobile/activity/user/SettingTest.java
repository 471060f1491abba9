/*
 * Opens SettingActivity as the logged-in owner set up in @Before and drives it as a user would:
 * finding rows by their text, clicking them, pressing dialog buttons and reading the next started
 * intent. The chat settings are checked by building ChatSettingActivity twice. The version tests
 * change only the package's versionCode before the activity is built: with the default the
 * server's version is offered as optional, at 99999 as compulsory, and at 101000 the app counts as
 * current.
 */
package com.norrenor.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.talk.activity.ChatSettingActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.until.SharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: cache, pages, chat settings, logout and the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		// The logout label and the password page URL are both built from this user name.
		Fresh.owner("1", "13800000000", null);
		MyApplication.getInstance().setUserName("13800000000");
	}

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** a dialog button, as the user presses it */
	private static void press(int which) {
		dialog().getButton(which).performClick();
		// AlertDialog buttons post their handling to the main looper, so idling it runs the
		// listener and the dismissal before the next assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void appVersion(int code) {
		// Sets the versionCode Robolectric reports for the app's own package; callers do it before
		// building the activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
	}

	@Test
	public void cacheSizeIsShownAndClearedOnConfirm() throws Exception {
		// 2048 bytes show as 2.00KB only if the cache directory holds nothing else.
		FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img"));
		out.write(new byte[2048]);
		out.close();
		SettingActivity settings = settings();
		TextView size = (TextView) settings.findViewById(R.id.huancddaxiao);
		assertEquals("2.00KB", size.getText().toString());
		((View) Fresh.withText(settings.getWindow().getDecorView(), "清空缓存").getParent()).performClick();
		// Confirming deletes the file, and the label is refreshed to 0B.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0B", size.getText().toString());
	}

	@Test
	public void pagesAndChatSettingsOpen() {
		SettingActivity settings = settings();
		Fresh.withText(settings.getWindow().getDecorView(), "关于云店").performClick();
		assertEquals(NetConstant.ABOUT, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
		Fresh.withText(settings.getWindow().getDecorView(), "修改密码").performClick();
		Intent password = shadowOf(settings).getNextStartedActivity();
		assertEquals(TheMainWebviewActivity.class.getName(), password.getComponent().getClassName());
		// The password page's address is the base URL with the logged-in number appended.
		assertEquals(NetConstant.UPDATE_PASSWORD_URL + "13800000000", password.getStringExtra("url"));
		Fresh.withText(settings.getWindow().getDecorView(), "聊天设置").performClick();
		assertEquals(ChatSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		ChatSettingActivity chat = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
		// Clicking the sound row, then reading a new instance, checks the choice is stored: sound
		// shows off while vibration keeps its default on.
		chat.findViewById(R.id.rl_switch_sound).performClick();
		ChatSettingActivity again = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_close_sound).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_open_vibrate).getVisibility());
	}

	@Test
	public void logoutClearsTheUserAndReturnsToTheLoginChoice() {
		// Set to true first so the check below shows logout turns it off.
		SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
		SettingActivity settings = settings();
		assertEquals("退出登陆(13800000000)", ((TextView) settings.findViewById(R.id.btn_logout)).getText().toString());
		settings.findViewById(R.id.btn_logout).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// Logout clears four places, the local user row's StoreID, the preference flag,
		// MyApplication's user name and the chat user; the asserts below check each.
		assertNull(BaseDbMg.getInstance().getUserSql().query().StoreID);
		assertFalse(SharedPrefUtil.getInstance().getPfBoolean("is_frist_into"));
		assertEquals("", MyApplication.getInstance().getUserName());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginBfActivity.class.getName(), back.getComponent().getClassName());
		// Finishing keeps Back from returning to settings after logout.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void newerVersionOffersTheUpdate() throws Exception {
		SettingActivity settings = settings();
		Fresh.withText(settings.getWindow().getDecorView(), "检查更新").performClick();
		Fresh.await(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("检测到新版本  1.1.0", shadowOf(dialog()).getMessage());
		assertEquals(View.VISIBLE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(DialogInterface.BUTTON_POSITIVE);
		// Accepting leads, after a wait, to an intent typed as an Android package archive, which
		// is what the installer takes.
		Intent install = Fresh.awaitNextActivity(settings);
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void tooOldVersionMustUpdate() throws Exception {
		appVersion(99999);
		SettingActivity settings = settings();
		Fresh.withText(settings.getWindow().getDecorView(), "检查更新").performClick();
		Fresh.await(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button does not close this dialog, so it cannot be got past.
		assertTrue(dialog().isShowing());
	}

	@Test
	public void currentVersionSaysSo() throws Exception {
		// 101000 is the versionCode the server reports in NetControlTest, so only a toast appears.
		appVersion(101000);
		SettingActivity settings = settings();
		Fresh.withText(settings.getWindow().getDecorView(), "检查更新").performClick();
		Fresh.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
