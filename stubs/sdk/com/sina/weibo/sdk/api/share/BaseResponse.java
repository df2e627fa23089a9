/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk.*), which Maven Central does not serve.
 * There is no Weibo app here: WeiboShareSDK's api keeps each share request where a test can read
 * it (WeiboShareSDK.lastRequest) and answers it as the Weibo app would, by starting the sharing
 * activity again with the answer in the intent, which handleWeiboResponse reads back. Only the
 * members this app calls.
 */
package com.sina.weibo.sdk.api.share;

/** The answer to a share: errCode 0 shared, 1 cancelled, 2 failed. */
public class BaseResponse {
	public int errCode;
}
