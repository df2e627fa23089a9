/*
 * Web variant of BaseFragment: it places a WebView layout in the fragment body and wraps that
 * WebView in a WebViewHelper while the view is initialised.
 */
package com.support.framework.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.R;
import com.support.framework.helper.WebListener;
import com.support.framework.helper.WebViewHelper;

public abstract class BaseWebFragment extends BaseFragment implements WebListener {

	public WebViewHelper webHelper;

	@Override
	protected int getContentView() {
		return R.layout.base_layout_webview;
	}

	@Override
	protected void onInitView(View view) {
		WebView webView = (WebView) view.findViewById(R.id.webView);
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
