/*
 * Supplies the WebViewClient and WebChromeClient that WebViewHelper installs on its WebView when
 * constructed.
 */
package com.support.framework.helper;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * 网页监听
 */
public interface WebListener {
	public WebChromeClient getWebChromeClient();
	public WebViewClient getWebViewClient();
}
