/*
 * Builds and posts system notifications through a lazily created shared instance. The two notify
 * overloads attach a PendingIntent that opens NotifierDetailActivity, with extras under the keys
 * that activity reads. The third method posts a notification without one. All three draw random
 * numbers from one shared Random for notification ids, so each call adds a new notification
 * instead of replacing an earlier one.
 */
package com.galrirex.hgd.comm.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galrirex.hgd.R;

import java.util.Random;

public class NotifierManager {
	/**
	 * Seeded with the current time and shared by every call, it supplies both PendingIntent
	 * request codes and notification ids.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private static NotifierManager mNotifier;

	/**
	 * Returns the cached instance, creating it on the first call.
	 */
	public static NotifierManager getInstance() {
		if (mNotifier == null) {
			synchronized (new Object()) {
				mNotifier = new NotifierManager();
				return mNotifier;
			}
		}
		return mNotifier;
	}

	@SuppressLint("ServiceCast")
	public void notify(Context context, int type, String title,
			String summary,String setp) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// Vibration, sound and lights come from the device defaults, combined with OR, and
		// auto-cancel removes the notification once it is tapped.
		notification.icon = R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动
		notification.defaults |= Notification.DEFAULT_SOUND;// 默认声音
		notification.defaults |= Notification.DEFAULT_LIGHTS;// 默认闪光灯
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后清除消息
		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();
		// The setp argument is stored under the key "sdp", which NotifierDetailActivity parses.
		Intent inte = new Intent(context, NotifierDetailActivity.class);
		// NEW_TASK is required when starting an activity from a non-Activity context such as a
		// receiver or service.
		inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		inte.putExtra("title", title);
		inte.putExtra("summary", summary);
		inte.putExtra("type", type);
		inte.putExtra("sdp", setp);
		// A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT cannot
		// overwrite the extras of an earlier notification still showing.
		PendingIntent pi = PendingIntent.getActivity(context,
				random.nextInt(), inte, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, pi);
		// A fresh random id is used, separate from the request code, so this notification is added
		// alongside the others.
		mManager.notify(random.nextInt(), notification);
	}
	
	@SuppressLint("ServiceCast")
	public void notify(Context context, int type, String title,
			String summary,String setp,String data) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动
		notification.defaults |= Notification.DEFAULT_SOUND;// 默认声音
		notification.defaults |= Notification.DEFAULT_LIGHTS;// 默认闪光灯
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后清除消息
		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();
		Intent inte = new Intent(context, NotifierDetailActivity.class);
		inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		inte.putExtra("title", title);
		inte.putExtra("summary", summary);
		inte.putExtra("type", type);
		inte.putExtra("sdp", setp);
		inte.putExtra("data", data);
		PendingIntent pi = PendingIntent.getActivity(context,
				random.nextInt(), inte, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, pi);
		mManager.notify(random.nextInt(), notification);
	}
	
	
	/**
	 * It passes no PendingIntent, so tapping this notification opens no activity.
	 */
	public void notifyNoGotoDetailPage(Context context, String title,
			String summary) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 默认振动
		notification.defaults |= Notification.DEFAULT_SOUND;// 默认声音
		notification.defaults |= Notification.DEFAULT_LIGHTS;// 默认闪光灯
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后清除消息
		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(context, title, summary, null);
		mManager.notify(random.nextInt(), notification);
	}
}
