/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk.*), which Maven Central does not serve.
 * There is no Weibo app here: WeiboShareSDK's api keeps each share request where a test can read
 * it (WeiboShareSDK.lastRequest) and answers it as the Weibo app would, by starting the sharing
 * activity again with the answer in the intent, which handleWeiboResponse reads back. Only the
 * members this app calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
	/** The last request sent through any api made here, for tests to read. */
	public static volatile BaseRequest lastRequest;

	/** The API level the stand-in Weibo app reports: it takes multi-media messages. */
	static final int SUPPORT_API = 10351;

	static final String EXTRA_ERR_CODE = "weibo_stand_in_err_code";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(appKey);
	}

	private static class Api implements IWeiboShareAPI {
		private final String appKey;
		private boolean registered;

		Api(String appKey) {
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			registered = appKey != null;
			return registered;
		}

		/** The stand-in plays the Weibo app, so it is always there. */
		@Override
		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return SUPPORT_API;
		}

		/**
		 * Keeps the request, then answers it: a request from a registered app that carries
		 * something to share succeeds (0), any other fails (2). The answer comes back the way the
		 * Weibo app sends it: the sharing activity is started again with it.
		 */
		@Override
		public boolean sendRequest(Activity act, BaseRequest request) {
			lastRequest = request;
			boolean ok = registered && request.hasContent();
			Intent answer = new Intent(act, act.getClass());
			answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			answer.putExtra(EXTRA_ERR_CODE, ok ? 0 : 2);
			act.startActivity(answer);
			return ok;
		}

		/** Reads an answer put in the intent by sendRequest and hands it to the handler. */
		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
			handler.onResponse(resp);
			return true;
		}
	}
}
