/*
 * Downloads an APK from the URL in the start intent, shows its progress in a custom notification,
 * and launches the package installer only if the file has the same package name and signatures as
 * the running app. onStartCommand builds the notification before it starts the FinalHttp download,
 * because the download callbacks update contentView, notification and notificationManager.
 * Failure, signature mismatch and success each post DOWN_ERROR or DOWN_OK to the handler. The
 * handler retitles the same notification, makes it auto-cancel and stops the service. onSuccess
 * stores the downloaded file in mDownFile, which the handler's DOWN_OK case reads.
 */
package com.galrirex.hgd.comm.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.support.common.util.FileUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.main.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 类描述: 下载新版本apk
 */
@SuppressLint("NewApi")
public class UpdateService extends Service {
	protected static final String TAG = "UpdateService";
	/** 下载网址 */
	private static String mDownUrl;

	public static final String KEY_URL = "key_url";

	private NotificationManager notificationManager;
	/**
	 * Every notify call uses this single id, so each progress or result update replaces the same
	 * notification.
	 */
	private int notification_id = 0;
	private Notification notification;
	private Notification.Builder builder;

	private RemoteViews contentView;
	private PendingIntent pendingIntent;
	private Intent updateIntent;
	/** 下载文件 */
	private File mDownFile;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service, and then no download
		// starts.
		if (intent != null) {
			try {
				mDownUrl = intent.getStringExtra(KEY_URL);
				// This must run first, because the download callbacks use the fields it sets.
				createNotification();
				downloadApk(this, mDownUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void createNotification() {
		// 通知管理器，系统服务负责统一管理的。
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		// The progress bar's maximum is 100, so the percentage computed in onLoading is also its
		// progress value.
		contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
		contentView.setTextViewText(R.id.notificationTitle, "正在下载");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);

		updateIntent = new Intent(this, MainActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// While the download runs, tapping the notification opens MainActivity, reusing it if it
		// is already on top.
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		builder = new Notification.Builder(this).setTicker("开始下载").setSmallIcon(R.drawable.ic_launcher).setContent(contentView).setContentIntent(pendingIntent);
		notification = builder.build();
		notificationManager.notify(notification_id, notification);
	}

	/**
	 * 下载更新APK文件
	 * 
	 * @param context
	 *            上下文
	 * @param apkUrl
	 *            apk地址
	 */
	private void downloadApk(Context context, String apkUrl) {
		// 根据apk下载地址设置文件的名称
		File file = FileUtil.getDiskCacheDir(getApplicationContext(), "file", FileUtil.getFileName(apkUrl));

		// The target file is named after the last part of the URL and placed in the "file" cache
		// folder; if it cannot be created, the error is only printed and the download is still
		// attempted.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		LogUtil.w(TAG, "apkUrl:" + apkUrl);
		LogUtil.w(TAG, "下载路径:" + file.getAbsolutePath());
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.download(apkUrl, file.getAbsolutePath(), new AjaxCallBack<File>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.i(TAG, "onFailure");
				LogUtil.i(TAG, "strMsg:" + strMsg);
				Message message = handler.obtainMessage();
				message.what = DOWN_ERROR;
				handler.sendMessage(message);
			}

			@Override
			public void onLoading(long total, long current) {
				super.onLoading(total, current);
				LogUtil.i(TAG, "onLoading-current:" + current);
				// Example: total 1000 and current 503 give 0.503, which is formatted as "0.50",
				// parsed as 0.5 and shown as 50%.
				double x_double = current * 1.0;
				double tempresult = x_double / total;
				// Locale.US keeps a dot as the decimal separator, which Float.parseFloat requires;
				// a comma would make the parse throw.
				DecimalFormat df1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				String result = df1.format(tempresult);
				contentView.setTextViewText(R.id.notificationPercent, (int) (Float.parseFloat(result) * 100) + "%");
				contentView.setProgressBar(R.id.notificationProgress, 100, (int) (Float.parseFloat(result) * 100), false);
				// This re-posts the same notification object, so it picks up the changed text and
				// progress.
				notificationManager.notify(notification_id, notification);

			}

			@Override
			public void onSuccess(File file) {
				super.onSuccess(file);
				LogUtil.i(TAG, "onSuccess");
				Message message = handler.obtainMessage();
				// The signature check runs before any success is reported; a mismatched file is
				// deleted and shown as a failed download.
				if (!isSignedLikeInstalledApp(file)) {
					LogUtil.w(TAG, "apk signature mismatch");
					if (file != null) {
						file.delete();
					}
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
					return;
				}
				message.what = DOWN_OK;
				handler.sendMessage(message);
				// mDownFile is set here so the handler can build the install intent from it.
				mDownFile = file;
				installApk(file, UpdateService.this);
			}
		});
	}

	/**
	 * Returns true only if the archive parses, carries at least one signature, declares this app's
	 * package name, and its signature array equals the installed one element by element, in the
	 * same order and count.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		if (apk == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 下载失败 */
	private static final int DOWN_ERROR = 0;
	/** 下载完成 */
	private static final int DOWN_OK = 1;

	/**
	 * A Handler made without a Looper is bound to the thread that created the service, so
	 * notification updates run there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OK:
				LogUtil.i(TAG, "handleMessage-DOWN_OK");
				LogUtil.i(TAG, "mDownFile:" + mDownFile);
				contentView.setTextViewText(R.id.notificationTitle, "下载成功，点击安装");
				Intent installApkIntent = getFileIntent(mDownFile);
				// The notification's tap action changes from opening MainActivity to opening the
				// installer for the downloaded file.
				pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installApkIntent, 0);
				builder.setContentIntent(pendingIntent).setTicker("下载成功");
				notification = builder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(notification_id, notification);
				// The service stops after either result, while the final notification stays until
				// the user taps it.
				stopSelf();
				break;
			case DOWN_ERROR:
				contentView.setTextViewText(R.id.notificationTitle, "下载失败");
				builder.setTicker("下载失败");
				notification = builder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(notification_id, notification);
				stopSelf();
				break;
			default:
				stopSelf();
				break;
			}
		}
	};

	// 安装APK
	public static void installApk(File file, Context context) {
		Intent intent = getFileIntent(file);

		context.startActivity(intent);
	}

	// Android获取一个用于打开APK文件的intent
	public static Intent getFileIntent(File f) {
		Uri uri = Uri.fromFile(f);
		String type = getMIMEType(f);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK is needed because installApk starts the activity from a service context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	// 获取文件的MIME类型
	public static String getMIMEType(File f) {
		String type;
		String fName = f.getName();
		// 取得扩展名
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());

		// The comparison is case-sensitive, so "APK" falls through to the wildcard type.
		if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}
		return type;
	}

}
