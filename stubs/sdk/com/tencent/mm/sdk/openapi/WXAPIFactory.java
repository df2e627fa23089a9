/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which Maven Central does not serve.
 * There is no WeChat app here: WXAPIFactory's api keeps each request where a test can read it
 * (WXAPIFactory.lastRequest) and answers it as the WeChat app would, by starting the app's
 * .wxapi.WXEntryActivity with the answer in the intent, which handleIntent reads back. Only the
 * members this app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	/** The last request sent through any api made here, for tests to read. */
	public static volatile BaseReq lastRequest;

	static final String EXTRA_TYPE = "wx_stand_in_type";
	static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
	static final String EXTRA_ERR_STR = "wx_stand_in_err_str";
	static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context.getApplicationContext(), appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/** The stand-in plays the WeChat app, so it is always there. */
		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		/**
		 * Keeps the request, then answers it: a send-message request that carries a message with
		 * content succeeds; any other request fails. The answer reaches the app the way WeChat
		 * sends it, through its .wxapi.WXEntryActivity.
		 */
		@Override
		public boolean sendReq(BaseReq req) {
			lastRequest = req;
			boolean ok = appId != null && req instanceof SendMessageToWX.Req
					&& ((SendMessageToWX.Req) req).message != null
					&& ((SendMessageToWX.Req) req).message.mediaObject != null;
			Intent answer = new Intent();
			answer.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXEntryActivity"));
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_TYPE, req.getType());
			answer.putExtra(EXTRA_ERR_CODE, ok ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
			answer.putExtra(EXTRA_ERR_STR, ok ? null : "bad request");
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			context.startActivity(answer);
			return ok;
		}

		/** Reads an answer put in the intent by sendReq and hands it to the handler. */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			if (intent.getIntExtra(EXTRA_TYPE, 0) != SendMessageToWX.TYPE) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
