/*
 * Small Android helpers: the app's version code, downloading and installing an update, running
 * work on the main thread, and closing a dialog. download does its network and file work on a new
 * thread, then posts either the installer launch or an error toast back to the main thread.
 */
package com.norrenor.mobile.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidUtils {

	public static int getCurrentAppVersionCode(Context context) {
		return Tools.getVersion(context);
	}

	/**
	 * 下载新版本并安装: saved under external storage/<package>/, then handed to the installer.
	 */
	public static void download(final Context context, final String url) {
		// Toast needs a thread with a Looper, so download is meant to be called from the main
		// thread.
		Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
					dir.mkdirs();
					// The file is named after the last path segment, so a URL ending in
					// "/a/app.apk" is saved as "app.apk".
					final File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					main.post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK lets a non-Activity context start the installer.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (final Exception e) {
					// Any failure, whether from the network or the file, is shown as a toast with
					// the exception's message.
					main.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	/** runs on the main thread, now if already there; not for a closed screen */
	public static void runOnUiThreadSafety(Activity activity, Runnable runnable) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// When already on the main thread, the runnable finishes before this method returns;
		// otherwise it is queued.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			activity.runOnUiThread(runnable);
		}
	}

	public static void clossDialog(Dialog dialog) {
		// Accepts null and already-hidden dialogs; only a showing dialog is dismissed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
