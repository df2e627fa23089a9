/*
 * Shows a web quotes page in a WebView. The content stays hidden until the page first finishes
 * loading, and a load dialog is shown while each page loads. Every link the page navigates to
 * opens in StockDetailWebActivity instead of inside this view, and a load error shows a retry that
 * reloads the same URL.
 */
package com.galrirex.hgd.business.stockmarket.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.framework.base.BaseWebFragment;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;

public class MarketFrg extends BaseWebFragment {

	private final static String URL = "http://quotes.example/acp?isapp=3";

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		getViewSon().setVisibility(View.INVISIBLE);
		webHelper.loadWebUrl(URL);
	}

	@Override
	public WebViewClient getWebViewClient() {
		WebViewClient viewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				goStockMarketActivity(url);
				// Returning true stops the WebView from loading the URL itself, so the market page
				// stays in place.
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadDialog("");
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Reveals the content hidden in onInitView and closes the dialog opened in
				// onPageStarted.
				getViewSon().setVisibility(View.VISIBLE);
				cancelLoadDialog();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				showError(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hideError();
						// Retry reloads the fixed market URL, not the page that failed.
						webHelper.loadWebUrl(URL);
					}
				});
			}
		};
		return viewClient;
	}

	private void goStockMarketActivity(String url) {
		Intent it = new Intent(getActivity(), StockDetailWebActivity.class);
		it.putExtra("key_url", url);
		startActivity(it);
	}
}
