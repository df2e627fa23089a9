/*
 * Sets a layout holding a WebView with id webView and wraps that WebView in a WebViewHelper
 * configured by setWebSetting during onCreate. The null web and chrome clients are for subclasses
 * to replace.
 */
package com.support.framework.base;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.R;
import com.support.framework.helper.WebListener;
import com.support.framework.helper.WebViewHelper;

public class BaseWebActivity extends TitleActivity implements WebListener {

	public WebViewHelper webHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling setContentView here makes TitleActivity build its TitleHelper; a layout from an
		// overridden getContentView must still contain the webView id.
		setContentView(getContentView());
		initWebView();
	}

	protected int getContentView() {
		return R.layout.base_layout_webview;
	}

	protected void initWebView() {
		WebView webView = (WebView) findViewById(R.id.webView);
		webHelper = new WebViewHelper(webView, this);
		webHelper.setWebSetting();
	}

	@Override
	public WebViewClient getWebViewClient() {
		return null;
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		return null;
	}

}
