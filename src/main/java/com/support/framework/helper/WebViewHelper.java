/*
 * Wraps one WebView and its settings: the constructor installs the clients from a WebListener when
 * one is given and applies base settings, and the enable and disable methods return the helper so
 * calls can be chained. Settings are last-write-wins, so call order decides the final state; for
 * example, enableCache after setWebSetting turns the cache back on.
 */
package com.support.framework.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.support.common.util.ToastUtil;

/**
 * 基本浏览器设置
 * 
 */
public class WebViewHelper {
	private WebView webView;
	private WebSettings webSettings;
	private WebListener webListener;

	/**
	 * 基本浏览器设置
	 */
	public WebViewHelper(WebView mWebView, WebListener mWebListener) {
		this.webView = mWebView;
		this.webListener = mWebListener;
		// With a null listener the WebView keeps its existing clients.
		if (this.webListener != null) {
			this.webView.setWebViewClient(webListener.getWebViewClient());
			this.webView.setWebChromeClient(webListener.getWebChromeClient());
		}
		this.webSettings = mWebView.getSettings();
		
		// Runs on every construction, before any other setting call.
		ordinalWebSet();
	}
	
	/**
	 * 基础设置: 布局算法、DOM存储、渲染优先级
	 */
	public void ordinalWebSet(){
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
	}
	/**
	 * 设置webview 属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebSetting() {
		
		// Turns the cache off and clears it, disk files included, then enables script, zoom
		// gestures without the built-in zoom controls, wide viewport and overview mode.
		webSettings.setAppCacheEnabled(false);
		webView.clearCache(true);
		// 是否允许JS代码,false不能运行文本的JS脚本
		webSettings.setJavaScriptEnabled(true);
		// 是否支持缩放
		webSettings.setSupportZoom(true);
		// 根据HTML中设置的viewport meta属性显示页面大小
		webSettings.setUseWideViewPort(true);
		// 缩小比例显示在WebView中
		webSettings.setLoadWithOverviewMode(true);
		// Also lets scripts open windows without a user gesture.
		enableJavaScriptOpenWindowsAutomatically();
	}
	
	/**
	 * 允许可以自动调整到WebView的尺寸
	 */
	public WebViewHelper enableAdaptive(){
		webSettings.setUseWideViewPort(true);// 是否支持viewport属性，页面通过`<meta name="viewport" ... />`自适应手机屏幕
		webSettings.setLoadWithOverviewMode(true);// 缩小比例显示在WebView中
		return this;
	}
	
	/**
	 * 不允许自动调整WebView的尺寸
	 */
	public WebViewHelper disableAdaptive(){
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		return this;
	}
	
	/**
	 * 允许支持缩放,支持元素缩放操作
	 */
	public WebViewHelper enableZoom(){
		webSettings.setSupportZoom(true);
		// Unlike setWebSetting, this also turns on the built-in zoom controls.
		webSettings.setBuiltInZoomControls(true);
		return this;
	}
	
	/**
	 * 不支持缩放
	 */
	public WebViewHelper disableZoom(){
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		return this;
	}
	
	/**
	 * 设置支持JS代码,false不能运行文本的JS脚本
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewHelper enableJavaScript(){
		webSettings.setJavaScriptEnabled(true);
		return this;
	}
	
	/**
	 * 设置不支持JS代码false不能运行文本的JS脚本
	 */
	public WebViewHelper disableJavaScript(){
		webSettings.setJavaScriptEnabled(false);
		return this;
	}
	/**
	 * 允许JS自动打开窗口
	 */
	public WebViewHelper enableJavaScriptOpenWindowsAutomatically(){
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		return this;
	}
	
	/**
	 * 不允许JS自动打开窗口
	 */
	public WebViewHelper disableJavaScriptOpenWindowsAutomatically(){
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		return this;
	}
	
	/**
	 * 设置允许WEB缓存
	 */
	public WebViewHelper enableCache(){
		webView.getSettings().setAppCacheEnabled(true);
		return this;
	}
	
	/**
	 * 设置不允许WEB缓存
	 */
	public WebViewHelper disableCache(){
		webView.getSettings().setAppCacheEnabled(false);
		// Passing true also removes the cached disk files, so pages load fresh afterwards.
		webView.clearCache(true);
		return this;
	}
	
	/**
	 * 设置WebView的文字大小
	 */
	public WebViewHelper setTextSize(int size){
		// Sets the default font size that pages use when they specify none.
		webView.getSettings().setDefaultFontSize(size);
		return this;
	}

	/**
	 * 加载网页地址,地址为空时提示
	 * @param weburl
	 */
	public void loadWebUrl(String weburl) {
		// Null and empty both show a toast and load nothing.
		if (TextUtils.isEmpty(weburl)) {
			ToastUtil.showToast("加载网页地址不能为空");
		} else {
			webView.loadUrl(weburl);
		}
	}

	/**
	 * 返回WebView上一步事件
	 * 
	 * @return
	 */
	public boolean goBack() {
		// Returns false when there is no history, so the caller can fall back to its own back
		// handling.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
	/**
	 * 获取WebView
	 */
	public WebView getWebView() {
		return webView;
	}
}
