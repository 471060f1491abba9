/*
 * Builds each registration screen on its own with the AddUserInfo an earlier screen would put in
 * the "AddUserInfo" extra, presses the right title button, and reads either the latest toast or
 * the AddUserInfo handed to the next started activity. Bad values go in one rule at a time, so
 * each toast names the first rule still broken. The last test registers a shop, then logs in as it
 * and expects the same StoreID in the local user table.
 */
package com.norrenor.mobile.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The in-app registration: phone, password, identity, shop, and logging in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	@Before
	public void fresh() throws Exception {
		Fresh.app();
	}

	/**
	 * setText replaces the field, so typing again on the same id overwrites the earlier value.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void next(Activity a) {
		a.findViewById(R.id.right_image_button).performClick();
	}

	private static AddUserInfo carried(Activity a) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each started
		// activity can be read only once.
		return (AddUserInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("AddUserInfo");
	}

	@Test
	public void phoneIsCheckedAndCarriedOn() throws Exception {
		final RegistCheckActivity phone = Robolectric.buildActivity(RegistCheckActivity.class).setup().get();
		next(phone);
		// The empty number is refused before the click returns.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.phone_number, "13800000000");
		next(phone);
		// This toast is not there yet when the click returns, so it is waited for instead of
		// asserted.
		Fresh.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(phone, R.id.phone_number, "13711112222");
		next(phone);
		assertEquals("13711112222", ((AddUserInfo) Fresh.awaitNextActivity(phone).getSerializableExtra("AddUserInfo")).PhoneNumber);
	}

	@Test
	public void passwordRulesThenItsMd5GoesOn() {
		AddUserInfo info = new AddUserInfo();
		info.PhoneNumber = "13711112222";
		RegistEdPsActivity password = Robolectric.buildActivity(RegistEdPsActivity.class, new Intent().putExtra("AddUserInfo", info)).setup().get();
		// Five characters fail the 6-16 length rule before the character rule is tried.
		type(password, R.id.password1, "12345");
		next(password);
		assertEquals("请设置6-16位密码", ShadowToast.getTextOfLatestToast());
		// Long enough, but the underscore is neither letter nor digit.
		type(password, R.id.password1, "abc_1234");
		next(password);
		assertEquals("密码只能输入数字和字母", ShadowToast.getTextOfLatestToast());
		type(password, R.id.password1, "abc1234");
		type(password, R.id.password2, "abc12345");
		next(password);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(password, R.id.password2, "abc1234");
		next(password);
		AddUserInfo on = carried(password);
		assertEquals("13711112222", on.PhoneNumber);
		// Only the form is checked: 32 lowercase characters, the shape of an MD5 hex digest, never
		// the typed text itself.
		assertEquals("ef0c3ec3ba3f7da2ed6b0e2a2fb0b6ba".length(), on.UserPWD.length());
		assertEquals(on.UserPWD.toLowerCase(), on.UserPWD);
	}

	@Test
	public void identityNameAndIdCardAreChecked() {
		RegistCardActivity card = Robolectric.buildActivity(RegistCardActivity.class, new Intent().putExtra("AddUserInfo", new AddUserInfo())).setup().get();
		next(card);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(card, R.id.userName, "王");
		next(card);
		assertEquals("姓名长度必须大于2个字", ShadowToast.getTextOfLatestToast());
		type(card, R.id.userName, "王新店");
		// StringUtilsTest accepts these digits only with X as the last character.
		type(card, R.id.userCard, "110105194912310021");
		next(card);
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		// Lowercase x passes the number check, but the repeat field userCard1 is still empty.
		type(card, R.id.userCard, "11010519491231002x");
		next(card);
		assertEquals("两次输入身份证号不一致", ShadowToast.getTextOfLatestToast());
		type(card, R.id.userCard1, "11010519491231002x");
		next(card);
		AddUserInfo on = carried(card);
		assertEquals("王新店", on.RealName);
		// The typed x is stored uppercase.
		assertEquals("11010519491231002X", on.ID_Card);
	}

	@Test
	public void newShopIsRegisteredLoggedInAndCanLogInAgain() throws Exception {
		AddUserInfo info = new AddUserInfo();
		info.PhoneNumber = "13733334444";
		info.UserPWD = "e10adc3949ba59abbe56e057f20f883e";
		info.RealName = "王新店";
		info.ID_Card = "11010519491231002X";
		final RegistShopActivity shop = Robolectric.buildActivity(RegistShopActivity.class, new Intent().putExtra("AddUserInfo", info)).setup().get();
		final Spinner cates = (Spinner) shop.findViewById(R.id.shopType);
		// The category spinner gets its adapter only after setup, so the test waits for it before
		// typing.
		Fresh.await(() -> cates.getAdapter() != null);
		// Eleven characters, one past the 10-character shop name limit.
		type(shop, R.id.shop_name, "王新店的茶叶铺子开张啦");
		next(shop);
		assertEquals("店铺名称须在10个字以内", ShadowToast.getTextOfLatestToast());
		type(shop, R.id.shop_name, "王新店茶铺");
		type(shop, R.id.email, "wang@");
		next(shop);
		assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		type(shop, R.id.email, "wang@example.com");
		shop.findViewById(R.id.house_pic).performClick();
		// Fresh.pickPhoto is given the activity's private window field, read by reflection, after
		// the picture view was clicked.
		Fresh.pickPhoto(shop, ReflectionHelpers.getField(shop, "window"));
		next(shop);
		// Registration ends in MainActivity directly, already logged in, without the login screen.
		assertEquals(MainActivity.class.getName(), Fresh.awaitNextActivity(shop).getComponent().getClassName());
		UserInfo stored = BaseDbMg.getInstance().getUserSql().query();
		assertEquals("13733334444", stored.userName);
		assertEquals(stored.StoreID, Constants.storeID);
		assertTrue(stored.ShopLogo.startsWith("http://127.0.0.1:8086/img/logo/"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.userName, "13733334444");
		// Logging in again with the plain password must reach the same store that registration
		// saved.
		type(login, R.id.password, "123456");
		next(login);
		assertEquals(MainActivity.class.getName(), Fresh.awaitNextActivity(login).getComponent().getClassName());
		assertEquals(stored.StoreID, BaseDbMg.getInstance().getUserSql().query().StoreID);
	}
}
