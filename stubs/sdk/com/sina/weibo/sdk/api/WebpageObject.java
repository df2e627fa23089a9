/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk.*), which Maven Central does not serve.
 * There is no Weibo app here: WeiboShareSDK's api keeps each share request where a test can read
 * it (WeiboShareSDK.lastRequest) and answers it as the Weibo app would, by starting the sharing
 * activity again with the answer in the intent, which handleWeiboResponse reads back. Only the
 * members this app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject extends BaseMediaObject {
	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
	public byte[] thumbData;

	/** Keeps the thumbnail as PNG bytes. */
	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbData = out.toByteArray();
	}
}
