/*
 * Exercises the chat screen, the conversation list, a user's profile, file message downloads, the
 * profile XML parser and the page summary parser under Robolectric. Before each test the app is
 * reset, the chat SDK's accounts map is cleared and the fixed account ME logs in, blocking on a
 * latch until onSuccess. Tests then drive activities through intent extras and clicks, idling the
 * main looper so that posted work runs before the assertions.
 */
package com.norrenor.mobile.activity.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.norrenor.mobile.activity.talk.activity.MenuActivity;
import com.norrenor.mobile.activity.talk.activity.ShowNormalFileActivity;
import com.norrenor.mobile.distribution.R;
import com.user.UserInfoActivity;
import com.user.bean.HtmlBean;
import com.user.dao.HtmlparseDao;
import com.user.dao.XMLDao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Chat, the chat list, a user's profile, file attachments and page summaries. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The logged-in account; the profile test looks it up and expects its phone field to equal
	 * this value.
	 */
	static final String ME = "13800000000";

	@Before
	public void chatLogin() throws Exception {
		Fresh.app();
		// The SDK's private accounts map is emptied before every login, so entries added by
		// earlier tests do not remain in it.
		ReflectionHelpers.<java.util.Map<?, ?>>getField(EMChatManager.getInstance(), "accounts").clear();
		// onError never counts down, so a failed login leaves the setup waiting on await instead
		// of letting the test run logged out.
		final CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(ME, "e10adc3949ba59abbe56e057f20f883e", new EMCallBack() {
			public void onSuccess() {
				done.countDown();
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		done.await();
	}

	@Test
	public void typedMessageIsSentAndShownButNotAnEmptyOne() {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "13900000000").putExtra("username", "李老板")).setup().get();
		assertEquals("李老板", ((TextView) chat.findViewById(R.id.name)).getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.list);
		int before = list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("   ");
		chat.findViewById(R.id.btn_send).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before, list.getAdapter().getCount());
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("葡萄还有货吗？");
		chat.findViewById(R.id.btn_send).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before + 1, list.getAdapter().getCount());
		// The new item sits at index before, the old count, because it was appended.
		EMMessage sent = (EMMessage) list.getAdapter().getItem(before);
		assertEquals("葡萄还有货吗？", sent.getBody().getMessage());
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
	}

	@Test
	public void chatListOpensEachConversation() {
		// Sends one message to a new contact first so the conversation list has an entry for that
		// user; the loop keeps the last matching position.
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("在吗", "13700000011"), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("title", "我的云聊")).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.list);
		assertTrue(list.getAdapter().getCount() > 0);
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// List items are EMConversation objects, matched by user name.
			if (((com.easemob.chat.EMConversation) list.getAdapter().getItem(i)).getUserName().equals("13700000011")) {
				at = i;
			}
		}
		list.performItemClick(null, at, at);
		Intent chat = shadowOf(menu).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13700000011", chat.getStringExtra("userId"));
	}

	@Test
	public void profileShowsTheUserAndLeadsOn() throws Exception {
		// The profile is loaded for ME, and the looper idle lets its reply fill the name, shop
		// number, address and phone fields.
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("username", ME)).setup().get();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("王小店", ((TextView) profile.findViewById(R.id.tv_userName)).getText().toString());
		assertEquals("云店号：1", ((TextView) profile.findViewById(R.id.tv_shopNumber)).getText().toString());
		assertEquals("浙江 杭州", ((TextView) profile.findViewById(R.id.tv_userAddress)).getText().toString());
		assertEquals(ME, ((TextView) profile.findViewById(R.id.tv_userTel)).getText().toString());
		final ImageView head = (ImageView) profile.findViewById(R.id.image_head);
		// Waits until the head image's drawable no longer shares the placeholder's constant state,
		// that is, until the avatar download has replaced it.
		final Drawable.ConstantState placeholder = profile.getResources().getDrawable(R.drawable.image_pinterest).getConstantState();
		Fresh.await(() -> head.getDrawable().getConstantState() != placeholder);
		ViewGroup products = (ViewGroup) profile.findViewById(R.id.showProduct_layout);
		// Three product views must be shown, each opening a goods page by id, and the go-to-shop
		// button opens the shop page with id 1.
		assertEquals(3, products.getChildCount());
		products.getChildAt(0).performClick();
		Intent goods = shadowOf(profile).getNextStartedActivity();
		assertTrue(goods.getStringExtra("url").startsWith("http://127.0.0.1:8086/web/goods.html?id="));
		Fresh.withText(profile.getWindow().getDecorView(), "去店铺").performClick();
		assertEquals("http://127.0.0.1:8086/web/shop.html?id=1", shadowOf(profile).getNextStartedActivity().getStringExtra("url"));
		// The layout inearLayouttvus dials the phone number shown on the profile.
		profile.findViewById(R.id.inearLayouttvus).performClick();
		assertEquals("tel:" + ME, shadowOf(profile).getNextStartedActivity().getData().toString());
		Fresh.withText(profile.getWindow().getDecorView(), "发消息").performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		// A number with no profile hides the go-to-shop button, and calling its handler directly
		// must still toast that no shop was found.
		UserInfoActivity nobody = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("username", "13000000000")).setup().get();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, nobody.findViewById(R.id.btn_goShop).getVisibility());
		nobody.btn_goShop(null);
		assertEquals("没找到店铺", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aProfileReplyKeepsANameWhoseBytesArriveInTwoReads() {
		// the name's first character starts on the last byte of the first 1024-byte read
		String head = "<UserInfo><ShopNotice></ShopNotice><NickName>";
		// The head is 45 characters, so the padding is 1023 - 45 = 978; then 22 + 978 + 23 = 1023
		// ASCII bytes precede the name, and its first three-byte UTF-8 character spans the two
		// reads.
		String xml = "<UserInfo><ShopNotice>" + "a".repeat(1023 - head.length()) + "</ShopNotice><NickName>王小店</NickName></UserInfo>";
		assertEquals("王小店", XMLDao.parserUserInfo(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getNickName());
	}

	@Test
	public void attachmentIsDownloadedAndOpenedOrSaysItFailed() throws Exception {
		// The download target lies under the cache dir; the message body also carries the display
		// name and the remote URL.
		File local = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "chat/price.zip");
		final ShowNormalFileActivity file = Robolectric.buildActivity(ShowNormalFileActivity.class, new Intent().putExtra("msgbody",
				new FileMessageBody("price.zip", local.getPath(), "http://127.0.0.1:8086/files/price.zip", "s3cret"))).setup().get();
		// Once the file is downloaded, the screen starts an ACTION_VIEW intent with the zip MIME
		// type and finishes.
		Intent open = Fresh.awaitNextActivity(file);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/zip", open.getType());
		assertTrue(local.length() > 0);
		assertTrue(file.isFinishing());

		// A URL the server does not serve, saved beside the first file under another name, must
		// make the screen finish with a toast that starts with the download-failed string.
		final ShowNormalFileActivity missing = Robolectric.buildActivity(ShowNormalFileActivity.class, new Intent().putExtra("msgbody",
				new FileMessageBody("gone.zip", local.getPath() + "2", "http://127.0.0.1:8086/nothing/gone.zip", ""))).setup().get();
		Fresh.await(missing::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(missing.getString(R.string.Failed_to_download_file)));
	}

	@Test
	public void pageSummaryHasTitleImageAndDescription() {
		// The summary's image comes back as an absolute URL on the same host as the page.
		HtmlBean bean = HtmlparseDao.parse("http://127.0.0.1:8086/web/goods.html?id=3");
		assertEquals("碧螺春", bean.getTitle());
		assertEquals("http://127.0.0.1:8086/img/goods/3-a.png", bean.getImage());
		assertEquals("碧螺春，产地直供", bean.getDescription());
	}
}
