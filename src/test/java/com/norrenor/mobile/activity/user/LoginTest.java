/*
 * Covers the login-choice screen, the login form, the stored user and chat login that follow a
 * good login, the chat conflict notice, and push messages opened through the login screen. Each
 * test resets the app with Fresh.app. typeLogin builds a new LoginActivity, fills in name and
 * password and presses the title bar's right button, which runs local validation and, when that
 * passes, starts the login request. chatAccount and storeUser preset the chat SDK and the stored
 * owner, so each test starts from a known account state.
 */
package com.norrenor.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.MyApplication;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.until.SharedPrefUtil;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.user.MyEMConnectionListener;
import com.user.msg.Message;
import com.user.msg.MessageSQLiteOpenHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The login-choice screen, log in, push messages and the chat conflict. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void fresh() throws Exception {
		Fresh.app();
	}

	/**
	 * Returns right after the click: local validation toasts appear during the click itself, while
	 * callers wait for the server reply with Fresh.awaitNextActivity or on a toast.
	 */
	private LoginActivity typeLogin(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userName)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.right_image_button).performClick();
		return login;
	}

	private static void storeUser(String name, String storeId) {
		// Seeds the stored owner through Fresh.owner, so that a later login is made either by the
		// same user or by a different one.
		Fresh.owner(storeId, name, null);
	}

	/** the chat service holds this account with this password, and nobody is logged in to it */
	private static void chatAccount(String name, String password) throws InterruptedException {
		ReflectionHelpers.<java.util.Map<?, ?>>getField(EMChatManager.getInstance(), "accounts").clear();
		final CountDownLatch done = new CountDownLatch(1);
		// Both onSuccess and onError count down, so the wait ends whatever the login result, and
		// the logout with a null callback afterwards leaves nobody logged in.
		EMChatManager.getInstance().login(name, password, new EMCallBack() {
			public void onSuccess() {
				done.countDown();
			}

			public void onError(int code, String message) {
				done.countDown();
			}

			public void onProgress(int progress, String status) {
			}
		});
		done.await();
		EMChatManager.getInstance().logout(null);
	}

	@Test
	public void fieldsShowBelowTheTitleBar() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Rect bar = new Rect();
		Rect field = new Rect();
		assertTrue(login.findViewById(R.id.yun_title_bar_view).getGlobalVisibleRect(bar));
		assertEquals(Math.round(48 * login.getResources().getDisplayMetrics().density), bar.height());
		assertTrue(login.findViewById(R.id.userName).getGlobalVisibleRect(field));
		assertTrue(field.top >= bar.bottom && !field.isEmpty());
	}

	@Test
	public void loginChoiceOpensLoginAndTheRegisterPage() {
		ActivityController<LoginBfActivity> screen = Robolectric.buildActivity(LoginBfActivity.class).setup();
		LoginBfActivity choice = screen.get();
		Fresh.withText(choice.getWindow().getDecorView(), "登录").performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
		Fresh.withText(choice.getWindow().getDecorView(), "注册").performClick();
		Intent web = shadowOf(choice).getNextStartedActivity();
		assertEquals(TheMainWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(NetConstant.REGISTER, web.getStringExtra("url"));
		assertEquals("注册", web.getStringExtra("title"));
		// Destroying the controller must leave the static field LoginBfActivity.ActivityA null.
		screen.destroy();
		assertNull(LoginBfActivity.ActivityA);
	}

	@Test
	public void chatConflictReturnsToTheLoginChoiceWithItsNotice() {
		LoginBfActivity any = Robolectric.buildActivity(LoginBfActivity.class).setup().get();
		// A connection conflict reported to MyEMConnectionListener restarts the login-choice
		// screen with enforceOffline set to true; building that screen from the intent shows the
		// offline notice dialog with the connect_conflict message.
		new MyEMConnectionListener(any).onDisconnected(EMError.CONNECTION_CONFLICT);
		Intent back = shadowOf(any).getNextStartedActivity();
		assertTrue(back.getBooleanExtra("enforceOffline", false));

		Robolectric.buildActivity(LoginBfActivity.class, back).setup();
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("下线通知", dialog.getTitle());
		assertEquals(any.getString(R.string.connect_conflict), dialog.getMessage());
	}

	@Test
	public void goodLoginStoresTheUserAndOpensHome() throws Exception {
		// A good login sets Constants.storeID, stores the user with store id 1 and a 32-character
		// lowercase hex password instead of the typed text, and logs the same name in to the chat
		// SDK.
		LoginActivity login = typeLogin("13800000000", "123456");
		Intent home = Fresh.awaitNextActivity(login);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("1", Constants.storeID);
		UserInfo stored = BaseDbMg.getInstance().getUserSql().query();
		assertEquals("1", stored.StoreID);
		assertEquals("e14fcd72fc01736928c70c08a0328de5", stored.password);
		assertEquals("13800000000", MyApplication.getInstance().getUserName());
		assertEquals("13800000000", EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void badInputSendsNothingAndAWrongPasswordStays() throws Exception {
		// Validation runs before any request: an empty name, a 5-character password and a
		// 19-character password are all refused with toasts during the click, and after idling no
		// activity has started.
		LoginActivity login = typeLogin("", "123456");
		assertEquals("请填写正确的用户名", ShadowToast.getTextOfLatestToast());
		login = typeLogin("13800000000", "12345");
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		login = typeLogin("13800000000", "1234567890123456789");
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).getNextStartedActivity());

		// A well-formed wrong password reaches the server, which produces the wrong-credentials
		// toast while the form stays open.
		final LoginActivity wrong = typeLogin("13800000000", "654321");
		Fresh.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		assertNull(shadowOf(wrong).getNextStartedActivity());
	}

	@Test
	public void chatLoginErrorRegistersTheChatUserAndGoesOn() throws Exception {
		// the chat account already holds another password
		chatAccount("13900000000", "an-old-password");
		// The chat login then fails with the new password; the screen counts one retry in
		// reLoginIMCount, registers the chat user and still opens home, with store id 2 for this
		// account.
		LoginActivity login = typeLogin("13900000000", "654321");
		assertEquals(MainActivity.class.getName(), Fresh.awaitNextActivity(login).getComponent().getClassName());
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(login, "reLoginIMCount"));
		assertEquals("2", Constants.storeID);
	}

	@Test
	public void aPasswordWithASpaceLogsInToChatWithTheShopsHash() throws Exception {
		// Registers a shop whose stored password is the lowercase MD5 of a password ending in a
		// space, then makes the chat account hold that value. The trailing space must be kept when
		// the typed password is hashed for the chat login.
		final AddUserInfo shop = new AddUserInfo();
		shop.PhoneNumber = "13700000073";
		shop.UserPWD = MD5Tools.toMD5("abc123 ").toLowerCase();
		shop.ShopName = "空格茶铺";
		// The registration reply must carry ErrNo 0 before the chat account is prepared.
		assertEquals(0, Fresh.<AResponseMsg>request(net -> net.sendRegistResp(shop)).soapResult.ErrNo);
		chatAccount("13700000073", shop.UserPWD);
		LoginActivity login = typeLogin("13700000073", "abc123 ");
		assertEquals(MainActivity.class.getName(), Fresh.awaitNextActivity(login).getComponent().getClassName());
		assertEquals("13700000073", EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void anotherUserFirstClearsTheStoredData() throws Exception {
		// A stored user of store 2 and a first-run flag set to true; logging in as a different
		// user must reset the flag to false and replace the stored user with one from store 1.
		storeUser("13900000000", "2");
		SharedPrefUtil.getInstance().setPfBoolean("is_frist_into", true);
		LoginActivity login = typeLogin("13800000000", "123456");
		Fresh.awaitNextActivity(login);
		assertFalse(SharedPrefUtil.getInstance().getPfBoolean("is_frist_into"));
		assertEquals("1", BaseDbMg.getInstance().getUserSql().query().StoreID);
	}

	@Test
	public void passwordBoxAndForgottenPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText password = (EditText) login.findViewById(R.id.password);
		((CheckBox) login.findViewById(R.id.resetpwd_cb)).setChecked(true);
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		((CheckBox) login.findViewById(R.id.resetpwd_cb)).setChecked(false);
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);

		// The forgotten-password link opens a web page at NetConstant.FIND_PASSWORD_URL.
		login.findViewById(R.id.forgetpssword).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(NetConstant.FIND_PASSWORD_URL, web.getStringExtra("url"));
	}

	@Test
	public void pushMessageIsStoredAndOpensWithAStoredUser() {
		// With a stored user present, the push intent is handled at once instead of waiting for a
		// login.
		storeUser("13800000000", "1");
		// an older message whose time does not read as a date sorts last
		new MessageSQLiteOpenHelper(RuntimeEnvironment.getApplication()).add(new Message("旧消息", "旧", "http://127.0.0.1:8086/web/old.html", "", false));
		Intent push = new Intent().putExtra("url", "http://127.0.0.1:8086/web/news.html").putExtra("title", "新消息")
				.putExtra("content", "今日上新").putExtra("time", "2026-12-15 10:00:00");
		// The push extras arrive on the LoginActivity intent; the screen stores the message, which
		// select lists first, opens the web page for its url and finishes.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
		List<Message> messages = new MessageSQLiteOpenHelper(login).select();
		assertEquals("新消息", messages.get(0).getTitle());
		assertEquals("旧消息", messages.get(1).getTitle());
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8086/web/news.html", web.getStringExtra("url"));
		assertTrue(login.isFinishing());
	}
}
