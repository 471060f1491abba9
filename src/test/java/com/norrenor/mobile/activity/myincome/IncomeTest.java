/*
 * Exercises income, cash account, clearing, bank card, statistics, spread, payment-request and
 * message screens under Robolectric, against the same server the activities call. Where server
 * figures are shown, a test first fetches the expected answer itself with Fresh.request, then uses
 * Fresh.await to wait for the activity's own answer before comparing, so no data is hard-coded.
 * Every test starts as store "1", and store saves an owner record with a shop name, which is also
 * used for a second store that has no bank card.
 */
package com.norrenor.mobile.activity.myincome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.activity.message.MessageActivity;
import com.norrenor.mobile.activity.message.MessageDetailActivity;
import com.norrenor.mobile.activity.myshop.IncomeClearActivity;
import com.norrenor.mobile.activity.myshop.MyPriceAccountActivity;
import com.norrenor.mobile.activity.promotion.PromotionAddActivity;
import com.norrenor.mobile.activity.promotion.PromotionAddResultActivity;
import com.norrenor.mobile.activity.promotion.PromotionDetailAct;
import com.norrenor.mobile.activity.spread.SpreadActivity;
import com.norrenor.mobile.activity.wx.WxCollectOverAct;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.PromotionDtInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.soap.respone.GetBankInfoResp;
import com.norrenor.mobile.soap.respone.GetDistributorIncomeResp;
import com.norrenor.mobile.soap.respone.MoneyStatisticsResp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Income, the cash account, income clearing, the bank card, statistics, spread, payment requests, messages. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

	/**
	 * Kept so the bank card test can pass the logged-in record in its intent.
	 */
	private UserInfo owner;

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		owner = store("1", "小王茶铺");
	}

	private static UserInfo store(String id, String name) {
		// Stored without a name or password; the shop name is what the payment-request messages
		// print.
		UserInfo user = Fresh.owner(id, null, null);
		user.shopName = name;
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(user);
		return user;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void incomeFiguresCashOutAndItsScreens() throws Exception {
		GetDistributorIncomeResp expected = Fresh.request(net -> net.sendGetDistributorIncome("1"));
		final MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		// supplierinfo is only set once the income answer arrives, so the labels are read after
		// that.
		Fresh.await(() -> income.supplierinfo != null);
		assertEquals("已完成订单 " + expected.orderCount + " 个", text(income, R.id.tv_orderCount));
		assertEquals("总 销  售 额：" + expected.sales, text(income, R.id.tv_sales));
		assertEquals("总收入：" + expected.recommendationIncome, text(income, R.id.tv_recommendationIncome));

		Fresh.withText(income.getWindow().getDecorView(), "提现").performClick();
		Fresh.await(() -> ShadowToast.shownToastCount() > 0);
		String first = ShadowToast.getTextOfLatestToast();
		// The first cash-out can succeed or find nothing, depending on the balance; the second
		// must always find nothing left.
		assertTrue(first, first.startsWith("已申请提现") || first.equals("没有可提现的金额"));
		Fresh.withText(income.getWindow().getDecorView(), "提现").performClick();
		Fresh.await(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("没有可提现的金额", ShadowToast.getTextOfLatestToast());

		Fresh.withText(income.getWindow().getDecorView(), "提现账户").performClick();
		Intent account = shadowOf(income).getNextStartedActivity();
		assertEquals(MyPriceAccountActivity.class.getName(), account.getComponent().getClassName());
		// The account screen receives the cash account from the income answer as an extra.
		assertEquals(expected.supplierinfo.cashAccount, account.getStringExtra("cashAccount"));
		Fresh.withText(income.getWindow().getDecorView(), "收入结算").performClick();
		assertEquals(IncomeClearActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());

		// with no income answer yet there is no account to show
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no network there is no income answer, supplierinfo stays null and the account
		// button starts nothing; the network is restored afterwards for later steps.
		shadowOf(cm).setActiveNetworkInfo(null);
		MyIncomeActivity offline = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		Fresh.withText(offline.getWindow().getDecorView(), "提现账户").performClick();
		assertNull(shadowOf(offline).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	@Test
	public void cashAccountIsCheckedSavedAndShownAgain() throws Exception {
		MyPriceAccountActivity account = Robolectric.buildActivity(MyPriceAccountActivity.class, new Intent()
				.putExtra("cashAccountName", "招商银行").putExtra("cashAccount", "").putExtra("cashMan", "")).setup().get();
		assertEquals("招商银行", ((Spinner) account.findViewById(R.id.bank_spinner)).getSelectedItem());
		// Checks run in order: account number first, then account holder; only when both are
		// filled does saving return to the income screen and finish.
		account.findViewById(R.id.right_image_button).performClick();
		assertEquals("请输入您的账户", ShadowToast.getTextOfLatestToast());
		((EditText) account.findViewById(R.id.account_name)).setText("6225880000001234");
		account.findViewById(R.id.right_image_button).performClick();
		assertEquals("请输入开户人", ShadowToast.getTextOfLatestToast());
		((EditText) account.findViewById(R.id.account_user)).setText("王小店");
		account.findViewById(R.id.right_image_button).performClick();
		assertEquals(MyIncomeActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.isFinishing());

		final MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		// A new income screen must show the saved account and bank name once the server answers.
		Fresh.await(() -> income.supplierinfo != null && "6225880000001234".equals(income.supplierinfo.cashAccount));
		assertEquals("招商银行", income.supplierinfo.cashAccountName);
	}

	@Test
	public void incomeClearingShowsEightThenFetchesTheNextPage() throws Exception {
		final IncomeClearActivity clear = Robolectric.buildActivity(IncomeClearActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) clear.findViewById(R.id.lv);
		Fresh.await(() -> list.getAdapter() != null);
		// The first load shows eight rows; the one extra adapter item is the footer.
		assertEquals(8, list.getAdapter().getCount() - 1);
		for (int expected : new int[] { 10, 11, 11 }) {
			int rows = list.getAdapter().getCount() - 1;
			// Reporting the last row as visible and then going idle starts loading the next page.
			clear.onScroll(list, 0, rows + 1, rows + 1);
			clear.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// the footer shows for three seconds while the screen stays free
			shadowOf(Looper.getMainLooper()).idle();
			// Right after the scroll the row count is unchanged; the new rows only appear once
			// three seconds have passed.
			assertEquals(rows, list.getAdapter().getCount() - list.getFooterViewsCount());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// Rows go from 8 to 10, then to 11, then stay at 11, because the third request brings
			// nothing new.
			assertEquals(expected, list.getAdapter().getCount() - list.getFooterViewsCount());
			// Each round waits for the loading dialog to close before scrolling again.
			Fresh.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		}
		// The empty last page ends with a long toast.
		assertEquals("木有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void bankCardIsShownOrOfferedAndEditingChecksEachField() throws Exception {
		GetBankInfoResp bank = Fresh.request(net -> net.sendGetBankInfo("1"));
		final MyBankCardActivity card = Robolectric.buildActivity(MyBankCardActivity.class, new Intent().putExtra("UserInfo", owner)).setup().get();
		Fresh.await(() -> text(card, R.id.bank_card).length() > 0);
		// The card number shown comes from the server's bank info, and the bind button opens the
		// editor with that same intent.
		assertEquals(bank.bankInfo.bankCard, text(card, R.id.bank_card));
		card.findViewById(R.id.band_button).performClick();
		Intent edit = shadowOf(card).getNextStartedActivity();
		assertEquals(BankCardActivity.class.getName(), edit.getComponent().getClassName());

		BankCardActivity editing = Robolectric.buildActivity(BankCardActivity.class, edit).setup().get();
		((EditText) editing.findViewById(R.id.bank_card1)).setText("6222020200112233445");
		((EditText) editing.findViewById(R.id.bank_card)).setText("6222020200112233445");
		Fresh.withText(editing.getWindow().getDecorView(), "确定").performClick();
		// Checks run in order: card number, both entries matching, bank name; the number ending in
		// 5 is rejected as wrong while the one ending in 6 passes.
		assertEquals("银行卡号错误", ShadowToast.getTextOfLatestToast());
		((EditText) editing.findViewById(R.id.bank_card)).setText("6222020200112233446");
		Fresh.withText(editing.getWindow().getDecorView(), "确定").performClick();
		assertEquals("两次输入的银行卡号不一致", ShadowToast.getTextOfLatestToast());
		((EditText) editing.findViewById(R.id.bank_card1)).setText("6222020200112233446");
		((EditText) editing.findViewById(R.id.bank_name)).setText("");
		Fresh.withText(editing.getWindow().getDecorView(), "确定").performClick();
		assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) editing.findViewById(R.id.bank_name)).setText("中国银行");
		Fresh.withText(editing.getWindow().getDecorView(), "确定").performClick();
		// Saving finishes the editor with a toast, and a new server read shows the changed bank
		// name.
		Fresh.await(editing::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		GetBankInfoResp changed = Fresh.request(net -> net.sendGetBankInfo("1"));
		assertEquals("中国银行", changed.bankInfo.bankName);

		final MyBankCardActivity none = Robolectric.buildActivity(MyBankCardActivity.class,
				new Intent().putExtra("UserInfo", store("2", "李家果园"))).setup().get();
		// A store with no card shows the unbound title and offers to bind one.
		Fresh.await(() -> "暂未绑定银行卡".equals(text(none, R.id.band_title)));
		assertEquals("现在绑定", text(none, R.id.band_button));
	}

	@Test
	public void statisticsPerDayAndTheAddPromotionScreens() throws Exception {
		MoneyStatisticsResp money = Fresh.request(net -> net.sendMoneyStatistics("1"));
		final PromotionDetailAct stats = Robolectric.buildActivity(PromotionDetailAct.class,
				new Intent().putExtra("type", 1).putExtra("typeName", "销售额")).setup().get();
		final ListView list = (ListView) stats.findViewById(R.id.xlistid);
		// The list has two extra items besides the day rows, with the first day row at position 1.
		Fresh.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == money.mList.size());
		PromotionDtInfo first = money.mList.get(0);
		assertEquals(first.time, ((PromotionDtInfo) list.getAdapter().getItem(1)).time);
		// The day_all label shows the type name after two spaces.
		assertEquals("  销售额", text(stats, R.id.day_all));

		final PromotionDetailAct counts = Robolectric.buildActivity(PromotionDetailAct.class, new Intent().putExtra("typeName", "订单数")).setup().get();
		final ListView orders = (ListView) counts.findViewById(R.id.xlistid);
		// With no type extra the activity still fills its list.
		Fresh.await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 2);

		PromotionAddActivity add = Robolectric.buildActivity(PromotionAddActivity.class).setup().get();
		add.findViewById(R.id.right_image_button).performClick();
		// The add screen's right button opens the result screen, whose own right button closes it.
		assertEquals(PromotionAddResultActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		PromotionAddResultActivity result = Robolectric.buildActivity(PromotionAddResultActivity.class).setup().get();
		result.findViewById(R.id.right_image_button).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void spreadTabsFollowThePage() {
		SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class).setup().get();
		spread.findViewById(R.id.statistics).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the statistics tab moves the pager to page 2, turns that tab red and the others
		// gray.
		assertEquals(2, ((ViewPager) spread.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(spread.getResources().getColor(R.color.red), ((TextView) spread.findViewById(R.id.statistics)).getCurrentTextColor());
		assertEquals(spread.getResources().getColor(R.color.gray), ((TextView) spread.findViewById(R.id.add)).getCurrentTextColor());
		assertTrue(Fresh.withText(spread.getWindow().getDecorView(), "推广统计") != null);
	}

	@Test
	public void paymentRequestGoesToWeChatOrSms() {
		WxCollectOverAct pay = Robolectric.buildActivity(WxCollectOverAct.class, new Intent()
				.putExtra("url", "http://127.0.0.1:8086/web/pay.html?store=1&money=66.60").putExtra("money", "66.60")).setup().get();
		pay.findViewById(R.id.sharewx).performClick();
		AlertDialog sent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Under test the WeChat share ends in a dialog; its message holds the amount with "元", the
		// shop name and, after a newline, the payment address.
		assertEquals("已分享到微信", shadowOf(sent).getTitle());
		String wx = shadowOf(sent).getMessage().toString();
		assertTrue(wx, wx.contains("66.60元") && wx.contains("小王茶铺") && wx.contains("\nhttp://127.0.0.1:8086/web/pay.html?store=1&money=66.60"));
		pay.findViewById(R.id.sharemi).performClick();
		String sms = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
		// The SMS text is fixed: the amount, the link, then the shop name in brackets.
		assertEquals("价格66.60元，请点击此链接付款，支持信用卡、储蓄卡、支付宝哦！http://127.0.0.1:8086/web/pay.html?store=1&money=66.60【小王茶铺】", sms);
		pay.findViewById(R.id.right_image_button).performClick();
		// The right button returns to the home screen.
		assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messagesListAndDetailOpen() {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// With no messages the list shows the empty-state text.
		assertEquals("暂无相关消息", text(messages, R.id.no_data));
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
		assertTrue(Fresh.withText(detail.getWindow().getDecorView(), "消息") != null);
	}
}
