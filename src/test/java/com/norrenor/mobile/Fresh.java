/*
 * Helpers shared by the Robolectric tests. app must run before each test, so that BaseDbMg and
 * SharedPrefUtil are built against the new application and BackendServer is up. The waiting
 * helpers advance the main looper in 10 ms steps for up to 20 s, so replies produced on other
 * threads can reach their main-thread handlers.
 */
package com.norrenor.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.NetControl;
import com.norrenor.mobile.until.SharedPrefUtil;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/** Each Robolectric test gets a new application; the app's own singletons are made anew with it. */
public class Fresh {

	public static void app() throws Exception {
		// Nulling the static instance fields makes the next getInstance build a new object;
		// otherwise an instance made in an earlier test would be reused.
		ReflectionHelpers.setStaticField(BaseDbMg.class, "instance", null);
		ReflectionHelpers.setStaticField(SharedPrefUtil.class, "instance", null);
		BackendServer.ensureStarted();
	}

	/** a shop owner stored as a login stores it, store and user sharing one id */
	public static UserInfo owner(String id, String userName, String passwordMd5) {
		UserInfo user = new UserInfo();
		// UserID and StoreID get the same value, and Constants.storeID is set too, so code reading
		// any of them sees this owner.
		user.UserID = id;
		user.StoreID = id;
		user.userName = userName;
		user.password = passwordMd5;
		BaseDbMg.getInstance().getUserSql().saveOrUpdate(user);
		Constants.storeID = id;
		return user;
	}

	/** runs the main thread until the screen starts another, as replies come from the backend */
	public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so the next call gives the
			// following start or null.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no screen started");
	}

	/** asks the backend as a screen does and waits for the reply */
	@SuppressWarnings("unchecked")
	public static <T extends AResponseMsg> T request(java.util.function.Consumer<NetControl> send) throws Exception {
		// A one-slot array lets the anonymous listener hand the reply out. Only requestResult
		// fills it, so a request answered only through offline times out after 20 s. The cast to T
		// is unchecked, so a wrong type fails at the caller.
		final AResponseMsg[] reply = new AResponseMsg[1];
		send.accept(new NetControl(new SendRequestListener() {
			@Override
			public void requestResult(AResponseMsg r) {
				reply[0] = r;
			}

			@Override
			public void offline(String type) {
			}
		}));
		await(() -> reply[0] != null);
		return (T) reply[0];
	}

	/** picks a picture from the album through the screen's photo menu */
	public static void pickPhoto(Activity screen, PopupWindow menu) throws Exception {
		menu.getContentView().findViewById(R.id.btn_select_picture).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// nanoTime keeps repeated picks from writing the same file. The 200×160 PNG is given back
		// as the album's answer, and the looper is idled so that the screen's result handling runs
		// before this returns.
		File png = new File(screen.getCacheDir(), "photo" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main thread until the condition holds */
	public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before the first idle, so a condition that already holds
		// returns at once. One still false after the 20 s deadline fails with "timed out".
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** the shown view with this text, as a user finds a button */
	public static View withText(View root, String text) {
		// Searches depth-first in child order and returns the first match. The text must be
		// exactly equal and the view must be shown, so hidden views with the same text are
		// skipped.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
