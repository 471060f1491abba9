/*
 * start idles the looper long enough for the splash to start its next screen, then builds only
 * that one screen. It then walks the views left visible for their texts. Any screens started after
 * that second one are not followed.
 */
package com.norrenor.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrenor.mobile.activity.StartFlash;

import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * README's start command, not a test: brings up the backend stand-in, starts the launcher
 * activity through the app's MyApplication under Robolectric, lets the splash run, follows the
 * screen it opens, and writes the texts the screen then shows to target/app-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws IOException {
		BackendServer.ensureStarted();
		Activity screen = Robolectric.buildActivity(StartFlash.class).setup().get();
		idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null) {
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
			idle();
		}
		StringBuilder report = new StringBuilder("screen: " + screen.getClass().getSimpleName() + "\n");
		texts(screen.getWindow().getDecorView(), report);
		FileWriter out = new FileWriter("target/app-screen.txt");
		out.write(report.toString());
		out.close();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// Robolectric needs the activity as a class to build it, so the class named by the
			// started intent's component is loaded. A name that cannot be loaded stops the run.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void idle() {
		// Sixty steps of 100 ms move the main looper's clock on by 6 s, so delayed posts such as
		// the splash's timing get to run.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** the texts of the views on screen */
	private static void texts(View v, StringBuilder out) {
		// A view that is hidden or has no visible area is skipped along with its whole subtree.
		// Only non-empty TextView texts are written, one per line.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
