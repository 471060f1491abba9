/*
 * Posts local notifications from one app-wide instance. Each notification opens the web screen,
 * passing its address and title as extras.
 */
package com.norrenor.mobile.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norrenor.mobile.activity.TheMainWebviewActivity;
import com.norrenor.mobile.distribution.R;

/**
 * 本地通知: tapping it opens its address in the web screen.
 */
public class Notifier {

	private static Notifier instance;
	private final Context context;
	private int nextId = 1;

	private Notifier(Context context) {
		// Keeping the application context means the static instance holds no Activity. The context
		// passed to later getInstance calls is ignored.
		this.context = context.getApplicationContext();
	}

	public static synchronized Notifier getInstance(Context context) {
		if (instance == null) {
			instance = new Notifier(context);
		}
		return instance;
	}

	public void showNotification(String title, String content, String url) {
		// A new id on each call keeps earlier notifications instead of replacing them. Used as the
		// request code, it also keeps each PendingIntent's extras separate, because
		// FLAG_UPDATE_CURRENT would otherwise overwrite a matching one.
		int id = nextId++;
		Intent intent = new Intent(context, TheMainWebviewActivity.class).putExtra("url", url).putExtra("title", title)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(content).setContentIntent(open).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
	}
}
