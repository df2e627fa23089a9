/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which Maven Central does not serve.
 * There is no WeChat app here: WXAPIFactory's api keeps each request where a test can read it
 * (WXAPIFactory.lastRequest) and answers it as the WeChat app would, by starting the app's
 * .wxapi.WXEntryActivity with the answer in the intent, which handleIntent reads back. Only the
 * members this app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	/** The type of a send-message request and of its answer. */
	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0 a friend chat, 1 the moments feed. */
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
