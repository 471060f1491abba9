/*
 * Robolectric tests for the my-shop screens, run against a shop owner with store "1" that is
 * stored in the local user table before each test. Each test builds MyShopActivity,
 * ShopDetailsActivity or ProductPromotionActivity and drives it by clicking views and by reading
 * private fields through ReflectionHelpers. Network results arrive asynchronously, so assertions
 * wait on conditions with Fresh.await. The helpers list, rows, row and more read a goods tab's
 * XListView. That list's adapter has one extra entry before the goods and one after them, so
 * counts drop two and goods indexes shift by one. shared() finishes the share dialog flow used by
 * the goods, shop, QR code and promotion tests.
 */
package com.norrenor.mobile.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.adpter.ProductAdapter;
import com.norrenor.mobile.adpter.XListView;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.NetConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My shop: the shop, its goods tabs, its menu, its QR code and the promotion list. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

	/**
	 * Base for the stored logo and store URLs and for the URLs the tests expect back; the tests
	 * compare exact strings built from it, such as the preview URL and the QR image URL.
	 */
	static final String HOST = "http://127.0.0.1:8086";
	private UserInfo shop;

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		// The owner returned here is filled in below and then saved, so activities that read the
		// user table start from this name, notice, logo and store URL.
		shop = Fresh.owner("1", "13800000000", "e14fcd72fc01736928c70c08a0328de5");
		shop.shopName = "小王茶铺";
		shop.Notice = "新茶上市，欢迎选购";
		shop.ShopLogo = HOST + "/img/logo/1.png";
		shop.Store_url = HOST + "/web/shop.html?id=1";
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(shop);
	}

	static XListView list(Fragment tab) {
		return (XListView) tab.getView().findViewById(R.id.xlistid);
	}

	static int rows(Fragment tab) {
		ListAdapter a = list(tab).getAdapter();
		// Yields 0 while no adapter is set, i.e. before the first page arrives. Otherwise the two
		// non-goods entries are removed, so 12 adapter entries give 10 goods and an adapter
		// holding only the outer entries gives 0.
		return a == null ? 0 : a.getCount() - 2;
	}

	/** taps "查看更多" at the end of the list */
	static void more(Fragment tab) {
		// mFooter is the list's private footer view; clicking it is how the tests ask for the next
		// page.
		ReflectionHelpers.<View>getField(list(tab), "mFooter").performClick();
	}

	static GoodsInfo row(Fragment tab, int i) {
		// i is a zero-based goods index; the +1 skips the leading non-goods entry, so row(tab, 0)
		// is adapter item 1.
		return (GoodsInfo) list(tab).getAdapter().getItem(i + 1);
	}

	/** every row's profit, as shown, has at most two decimals */
	static void profitsShowTwoDecimals(XListView list) {
		// Runs from 1 to count-2 so only goods rows are checked. The pattern accepts "利润：3",
		// "利润：-3.5" and "利润：3.25" but rejects "利润：3.333".
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			String profit = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.rellPrice)).getText().toString();
			assertTrue(profit, profit.matches("利润：-?\\d+(\\.\\d{1,2})?"));
		}
	}

	static String shared() {
		ListView platforms = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// Picks the second platform in the latest dialog's list. Idling the main looper lets the
		// dialog opened by that choice appear, and its message is the text that would be shared.
		shadowOf(platforms).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	private MyShopActivity myShop() throws Exception {
		// setup() takes the activity through create, start and resume, which starts the first
		// tab's load.
		final MyShopActivity my = Robolectric.buildActivity(MyShopActivity.class, new Intent().putExtra("title", "我的云店")).setup().get();
		final Fragment first = ReflectionHelpers.getField(my, "mSGoodsFragment");
		// Every test starts only once the time-sorted tab has goods, so later row reads never hit
		// an empty adapter.
		Fresh.await(() -> rows(first) > 0);
		return my;
	}

	@Test
	public void shopIsShownAndRefreshedAndItsRightButtonOpensTheBondPage() throws Exception {
		// The saved notice is stale on purpose: the later assertion expects the newer notice,
		// which can only come from a refresh of the shop data.
		shop.Notice = "上周的公告";
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(shop);
		MyShopActivity my = myShop();
		assertEquals("小王茶铺", ((TextView) my.findViewById(R.id.shop_name)).getText().toString());
		// The refresh writes Freight "8" into the user table, so this wait marks the point where
		// the refreshed shop data, including the notice, has been applied.
		Fresh.await(() -> "8".equals(BaseDbMg.getInstance().getUserSql().query().Freight));
		assertEquals("新茶上市，欢迎选购", ((TextView) my.findViewById(R.id.gonggao)).getText().toString());
		my.findViewById(R.id.right_image_button).performClick();
		// The right button opens a page whose url is NetConstant.ONR_BOND followed by the owner's
		// phone number.
		assertEquals(NetConstant.ONR_BOND + "13800000000", shadowOf(my).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void goodsTabsSortSearchAndLoadMore() throws Exception {
		MyShopActivity my = myShop();
		final Fragment byTime = ReflectionHelpers.getField(my, "mSGoodsFragment");
		assertEquals(10, rows(byTime));
		// Each pair of neighbouring rows must have non-increasing time, i.e. newest first.
		for (int i = 1; i < 10; i++) {
			assertTrue(row(byTime, i - 1).time.compareTo(row(byTime, i).time) >= 0);
		}
		// First footer tap loads a second page. The second tap must finish (mLoading false) before
		// the third, which ends with the no-more-data toast and leaves the row count unchanged.
		more(byTime);
		Fresh.await(() -> rows(byTime) > 10);
		int all = rows(byTime);
		more(byTime);
		Fresh.await(() -> !ReflectionHelpers.<Boolean>getField(list(byTime), "mLoading"));
		more(byTime);
		Fresh.await(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(all, rows(byTime));
		profitsShowTwoDecimals(list(byTime));

		final Fragment bySales = ReflectionHelpers.getField(my, "mSGoodsFragment1");
		// The first tap on the sales header sorts by sellCount descending; the second tap on the
		// same header reverses to ascending, and the header then carries a right-hand drawable.
		my.findViewById(R.id.line2).performClick();
		Fresh.await(() -> bySales.getView() != null && rows(bySales) > 0);
		assertTrue(Integer.parseInt(row(bySales, 0).sellCount) >= Integer.parseInt(row(bySales, 1).sellCount));
		my.findViewById(R.id.line2).performClick();
		Fresh.await(() -> rows(bySales) > 0 && Integer.parseInt(row(bySales, 0).sellCount) <= Integer.parseInt(row(bySales, 1).sellCount));
		assertNotNull(((TextView) my.findViewById(R.id.xiaoliang)).getCompoundDrawables()[2]);
		// the other tabs keep their order
		assertEquals(1, ReflectionHelpers.<GoodsBaseFragment>getField(my, "mSGoodsFragment2").getOrderByMode());
		assertEquals(1, ReflectionHelpers.<GoodsBaseFragment>getField(my, "mSGoodsFragment3").getOrderByMode());

		((EditText) my.findViewById(R.id.query_value)).setText("龙井");
		// A keyword search reloads the time tab: "龙井" matches one goods, and a keyword with no
		// match shows the no_data view with its message.
		Fresh.withText(my.getWindow().getDecorView(), "搜索").performClick();
		Fresh.await(() -> rows(byTime) == 1);
		assertEquals("西湖龙井", row(byTime, 0).name);
		((EditText) my.findViewById(R.id.query_value)).setText("没有这种茶");
		Fresh.withText(my.getWindow().getDecorView(), "搜索").performClick();
		final TextView none = (TextView) byTime.getView().findViewById(R.id.no_data);
		Fresh.await(() -> none.isShown() && "暂无相关商品".equals(none.getText().toString()));

		// a new search pages from its own start
		((EditText) my.findViewById(R.id.query_value)).setText("");
		Fresh.withText(my.getWindow().getDecorView(), "搜索").performClick();
		Fresh.await(() -> rows(byTime) == 10);
		more(byTime);
		Fresh.await(() -> rows(byTime) > 10);
	}

	@Test
	public void aTabWhoseViewIsNotBuiltYetShowsItsFirstPageLater() throws Exception {
		MyShopActivity my = myShop();
		final GoodsFragment later = new GoodsFragment();
		// Adding and detaching in one transaction leaves the fragment with no view. Its data still
		// lands in goodsList, and attaching later must build the list from that data with 10 rows.
		my.getSupportFragmentManager().beginTransaction().add(later, "later").detach(later).commit();
		my.getSupportFragmentManager().executePendingTransactions();
		assertNull(later.getView());
		Fresh.await(() -> ReflectionHelpers.getField(later, "goodsList") != null);
		my.getSupportFragmentManager().beginTransaction().attach(later).commit();
		my.getSupportFragmentManager().executePendingTransactions();
		assertEquals(10, rows(later));
	}

	@Test
	public void goodsTabListsAgainAfterAFarTab() throws Exception {
		MyShopActivity my = myShop();
		final Fragment byTime = ReflectionHelpers.getField(my, "mSGoodsFragment");
		final Fragment byPrice = ReflectionHelpers.getField(my, "mSGoodsFragment2");
		// Moves to the sales tab, then the price tab, then back to the time tab. The time tab must
		// rebuild its view with 10 rows, show the list and hide the loading view.
		my.findViewById(R.id.line2).performClick();
		my.findViewById(R.id.line3).performClick();
		Fresh.await(() -> byPrice.getView() != null && rows(byPrice) > 0);
		my.findViewById(R.id.line1).performClick();
		Fresh.await(() -> byTime.getView() != null && rows(byTime) == 10);
		assertTrue(list(byTime).isShown());
		assertTrue(!byTime.getView().findViewById(R.id.loading).isShown());
	}

	@Test
	public void failedRequestOffersRetry() throws Exception {
		MyShopActivity my = myShop();
		final Fragment byTime = ReflectionHelpers.getField(my, "mSGoodsFragment");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, setKeyWord's reload fails at once, so the retry button is
		// already shown without waiting. The network is restored before retry is clicked.
		shadowOf(cm).setActiveNetworkInfo(null);
		((GoodsBaseFragment) byTime).setKeyWord("");
		View retry = byTime.getView().findViewById(R.id.loading_again_button);
		assertTrue(retry.isShown());
		shadowOf(cm).setActiveNetworkInfo(network);
		retry.performClick();
		Fresh.await(() -> rows(byTime) == 10);
	}

	@Test
	public void goodsMenuPreviewsBuysAndShares() throws Exception {
		MyShopActivity my = myShop();
		Fragment byTime = ReflectionHelpers.getField(my, "mSGoodsFragment");
		GoodsInfo first = row(byTime, 0);
		// Position 1 is the first goods row; clicking it opens the goods menu kept in the
		// fragment's "window" field.
		list(byTime).performItemClick(null, 1, 1);
		View menu = ((android.widget.PopupWindow) ReflectionHelpers.getField(byTime, "window")).getContentView();
		menu.findViewById(R.id.btn_yuelan).performClick();
		Intent preview = shadowOf(my).getNextStartedActivity();
		assertEquals("预览", preview.getStringExtra("buy"));
		// Preview opens the goods URL with "&action=view" appended and the "buy" extra "预览"; the
		// buy button sends "购买" instead.
		assertEquals(first.GoodsURL + "&action=view", preview.getStringExtra("url"));
		menu.findViewById(R.id.btn_edite_goodssp).performClick();
		assertEquals("购买", shadowOf(my).getNextStartedActivity().getStringExtra("buy"));
		menu.findViewById(R.id.btn_share_goods).performClick();
		String sent = shared();
		// The shared message begins with the goods name, contains its URL and ends with its icon.
		assertTrue(sent, sent.startsWith(first.name) && sent.contains(first.GoodsURL) && sent.endsWith(first.icon));
	}

	@Test
	public void shopMenuEditsSharesPreviewsAndShowsTheCode() throws Exception {
		MyShopActivity my = myShop();
		// shop_detail opens the shop menu. Its buttons share, preview (store URL plus
		// "&action=view"), open the QR screen, and edit. Edit passes the stored UserInfo and
		// finishes MyShopActivity.
		my.findViewById(R.id.shop_detail).performClick();
		View menu = ((android.widget.PopupWindow) ReflectionHelpers.getField(my, "window")).getContentView();
		menu.findViewById(R.id.btn_share_goods).performClick();
		assertTrue(shared().contains("小王茶铺"));
		menu.findViewById(R.id.btn_detail_shop).performClick();
		assertEquals(HOST + "/web/shop.html?id=1&action=view", shadowOf(my).getNextStartedActivity().getStringExtra("url"));
		menu.findViewById(R.id.btn_zing_shop).performClick();
		assertEquals(ShopDetailsActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btn_edite_goods).performClick();
		Intent edit = shadowOf(my).getNextStartedActivity();
		assertEquals(EditeShopActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", ((UserInfo) edit.getSerializableExtra("UserInfo")).StoreID);
		assertTrue(my.isFinishing());
	}

	@Test
	public void qrCodeIsShownSharedAndSaved() throws Exception {
		final ShopDetailsActivity code = Robolectric.buildActivity(ShopDetailsActivity.class,
				new Intent().putExtra("UserInfo", shop)).setup().get();
		// The QR bitmap loads asynchronously into zingBitmap; its source URL is the host's "/qr/"
		// path plus the store id.
		Fresh.await(() -> ReflectionHelpers.getField(code, "zingBitmap") != null);
		assertEquals(HOST + "/qr/1.png", ReflectionHelpers.getField(code, "shopZingURL"));
		Fresh.withText(code.getWindow().getDecorView(), "分享或保存二维码").performClick();
		View menu = ((android.widget.PopupWindow) ReflectionHelpers.getField(code, "window")).getContentView();
		menu.findViewById(R.id.btn_save_zing).performClick();
		// Saving reports the file path in a toast ending with "/mircoshop/shopzing.jpg".
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/mircoshop/shopzing.jpg"));
		menu.findViewById(R.id.btn_share_zing).performClick();
		assertTrue(shared().contains("小王茶铺"));
	}

	@Test
	public void qrCodeNotYetLoadedIsNotSaved() throws Exception {
		ShopDetailsActivity code = Robolectric.buildActivity(ShopDetailsActivity.class,
				new Intent().putExtra("UserInfo", shop)).setup().get();
		// Calling saveZing before zingBitmap is loaded gives the sdcard failure toast.
		ReflectionHelpers.callInstanceMethod(code, "saveZing");
		assertEquals("保存失败，请检查sdcard是否可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promotionRowSharesThatGoods() throws Exception {
		final ProductPromotionActivity promo = Robolectric.buildActivity(ProductPromotionActivity.class,
				new Intent().putExtra("title", "产品推广")).setup().get();
		final XListView list = (XListView) promo.findViewById(R.id.lv_product_promotion);
		// More than 2 adapter entries means at least one goods row besides the two outer entries.
		Fresh.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		profitsShowTwoDecimals(list);
		GoodsInfo first = (GoodsInfo) list.getAdapter().getItem(1);
		list.performItemClick(null, 1, 1);
		View menu = ((android.widget.PopupWindow) ReflectionHelpers.getField(promo, "window")).getContentView();
		menu.findViewById(R.id.btn_share_goods).performClick();
		assertTrue(shared().contains(first.name));
	}

	@Test
	public void promotionPageThatFailedIsAskedForAgain() throws Exception {
		final ProductPromotionActivity promo = Robolectric.buildActivity(ProductPromotionActivity.class,
				new Intent().putExtra("title", "产品推广")).setup().get();
		final XListView list = (XListView) promo.findViewById(R.id.lv_product_promotion);
		// 12 entries is one page of 10 goods. Store "999" makes the next page fail. After the
		// failure settles and the id is restored, another footer tap must load more, so the failed
		// page is asked for again and not skipped.
		Fresh.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		// the server knows no such store, so the next page fails
		Constants.storeID = "999";
		ReflectionHelpers.<View>getField(list, "mFooter").performClick();
		Fresh.await(() -> !ReflectionHelpers.<Boolean>getField(list, "mLoading"));
		Constants.storeID = "1";
		ReflectionHelpers.<View>getField(list, "mFooter").performClick();
		Fresh.await(() -> list.getAdapter().getCount() > 12);
	}

	@Test
	public void aReusedPromotionRowDropsThePictureOfItsLastGoods() throws Exception {
		ProductPromotionActivity promo = Robolectric.buildActivity(ProductPromotionActivity.class,
				new Intent().putExtra("title", "产品推广")).setup().get();
		final XListView list = (XListView) promo.findViewById(R.id.lv_product_promotion);
		Fresh.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		GoodsInfo pictured = (GoodsInfo) list.getAdapter().getItem(1);
		// A goods with an empty icon, sharing the pictured goods' time and prices so the row can
		// bind it.
		GoodsInfo bare = new GoodsInfo();
		bare.name = "散装茶";
		bare.icon = "";
		bare.time = pictured.time;
		bare.vip_price = pictured.vip_price;
		bare.distributionPrice = pictured.distributionPrice;
		ProductAdapter rows = new ProductAdapter(promo, java.util.Arrays.asList(pictured, bare));
		// Drawables from the same resource share one ConstantState, so identity against it tells
		// whether the row shows the placeholder.
		final Drawable.ConstantState placeholder = promo.getResources().getDrawable(R.drawable.image_pinterest).getConstantState();
		View row = rows.getView(0, null, list);
		final ImageView image = (ImageView) row.findViewById(R.id.order_ioc);
		// Waits until the pictured row's image has replaced the placeholder. The row view is then
		// reused for the goods with no icon, which must go back to the placeholder.
		Fresh.await(() -> image.getDrawable().getConstantState() != placeholder);
		rows.getView(1, row, list);
		assertSame(placeholder, image.getDrawable().getConstantState());
	}
}
