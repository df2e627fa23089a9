/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which Maven Central does not serve.
 * There is no WeChat app here: WXAPIFactory's api keeps each request where a test can read it
 * (WXAPIFactory.lastRequest) and answers it as the WeChat app would, by starting the app's
 * .wxapi.WXEntryActivity with the answer in the intent, which handleIntent reads back. Only the
 * members this app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
