/*
 * Small working replacement for afinal's net.tsz.afinal.FinalHttp (afinal is not on Maven
 * Central): download() fetches the file with OkHttp on a background thread, writes it to the given
 * path and reports progress, success or failure to the AjaxCallBack on the main thread. Only the
 * members this app calls.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {
	/** Least time between two progress reports. */
	private static final long PROGRESS_INTERVAL_MS = 500;
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetch(url, new File(target), callBack);
			}
		}, "FinalHttp-download").start();
	}

	private void fetch(String url, final File file, final AjaxCallBack<File> callBack) {
		try {
			Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
			try {
				if (!response.isSuccessful()) {
					fail(callBack, null, response.code(), response.code() + " " + response.message());
					return;
				}
				final long count = response.body().contentLength();
				long current = 0;
				long lastReport = 0;
				InputStream in = response.body().byteStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						long now = SystemClock.uptimeMillis();
						if (now - lastReport >= PROGRESS_INTERVAL_MS) {
							lastReport = now;
							loading(callBack, count, current);
						}
					}
				} finally {
					out.close();
				}
				loading(callBack, count, current);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(file);
					}
				});
			} finally {
				response.close();
			}
		} catch (final Exception e) {
			fail(callBack, e, 0, String.valueOf(e.getMessage()));
		}
	}

	private void loading(final AjaxCallBack<File> callBack, final long count, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		});
	}
}
