/*
 * Drives the order screens under Robolectric against the backend reached through Fresh. It checks
 * that each status tab lists only its own orders and that the detail, shipping, search, buyer and
 * customer screens show and act on backend data. Every test starts from loggedIn, which resets the
 * app and sets the static store and user ids that the screens read. The helpers list, rows and row
 * read the XListView in any root view and treat its adapter as wrapping the data rows with one
 * item before and one after. Waits poll through Fresh.await, and tab switches idle the main looper
 * before a fragment's view is read.
 */
package com.norrenor.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.customer.CustomerDetailActivity;
import com.norrenor.mobile.activity.talk.activity.ChatActivity;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.CustomerInfo;
import com.norrenor.mobile.entity.OrderInfo;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.norrenor.mobile.soap.respone.MyClienteleResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zxing.ZxingActivity;
import zxing.ZxingConstant;

/** Orders: the status tabs, the detail, shipping, search, a buyer's orders and a customer. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Store and user ids are set after Fresh.app, and every screen built later in a test reads
	 * them; emptyStoreAndOfflineTabs changes storeID only for its own first part.
	 */
	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		Constants.storeID = "1";
		Constants.userID = "1";
	}

	/**
	 * Every screen here keeps its list under the same id xlistid, so one lookup serves the tabs,
	 * search, buyer and customer screens.
	 */
	static XListView list(View root) {
		return (XListView) root.findViewById(R.id.xlistid);
	}

	/**
	 * Subtracts the two non-data adapter items, so an adapter count of 12 means 10 orders. With no
	 * adapter yet it reports zero, which lets await conditions poll before the first page arrives.
	 */
	static int rows(View root) {
		ListAdapter a = list(root).getAdapter();
		return a == null ? 0 : a.getCount() - 2;
	}

	/**
	 * Data row i sits at adapter position i + 1, past the leading item, which is also why item
	 * clicks below use position 1 for the first order.
	 */
	static OrderInfo row(View root, int i) {
		return (OrderInfo) list(root).getAdapter().getItem(i + 1);
	}

	/**
	 * setup runs create, start and resume, so the first tab has begun loading by the time the
	 * activity is returned.
	 */
	private OrderActivity orders() {
		return Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("title", "订单管理")).setup().get();
	}

	/**
	 * Reads the tab fragments by field name: tab 0 is mOrderFragment and tab i is mOrderFragment
	 * followed by i, so tab 3 is mOrderFragment3.
	 */
	private static Fragment tab(OrderActivity orders, int i) {
		return ReflectionHelpers.getField(orders, i == 0 ? "mOrderFragment" : "mOrderFragment" + i);
	}

	/** the orders of one status at the backend */
	private static java.util.List<OrderInfo> ofStatus(int status) throws Exception {
		// Queries the backend directly, bypassing the screens, with the same fixed arguments on
		// every call except status, so UI contents can be compared with backend state.
		GetOrderListResp r = Fresh.request(net -> net.sendGetOrderList(0, "1", 0, status));
		return r.orderList;
	}

	/**
	 * Tab 0 must hold only status 0 orders and tab 3 only status 3 orders, and the badge number1
	 * must equal the row count of tab 0.
	 */
	@Test
	public void tabsListTheirStatusWithBadgesAndKeepThemWhenRebuilt() throws Exception {
		final OrderActivity orders = orders();
		final Fragment unpaid = tab(orders, 0);
		// The tab fragment loads asynchronously after setup, so rows are awaited rather than read
		// at once.
		Fresh.await(() -> rows(unpaid.getView()) > 0);
		for (int i = 0; i < rows(unpaid.getView()); i++) {
			assertEquals("0", row(unpaid.getView(), i).Order_status);
		}
		// The badge is compared as text, so a tab with 10 rows must show 10.
		TextView badge = (TextView) orders.findViewById(R.id.number1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(String.valueOf(rows(unpaid.getView())), badge.getText().toString());

		// The looper must be idled before the tab 3 fragment exists with a view, and the await
		// also covers getView returning null until it attaches.
		orders.findViewById(R.id.button4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Fragment done = tab(orders, 3);
		Fresh.await(() -> done.getView() != null && rows(done.getView()) > 0);
		assertEquals("3", row(done.getView(), 0).Order_status);
		// Returning to the first tab must keep its loaded rows and leave no loading indicator
		// showing.
		orders.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rows(unpaid.getView()) > 0);
		assertEquals(View.GONE, unpaid.getView().findViewById(R.id.loading).getVisibility());

		// The first footer click loads a further page; the second click, made after mLoading
		// clears, must find no more pages and toast the no-more-data message.
		ReflectionHelpers.<View>getField(list(unpaid.getView()), "mFooter").performClick();
		Fresh.await(() -> !ReflectionHelpers.<Boolean>getField(list(unpaid.getView()), "mLoading"));
		ReflectionHelpers.<View>getField(list(unpaid.getView()), "mFooter").performClick();
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTabWhoseViewIsNotBuiltYetShowsItsFirstPageLater() throws Exception {
		OrderActivity orders = orders();
		final OrderFragment later = new OrderFragment();
		later.initNumberView(new TextView(orders));
		// Adding and detaching in one transaction, executed at once, leaves the fragment created
		// but with no view.
		orders.getSupportFragmentManager().beginTransaction().add(later, "later").detach(later).commit();
		orders.getSupportFragmentManager().executePendingTransactions();
		assertNull(later.getView());
		// Waits on the private orderList field, since there is no view whose rows could be
		// counted.
		Fresh.await(() -> ReflectionHelpers.getField(later, "orderList") != null);
		orders.getSupportFragmentManager().beginTransaction().attach(later).commit();
		orders.getSupportFragmentManager().executePendingTransactions();
		assertTrue(rows(later.getView()) > 0);
	}

	@Test
	public void emptyStoreAndOfflineTabs() throws Exception {
		// This part relies on store 2 having no orders at the backend, so tab 0 must show the
		// empty notice.
		Constants.storeID = "2";
		OrderActivity orders = orders();
		final View unpaid = tab(orders, 0).getView();
		final TextView none = (TextView) unpaid.findViewById(R.id.no_data);
		Fresh.await(() -> none.isShown());
		assertEquals("暂无相关订单", none.getText().toString());

		Constants.storeID = "1";
		// The active network is saved so it can be restored; setting it to null makes the next
		// order screen see no connection when it is built, so tab 0 shows its retry button instead
		// of loading.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		orders = orders();
		final View offline = tab(orders, 0).getView();
		View retry = offline.findViewById(R.id.loading_again_button);
		assertTrue(retry.isShown());
		// The network is restored before the click, so the retry's load succeeds and its rows
		// appear in the same view.
		shadowOf(cm).setActiveNetworkInfo(network);
		retry.performClick();
		Fresh.await(() -> rows(offline) > 0);
	}

	@Test
	public void detailShowsTheOrderAndReachesTheBuyer() throws Exception {
		// Takes the first status 1 order from the backend and sets state 1 on it; the detail
		// screen must then label it as awaiting shipment.
		OrderInfo order = ofStatus(1).get(0);
		order.state = 1;
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("OrderInfo", order)).setup().get();
		assertEquals("待发货", ((TextView) detail.findViewById(R.id.zhuangtai)).getText().toString());
		// goods_line must hold one child for each goods item of the order.
		assertEquals(order.goodsList.size(), ((android.view.ViewGroup) detail.findViewById(R.id.goods_line)).getChildCount());
		assertTrue(((TextView) detail.findViewById(R.id.googsprice)).getText().toString().startsWith("总价："));

		// The phone button opens a PopupWindow held in the private field window; its call and SMS
		// buttons start intents whose data are tel: and smsto: URIs built from UserMobile.
		detail.findViewById(R.id.phone).performClick();
		View menu = ReflectionHelpers.<PopupWindow>getField(detail, "window").getContentView();
		menu.findViewById(R.id.btn_tl).performClick();
		assertEquals("tel:" + order.UserMobile, shadowOf(detail).getNextStartedActivity().getData().toString());
		menu.findViewById(R.id.btn_sms).performClick();
		assertEquals("smsto:" + order.UserMobile, shadowOf(detail).getNextStartedActivity().getData().toString());

		// Tapping the buyer's name opens UserOrderActivity keyed by User_id, while the
		// contact-buyer button opens chat keyed by PlaceOrderName instead.
		detail.findViewById(R.id.userName).performClick();
		Intent buyer = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserOrderActivity.class.getName(), buyer.getComponent().getClassName());
		assertEquals(order.User_id, buyer.getStringExtra("userId"));
		Fresh.withText(detail.getWindow().getDecorView(), "联系买家").performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(order.PlaceOrderName, chat.getStringExtra("userId"));
	}

	@Test
	public void shippingMovesTheOrderAndRefreshesTheLists() throws Exception {
		final OrderActivity orders = orders();
		// button2 selects the to-ship tab, which is tab 1.
		orders.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final View toShip = tab(orders, 1).getView();
		Fresh.await(() -> rows(toShip) > 0);
		// before is taken before the extra page loads, so the later check expects the refreshed
		// tab to hold one row fewer than its first page held.
		final int before = rows(toShip);
		ReflectionHelpers.<View>getField(list(toShip), "mFooter").performClick();
		Fresh.await(() -> !ReflectionHelpers.<Boolean>getField(list(toShip), "mLoading"));
		final OrderInfo order = row(toShip, 0);

		// The shipping screen takes only the order id; its courier list loads asynchronously and
		// must reach four rows.
		final OrderSendActivity send = Robolectric.buildActivity(OrderSendActivity.class, new Intent().putExtra("Order_ID", order.Order_ID)).setup().get();
		final View couriers = send.getWindow().getDecorView();
		Fresh.await(() -> rows(couriers) == 4);
		// The tracking number is validated before the courier, so submitting with neither toasts
		// the number-empty message first.
		send.findViewById(R.id.right_image_button).performClick();
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		// Scanning starts ZxingActivity; the result comes back as a ZXING_DIGITNEX broadcast
		// carrying ZXING_DATA, and idling the looper delivers it into the number field.
		Fresh.withText(couriers, "扫描").performClick();
		assertEquals(ZxingActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		send.sendBroadcast(new Intent(ZxingConstant.ZXING_DIGITNEX).putExtra(ZxingConstant.ZXING_DATA, "SF2026121501"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SF2026121501", ((EditText) send.findViewById(R.id.delivery_numbe)).getText().toString());
		send.findViewById(R.id.right_image_button).performClick();
		assertEquals("快递公司名称不能为空", ShadowToast.getTextOfLatestToast());
		// Clicking the same courier row twice leaves none selected, so submitting still reports
		// the empty courier, and a third click selects it again.
		list(couriers).performItemClick(null, 1, 1);
		list(couriers).performItemClick(null, 1, 1);
		send.findViewById(R.id.right_image_button).performClick();
		assertEquals("快递公司名称不能为空", ShadowToast.getTextOfLatestToast());
		list(couriers).performItemClick(null, 1, 1);
		send.findViewById(R.id.right_image_button).performClick();
		// A successful submit finishes the screen, and the success toast is checked only after it
		// has finished.
		Fresh.await(send::isFinishing);
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

		// The to-ship tab must refresh by itself and drop the shipped order, and the backend must
		// list that order under status 2 with the expected courier name and number; finishing the
		// loop without a match fails.
		Fresh.await(() -> rows(toShip) == before - 1);
		for (OrderInfo shipped : ofStatus(2)) {
			if (shipped.Order_ID.equals(order.Order_ID)) {
				assertEquals("顺丰速运", shipped.StreamCompany);
				assertEquals("SF2026121501", shipped.StreamOrderNum);
				return;
			}
		}
		throw new AssertionError("not shipped");
	}

	@Test
	public void searchByBuyerNameAndScanIntoTheBox() throws Exception {
		final QueryOrderActivity query = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
		Fresh.withText(query.getWindow().getDecorView(), "搜索").performClick();
		assertEquals("搜索条件不能为空", ShadowToast.getTextOfLatestToast());
		final View root = query.getWindow().getDecorView();
		final View none = query.findViewById(R.id.no_data);
		((EditText) query.findViewById(R.id.query_value)).setText("没有这位买家");
		Fresh.withText(root, "搜索").performClick();
		Fresh.await(() -> none.isShown() && "暂无相关订单".equals(((TextView) none).getText().toString()));
		((EditText) query.findViewById(R.id.query_value)).setText("张三");
		Fresh.withText(root, "搜索").performClick();
		Fresh.await(() -> rows(root) > 0);
		assertFalse(none.isShown());
		for (int i = 0; i < rows(root); i++) {
			assertEquals("张三", row(root, i).UserName);
		}
		// Position 1 is the first data row, after the leading adapter item.
		list(root).performItemClick(null, 1, 1);
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(query).getNextStartedActivity().getComponent().getClassName());
		((EditText) query.findViewById(R.id.query_value)).setText("没有这位买家");
		Fresh.withText(root, "搜索").performClick();
		Fresh.await(() -> none.isShown());
		assertFalse(list(root).isShown());

		// Scan fills the query box the same way as on the shipping screen, through the
		// ZXING_DIGITNEX broadcast and a looper idle.
		Fresh.withText(root, "扫描").performClick();
		query.sendBroadcast(new Intent(ZxingConstant.ZXING_DIGITNEX).putExtra(ZxingConstant.ZXING_DATA, "李四"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李四", ((EditText) query.findViewById(R.id.query_value)).getText().toString());
	}

	@Test
	public void aBuyersOrdersAndACustomer() throws Exception {
		final UserOrderActivity buyer = Robolectric.buildActivity(UserOrderActivity.class,
				new Intent().putExtra("userId", "11").putExtra("userName", "张三")).setup().get();
		final View root = buyer.getWindow().getDecorView();
		Fresh.await(() -> rows(root) > 0);
		assertEquals("张三", row(root, 0).UserName);
		// Builds the row view at adapter position 1 to check that its time field shows the order's
		// Create_time unchanged and is not empty.
		String time = ((TextView) list(root).getAdapter().getView(1, null, list(root)).findViewById(R.id.time)).getText().toString();
		assertTrue(time, time.length() > 0 && time.equals(row(root, 0).Create_time));
		assertTrue(Fresh.withText(root, "张三的订单") != null);
		list(root).performItemClick(null, 1, 1);
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());

		MyClienteleResp clients = Fresh.request(net -> net.sendMyClientele("1"));
		CustomerInfo customer = clients.customerList.get(0);
		final CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
				new Intent().putExtra("CustomerInfo", customer)).setup().get();
		assertEquals(customer.user_name, ((TextView) detail.findViewById(R.id.order_name)).getText().toString());
		// The count text must begin with the customer's count wrapped in the order-count wording.
		assertTrue(((TextView) detail.findViewById(R.id.count)).getText().toString().startsWith("共" + customer.count + "单"));
		final View orders = detail.getWindow().getDecorView();
		Fresh.await(() -> rows(orders) > 0);
		assertEquals(customer.user_name, row(orders, 0).UserName);
	}
}
