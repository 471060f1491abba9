/*
 * Holds the view helpers that both base activities delegate to, each helper tied to one activity.
 * setContent builds the frame and injects the fields. showProgress and closeProgress share one
 * progress dialog and post their work to the UI thread. toast reuses one Toast for each length,
 * and keeping the dialog and toasts as fields is what lets later calls update the same objects.
 */
package com.norrenor.mobile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norrenor.mobile.annotation.view.listener.ViewFinder;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.until.AndroidUtils;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.widget.MyProgressDialog;
import com.norrenor.mobile.widget.TitleWidget;

import java.lang.reflect.Field;

/**
 * BaseActivity 和 BaseFramgmentActivity 共用: the title frame, @ViewInject, the progress dialog and
 * the toasts.
 */
class BaseScreen {

	private final Activity activity;
	private Dialog progressDialog;
	private Toast mSToast;
	private Toast mLToast;

	BaseScreen(Activity activity) {
		this.activity = activity;
	}

	/** 推送设备号: the device's id */
	String deviceToken() {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * base_activity: the title bar above the screen's own layout. The title's right button calls
	 * right, the left one goes back. With no layout the screen sets its own and has no title bar.
	 */
	TitleWidget setContent(int layoutId, View.OnClickListener right) {
		// A zero id means the screen sets its own content, so no frame, no title listener and no
		// injection happen.
		if (layoutId == 0) {
			return null;
		}
		activity.setContentView(R.layout.base_activity);
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.yun_content_view_layout);
		LayoutInflater.from(activity).inflate(layoutId, content, true);
		TitleWidget title = (TitleWidget) activity.findViewById(R.id.yun_title_bar_view);
		title.findViewById(R.id.right_image_button).setOnClickListener(right);
		title.showBackButton(activity);
		// Runs after both layouts are in place so the annotated ids can be found.
		inject(activity, new ViewFinder(activity));
		return title;
	}

	/** 注入 @ViewInject 的控件, private fields of every class up to the base included */
	static void inject(Object target, ViewFinder finder) {
		// Walks from the runtime class up through its superclasses, stopping before Object,
		// because getDeclaredFields sees only one class's own fields; a field declared in a
		// superclass is reached on a later step.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject != null) {
					try {
						f.setAccessible(true);
						f.set(target, finder.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						// Rethrown unchecked so a field left uninjected stops the screen at once
						// instead of failing later.
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	void showProgress(final String msg) {
		AndroidUtils.runOnUiThreadSafety(activity, new Runnable() {
			@Override
			public void run() {
				// A dialog already showing just gets the new text, so repeated calls never stack
				// dialogs.
				if (progressDialog != null && progressDialog.isShowing()) {
					((MyProgressDialog) progressDialog).setMessage(msg);
				} else {
					MyProgressDialog dialog = new MyProgressDialog(activity);
					dialog.setMessage(msg);
					progressDialog = dialog;
					progressDialog.show();
				}
			}
		});
	}

	void closeProgress() {
		AndroidUtils.runOnUiThreadSafety(activity, new Runnable() {
			@Override
			public void run() {
				AndroidUtils.clossDialog(progressDialog);
			}
		});
	}

	/** one Toast a length, so a new message replaces the last */
	void toast(CharSequence message, boolean isLong) {
		// makeText runs only on the first call for each length; after that setText changes the
		// message of that same Toast.
		Toast t = isLong ? mLToast : mSToast;
		if (t == null) {
			t = Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			if (isLong) {
				mLToast = t;
			} else {
				mSToast = t;
			}
		}
		t.setText(message);
		t.show();
	}
}
