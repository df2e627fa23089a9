/*
 * Full-screen web page opened with an optional title and URL passed as extras. onCreate reads the
 * extras, then sets up the title bar and loads the page. If the device is offline or the WebView
 * reports an error, a toast appears together with an error panel whose click retries loadWeb. Back
 * navigation walks the WebView history before finishing.
 */
package com.support.framework.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.R;
import com.support.common.util.NetUtils;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;

@SuppressLint("SetJavaScriptEnabled")
public class CustomWebViewActivity extends BaseWebActivity {

	public static final String KEY_URL = "key_url";
	public static final String KEY_TITLE = "key_title";

	protected static final String TAG = "CustomWebViewActivity";
	/**
	 * Used when the URL extra is missing or empty.
	 */
	private String url = "http://m.portal.example";
	private String titleStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra(KEY_URL) && !TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
			url = intent.getStringExtra(KEY_URL);
		}
		if (intent.hasExtra(KEY_TITLE) && !TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
			titleStr = intent.getStringExtra(KEY_TITLE);
		}
		// Runs after super.onCreate, because that call sets the content view and so creates the
		// TitleHelper and webHelper used here.
		initTitle();
		initView();
		loadWeb();

	}

	protected void initTitle() {
		getTitleHelper().setLeftImg(R.drawable.client_comm_return, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		getTitleHelper().hideRight();
		getTitleHelper().setTitle(titleStr);
	}

	private void initView() {
		webHelper.disableAdaptive();
	}

	private void loadWeb() {

		// When offline nothing is loaded; the retry listener hides the error and calls loadWeb
		// again, which checks connectivity again.
		if (!NetUtils.isConnected(this)) {
			loadWebError();
			return;
		}
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showToast("网址为空");
			return;
		}
		webHelper.loadWebUrl(url);
	}

	private void loadWebError() {
		ToastUtil.showToast(getString(R.string.base_internet_no_good));
		showError(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideError();
				loadWeb();
			}
		});
	}

	@Override
	public WebViewClient getWebViewClient() {
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.i(TAG, "onPageStarted-url:" + url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LogUtil.i(TAG, "onLoadResource-url:" + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.i(TAG, "onPageFinished-url:" + url);
				// Pages whose URL contains data:text/html hide the child view with INVISIBLE, so
				// its layout space is kept; any other page makes it visible again.
				if (url.contains("data:text/html")) {
					getViewSon().setVisibility(View.INVISIBLE);
				} else {
					getViewSon().setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.i(TAG, "onReceivedError:" + failingUrl);
				// Each reported error shows the toast and the retry panel.
				loadWebError();
			}
		};
		return webViewClient;
	}

	@Override
	public void onBackPressed() {
		back();
	}

	public void back() {
		// When offline the activity finishes at once without consulting the web history; otherwise
		// it finishes only when webHelper.goBack() returns false.
		if (!NetUtils.isConnected(CustomWebViewActivity.this)) {
			finish();
			return;
		}
		if (!webHelper.goBack()) {
			finish();
		}
	}
}
