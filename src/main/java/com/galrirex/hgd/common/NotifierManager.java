/*
 * Builds and posts system notifications that vibrate, flash the lights, play the default sound and
 * disappear when tapped. Both notify overloads attach a PendingIntent that opens
 * NotifierDetailActivity with the message fields as extras, and the six-argument form adds a
 * "data" extra; notifyNoGotoDetailPage posts the same kind of notification with no tap action.
 * Each post draws random numbers for the notification id and the PendingIntent request code, so
 * notifications normally stack instead of replacing one another.
 */
package com.galrirex.hgd.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galrirex.hgd.R;

import java.util.Random;

/**
 * 消息管理类
 *
 */
public class NotifierManager {
	
	/**
	 * Seeded with the current time; if two random ids collide, the later notification replaces the
	 * earlier one.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	
	private static NotifierManager mNotifier;

	/**
	 * Creates the shared instance on the first call and returns the same object afterwards.
	 */
	public static NotifierManager getInstance() {
		if (mNotifier == null) {
			synchronized (new Object()) {
				mNotifier = new NotifierManager();
			}
		}
		return mNotifier;
	}

	@SuppressLint("ServiceCast")
	public void notify(Context context, int type, String title,
			String summary, String sdp) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		notification.icon = R.drawable.ic_launcher;

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();

		Intent intent = new Intent(context, NotifierDetailActivity.class);
		// NEW_TASK lets the activity start from the notification outside any existing activity;
		// CLEAR_TOP removes activities above an existing NotifierDetailActivity in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("summary", summary);
		intent.putExtra("type", type);
		intent.putExtra("sdp", sdp);
		// A distinct request code keeps this PendingIntent from matching an earlier one for the
		// same activity, since extras do not count in that match; without it, FLAG_UPDATE_CURRENT
		// would overwrite the earlier notification's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, contentIntent);

		nm.notify(random.nextInt(), notification);
	}
	
	@SuppressLint("ServiceCast")
	public void notify(Context context, int type, String title,String summary, String sdp,String data) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		notification.icon = R.drawable.ic_launcher;

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();

		Intent intent = new Intent(context, NotifierDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("summary", summary);
		intent.putExtra("type", type);
		intent.putExtra("sdp", sdp);
		intent.putExtra("data", data);
		PendingIntent contentIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, contentIntent);

		nm.notify(random.nextInt(), notification);
	}

	public void notifyNoGotoDetailPage(Context context, String title, String summary) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();

		notification.icon = R.drawable.ic_launcher;

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();

		// A null content intent gives this notification no action on tap.
		notification.setLatestEventInfo(context, title, summary,
				null);

		nm.notify(random.nextInt(), notification);
	}

}
