/*
 * Runs a personality test page in a WebView, with the URL built in onCreate from the saved test
 * base URL, user id, a retest flag and a version flag. When a navigation URL contains "Result", a
 * submit button appears in the title bar. Tapping it saves the evaluated flag, sets RESULT_OK if
 * requested and closes the screen. A back press first steps back through web history; otherwise
 * two back presses within 2000 ms send the app to the home screen.
 */
package com.galrirex.hgd.business.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.common.util.ShareUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.galrirex.hgd.HgdApplication;
import com.galrirex.hgd.R;

public class TestWebviewActivity extends TitleActivity {

	private WebView webView;
	private String url = "http://m.broker.example";
	private String titleStr = "";
	public static final String KEY_ISRESET = "key_isreset"; 
	private boolean isReset = false;
	public static final String KEY_IS_START_FOR_RESULT = "key_is_start_for_result"; 
	private boolean isStartForResult;
	public WebView getWebView() {
		return webView;
	}
	private static final String TAG = "TestWebviewActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_web_view);
		Intent intent = getIntent();
		if(intent.hasExtra(KEY_ISRESET)){
			isReset = intent.getBooleanExtra(KEY_ISRESET, false);
		}
		isStartForResult = intent.getBooleanExtra(KEY_IS_START_FOR_RESULT, false);
		
		// A saved level of 3 or 4 gives ver=1; any other level, including the default 0, gives
		// ver=0.
		int level = (Integer) ShareUtil.getParam("level", 0);
		int ver = 0;
		if(level == 3 || level == 4){
			ver = 1;
		}else{
			ver = 0;
		}
		
		// For example, level 4 with a retest request gives base + userid +
		// "&isretest=1&by=2&ver=1"; the user id falls back to 0 when none is saved.
		url = new StringBuilder().append(HgdApplication.getInstance_2().getmTestUrl()).append(ShareUtil.getParam("userid", 0)).append("&isretest=").append(isReset?1:0).append("&by=2&ver=").append(ver).toString();
		LogUtil.i(TAG,"url:"+url);
		
		initTitle();
		initView();
	}
	
	
	protected void initTitle(){
		getTitleHelper().hideRight();
		getTitleHelper().hideLeft();
		getTitleHelper().setTitle("个性测试");
	} 
	
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		webView = (WebView) findViewById(R.id.webview);
		// The app cache is off and the existing cache is cleared before the test page loads.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true); // support zoom
		webView.clearCache(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebChromeClient(new WebChromeClient());
		// add WebViewClient
		webView.setWebViewClient(new MyBaseWebViewClient());
		// Acts on the back press (ACTION_DOWN) and sets webBackHandled, so the matching release in
		// dispatchKeyEvent is not also counted as an exit press.
		webView.setOnKeyListener(new View.OnKeyListener() { 
            @Override 
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
                //按下返回键且网页可后退时，网页后退
                if (event.getAction() == KeyEvent.ACTION_DOWN  
                        && keyCode == KeyEvent.KEYCODE_BACK 
                        && webView.canGoBack()){
                	webView.goBack();
                	webBackHandled = true;
                    return true; 
                } 
                return false; 
            } 
        });
		
		webView.loadUrl(url);
	}
	
	private class MyBaseWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// if you want to handle by yourself, return true

			System.out.println("shouldOverrideUrlLoading:" + url);
			
			// 进入测试结果页后显示提交按钮
			if(url.contains("Result")){
				showFinishBtn();
			}
			
			
			// Returns the base result, so the WebView still loads the URL itself after the check.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	
	/**
	 * The right title button is added only here; tapping it sets RESULT_OK only when
	 * KEY_IS_START_FOR_RESULT was true, then finishes.
	 */
	private void showFinishBtn(){
		getTitleHelper().setRightTxt("提交结果", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareUtil.savaEvaluationed();
				if(isStartForResult){
					setResult(RESULT_OK);
				}
				finish();
			}
		});
	}
	
	
	
	
	
	
	
	
	
	
	private long exitTime;
	private boolean webBackHandled;
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP) {
			// A release that follows a web back step only clears the flag, so one press never both
			// navigates back and counts toward exit.
			if (webBackHandled) {
				webBackHandled = false;
			} else {
				exitApp();
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	/**
	 * A second release within 2000 ms of the toast goes home; exitTime starts at 0, so the first
	 * release always toasts.
	 */
	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast("再按一次回到桌面");
			exitTime = System.currentTimeMillis();
		} else {
			displayHome();
		}
	}

	/**
	 * Starting the home screen in a new task sends the app to the background without finishing
	 * this activity.
	 */
	private void displayHome() {
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addCategory(Intent.CATEGORY_HOME);
			startActivity(it);
	}
}
