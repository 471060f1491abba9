/*
 * Robolectric tests for editing the shop and for adding and editing goods, run against a stored
 * owner of store "2". Most tests fill fields and tap the right-hand button; done() then checks the
 * latest toast, so each step checks the next validation message in order. Results that reach the
 * server are read back with find(), which requests the store's goods filtered by name, and the
 * test waits until they appear. The last test walks the screens shown after adding goods.
 */
package com.norrenor.mobile.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.norrenor.mobile.Fresh;
import com.norrenor.mobile.activity.main.MainActivity;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsImg;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.soap.respone.GoodsInfoResp;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Editing the shop, adding and editing goods, and the screens after adding. */
@RunWith(RobolectricTestRunner.class)
public class ShopEditTest {

	private UserInfo shop;

	@Before
	public void loggedIn() throws Exception {
		Fresh.app();
		// Store "2", a phone number and no third value; the fields set below are what the edit
		// screen shows first, and storeCate "2" is expected to select the fruit category in the
		// spinner.
		shop = Fresh.owner("2", "13900000000", null);
		shop.shopName = "李家果园";
		shop.Notice = "当季水果";
		shop.Freight = "0";
		shop.X_Point = "120.58";
		shop.Y_Point = "31.30";
		shop.storeCate = "2";
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(shop);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Taps the save button and checks the latest toast, which is either a validation message or
	 * the save result.
	 */
	static void done(Activity screen, String toast) {
		screen.findViewById(R.id.right_image_button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	static GoodsInfo find(String store, String name) throws Exception {
		// Requests goods of the store matching name with the arguments 0, 0, 1 and returns the
		// first match, or null when the list is empty; tests call it repeatedly inside await
		// because the change reaches the server asynchronously.
		GoodsInfoResp found = Fresh.request(net -> net.sendGoodsInfo(store, 0, 0, 1, name));
		return found.goodsList.isEmpty() ? null : found.goodsList.get(0);
	}

	@Test
	public void editedShopIsSavedAndShownAgain() throws Exception {
		final EditeShopActivity edit = Robolectric.buildActivity(EditeShopActivity.class,
				new Intent().putExtra("UserInfo", shop)).setup().get();
		assertEquals("李家果园", ((EditText) edit.findViewById(R.id.shop_name)).getText().toString());
		final Spinner cates = (Spinner) edit.findViewById(R.id.shopType);
		Fresh.await(() -> cates.getAdapter() != null);
		assertEquals("生鲜水果", cates.getSelectedItem());

		// Validation order: empty name, name over 10 characters, empty freight, missing logo, then
		// a notice over 30 characters; the announcement typed next has 31 characters.
		type(edit, R.id.shop_name, "");
		done(edit, "店铺名称不能为空");
		type(edit, R.id.shop_name, "李家果园水果生鲜超市");
		type(edit, R.id.shop_name, "李家果园水果生鲜超市店");
		done(edit, "店铺名称须在10个字以内");
		type(edit, R.id.shop_name, "李家果园");
		type(edit, R.id.freight, "");
		done(edit, "运费不能为空");
		type(edit, R.id.freight, "15");
		done(edit, "店铺图片不能为空");

		edit.findViewById(R.id.house_pic).performClick();
		Fresh.pickPhoto(edit, ReflectionHelpers.getField(edit, "window"));
		type(edit, R.id.shop_announcement, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		done(edit, "店铺公告须在30个字以内");
		type(edit, R.id.shop_announcement, "新到葡萄");
		edit.findViewById(R.id.right_image_button).performClick();
		// Saving finishes the activity; the stored notice and a logo URL under the host's
		// "/img/logo/2-" path prove the save reached the user table.
		Fresh.await(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		UserInfo stored = BaseDbMg.getInstance().getUserSql().query();
		assertEquals("新到葡萄", stored.Notice);
		assertTrue(stored.ShopLogo, stored.ShopLogo.startsWith("http://127.0.0.1:8086/img/logo/2-"));

		// Opening MyShopActivity refreshes the user record, which brings freight 15 back; the edit
		// screen then shows it with two decimals as "15.00".
		Robolectric.buildActivity(MyShopActivity.class).setup();
		Fresh.await(() -> "15".equals(BaseDbMg.getInstance().getUserSql().query().Freight));
		EditeShopActivity again = Robolectric.buildActivity(EditeShopActivity.class,
				new Intent().putExtra("UserInfo", BaseDbMg.getInstance().getUserSql().query())).setup().get();
		assertEquals("15.00", ((EditText) again.findViewById(R.id.freight)).getText().toString());
	}

	@Test
	public void takenPhotoBecomesTheLogo() throws Exception {
		EditeShopActivity edit = Robolectric.buildActivity(EditeShopActivity.class,
				new Intent().putExtra("UserInfo", shop)).setup().get();
		edit.findViewById(R.id.house_pic).performClick();
		PopupWindow menu = ReflectionHelpers.getField(edit, "window");
		menu.getContentView().findViewById(R.id.btn_photo).performClick();
		Intent capture = shadowOf(edit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture intent names the output file; the test writes a 300x240 PNG there and
		// returns RESULT_OK as the camera would. The logo then shows a bitmap 128 high, not the
		// 240 written.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		BitmapDrawable logo = (BitmapDrawable) ((ImageView) edit.findViewById(R.id.btn_add_house_pic)).getDrawable();
		assertEquals(128, logo.getBitmap().getHeight());
	}

	@Test
	public void addedGoodsIsSentWithItsPhotos() throws Exception {
		final ShopAddActivity add = Robolectric.buildActivity(ShopAddActivity.class, new Intent().putExtra("Store_id", "2")).setup().get();
		final Spinner cates = (Spinner) add.findViewById(R.id.shopType);
		Fresh.await(() -> cates.getAdapter() != null);
		// Validation order on add: name, price empty, price not above 0, price format, stock
		// empty, stock not above 0, stock not whole, member price above market price, member price
		// format, distribution price above member price, then missing photos.
		done(add, "商品名称不能为空");
		type(add, R.id.shopName, "巨峰葡萄");
		done(add, "商品价格不能为空");
		type(add, R.id.market_price, "0");
		done(add, "商品价格不能小于0");
		type(add, R.id.market_price, ".");
		done(add, "商品价格格式不正确");
		type(add, R.id.market_price, "30");
		done(add, "商品库存不能为空");
		type(add, R.id.shopInventory, "0");
		done(add, "商品价库存不能小于0");
		type(add, R.id.shopInventory, "1.5");
		done(add, "商品库存须为整数");
		type(add, R.id.shopInventory, "40");
		type(add, R.id.vip_price, "35");
		done(add, "会员价不能大于市场价");
		type(add, R.id.vip_price, ".");
		done(add, "会员价格式不正确");
		type(add, R.id.vip_price, "25");
		CheckBox distribution = (CheckBox) add.findViewById(R.id.isdistribution);
		// The distribution price field stays disabled until the distribution checkbox is ticked.
		assertTrue(!add.findViewById(R.id.distributionPrice).isEnabled());
		distribution.setChecked(true);
		assertTrue(add.findViewById(R.id.distributionPrice).isEnabled());
		type(add, R.id.distributionPrice, "28");
		done(add, "分销价不能大于会员价");
		type(add, R.id.distributionPrice, "20");
		done(add, "商品图片不能为空");

		ViewGroup photos = (ViewGroup) add.findViewById(R.id.goods_ioc);
		// Eight picks fill the photo strip; a ninth tap is refused with a toast, and deleting the
		// first photo leaves 7, which is the count the server must end with.
		for (int i = 0; i < 8; i++) {
			add.findViewById(R.id.btn_add_goods_pic).performClick();
			Fresh.pickPhoto(add, ReflectionHelpers.getField(add, "window"));
		}
		assertEquals(8, photos.getChildCount());
		add.findViewById(R.id.btn_add_goods_pic).performClick();
		assertEquals("亲，最多支持8张图片", ShadowToast.getTextOfLatestToast());
		photos.getChildAt(0).findViewById(R.id.delete_camera_img).performClick();
		assertEquals(7, photos.getChildCount());

		add.findViewById(R.id.right_image_button).performClick();
		assertEquals(ShopAddOverActivity.class.getName(), Fresh.awaitNextActivity(add).getComponent().getClassName());
		Fresh.await(() -> find("2", "巨峰葡萄") != null && find("2", "巨峰葡萄").imgList.size() == 7);
		GoodsInfo added = find("2", "巨峰葡萄");
		// The member price typed as "25" comes back from the server as "25.00", and the ticked
		// checkbox comes back as isDistribution 1.
		assertEquals("25.00", added.vip_price);
		assertEquals(1, added.isDistribution);
	}

	@Test
	public void editedGoodsKeepsItsChangesAndImages() throws Exception {
		GoodsInfo apple = find("2", "红富士苹果");
		final GoodsImg old = apple.imgList.get(0);
		ShopAddActivity edit = Robolectric.buildActivity(ShopAddActivity.class, new Intent().putExtra("GoodsInfo", apple)).setup().get();
		assertEquals("红富士苹果", ((EditText) edit.findViewById(R.id.shopName)).getText().toString());
		ViewGroup photos = (ViewGroup) edit.findViewById(R.id.goods_ioc);
		assertEquals(apple.imgList.size(), photos.getChildCount());
		// Deletes the first existing image, then picks two photos. The server must end with two
		// images whose first id differs from the old first image, so the deleted one is gone.
		photos.getChildAt(0).findViewById(R.id.delete_camera_img).performClick();
		edit.findViewById(R.id.btn_add_goods_pic).performClick();
		Fresh.pickPhoto(edit, ReflectionHelpers.getField(edit, "window"));
		Fresh.pickPhoto(edit, ReflectionHelpers.getField(edit, "window"));
		type(edit, R.id.shopName, "烟台红富士苹果");
		edit.findViewById(R.id.right_image_button).performClick();
		assertEquals(ShopAddOverActivity.class.getName(), Fresh.awaitNextActivity(edit).getComponent().getClassName());
		Fresh.await(() -> {
			GoodsInfo now = find("2", "烟台红富士苹果");
			return now != null && now.imgList.size() == 2 && !now.imgList.get(0).id.equals(old.id);
		});
	}

	@Test
	public void goodsTheServerRefusesAreNotReportedSaved() throws Exception {
		final ShopAddActivity add = Robolectric.buildActivity(ShopAddActivity.class, new Intent().putExtra("Store_id", "2")).setup().get();
		final Spinner cates = (Spinner) add.findViewById(R.id.shopType);
		Fresh.await(() -> cates.getAdapter() != null);
		type(add, R.id.shopName, "没有会员价的梨");
		type(add, R.id.market_price, "12");
		type(add, R.id.shopInventory, "5");
		add.findViewById(R.id.btn_add_goods_pic).performClick();
		Fresh.pickPhoto(add, ReflectionHelpers.getField(add, "window"));
		// the server needs a member price; its refusal is the one message shown
		final int shown = ShadowToast.shownToastCount();
		add.findViewById(R.id.right_image_button).performClick();
		Fresh.await(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("缺少参数VIP_price", ShadowToast.getTextOfLatestToast());
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertFalse(add.isFinishing());

		GoodsInfo gone = find("2", "红富士苹果");
		// An id the server does not know makes the edit save fail with "商品不存在", again as the only
		// toast, without finishing.
		gone.id = "9999";
		final ShopAddActivity edit = Robolectric.buildActivity(ShopAddActivity.class, new Intent().putExtra("GoodsInfo", gone)).setup().get();
		final int before = ShadowToast.shownToastCount();
		edit.findViewById(R.id.right_image_button).performClick();
		Fresh.await(() -> ShadowToast.shownToastCount() > before);
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, ShadowToast.shownToastCount());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void afterAddingBrowseAddAgainOrGoHome() {
		// Each button is tried on a new ShopAddOverActivity. "继续添加商品" opens ShopAddActivity with
		// the stored store id "2", the right button goes home to MainActivity, and "浏览店铺" opens
		// ShopBrowseActivity.
		ShopAddOverActivity over = Robolectric.buildActivity(ShopAddOverActivity.class).setup().get();
		Fresh.withText(over.getWindow().getDecorView(), "继续添加商品").performClick();
		Intent again = shadowOf(over).getNextStartedActivity();
		assertEquals(ShopAddActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("2", again.getStringExtra("Store_id"));
		over = Robolectric.buildActivity(ShopAddOverActivity.class).setup().get();
		over.findViewById(R.id.right_image_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		over = Robolectric.buildActivity(ShopAddOverActivity.class).setup().get();
		Fresh.withText(over.getWindow().getDecorView(), "浏览店铺").performClick();
		assertEquals(ShopBrowseActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());

		// The right button on ShopAddXActivity leads to the same after-adding screen.
		ShopAddXActivity many = Robolectric.buildActivity(ShopAddXActivity.class).setup().get();
		many.findViewById(R.id.right_image_button).performClick();
		assertEquals(ShopAddOverActivity.class.getName(), shadowOf(many).getNextStartedActivity().getComponent().getClassName());

		ShopBrowseActivity browse = Robolectric.buildActivity(ShopBrowseActivity.class).setup().get();
		Fresh.withText(browse.getWindow().getDecorView(), "查看店铺二维码").performClick();
		// The browse screen's QR button passes the stored UserInfo; building ShopDetailsActivity
		// from that same intent must not throw.
		Intent code = shadowOf(browse).getNextStartedActivity();
		assertEquals("2", ((UserInfo) code.getSerializableExtra("UserInfo")).StoreID);
		Robolectric.buildActivity(ShopDetailsActivity.class, code).setup();
	}
}
