/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*), which Maven Central does not serve.
 * There is no WeChat app here: WXAPIFactory's api keeps each request where a test can read it
 * (WXAPIFactory.lastRequest) and answers it as the WeChat app would, by starting the app's
 * .wxapi.WXEntryActivity with the answer in the intent, which handleIntent reads back. Only the
 * members this app calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
