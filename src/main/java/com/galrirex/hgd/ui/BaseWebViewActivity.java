/*
 * Shows the page given by the "url" extra in a WebView with JavaScript and DOM storage on, zoom
 * allowed and the cache cleared. The title bar's right button toggles the page text between larger
 * and normal size. The WebViewClient refuses to load any link containing ".exe". Going back opens
 * MainFragmentActivity when this is the only activity in AppStack; otherwise it just closes.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.support.framework.helper.AppStack;
import com.support.common.util.log.LogUtil;

public class BaseWebViewActivity extends BaseActivity {

    /**
     * Loaded when the url extra is missing or empty.
     */
    protected final String DEFAULT_URL = "http://www.baidu.com";

    protected WebView webView;

    protected String url;

    public static String netType;

    /**
     * Text-size toggle state; false means normal size with the tabonright background.
     */
    private boolean isBigTypeface = false;

    @Override
    protected void setContentId() {
        setContentView(R.layout.layout_base_webview);
    }

    @Override
    protected void initTitleBar() {
        ((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
        ((TextView) findViewById(R.id.title)).setText(R.string.main_body);
        ((TextView) findViewById(R.id.addhold)).setText("");
        findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonright);
        findViewById(R.id.addhold).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUIView() {
        // An absent key yields null, which the TextUtils check below replaces with DEFAULT_URL.
        url = getIntent().getExtras().getString("url");

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true); // 支持缩放

        // Passing true also clears disk files, so each page loads without cached content.
        webView.clearCache(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应屏幕
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyBaseWebViewClient());

        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_URL;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                super.onBackPressed();
                break;

            case R.id.addhold:
                // Each tap flips both the button background and the WebView text size, then
                // inverts the flag.
                if (!isBigTypeface) {
                    findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonleft);
                    webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                } else {
                    findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonright);
                    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                isBigTypeface = !isBigTypeface;
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    protected void onUIPaused() {


    }

    @Override
    protected void onUIResumed() {


    }

    @Override
    protected void onUIDeystoryed() {


    }

    @Override
    protected void onBackEvent() {
        // This activity stays in AppStack until onDestroy, so a size above 1 means another tracked
        // activity remains; otherwise the main screen is started first so going back does not
        // leave the app.
        if (AppStack.getSize() > 1) {
            finish();
        } else {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private class MyBaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; any other URL gets the
            // default decision from WebViewClient.
            boolean override = false;
            if (url.contains(".exe")) {
                LogUtil.d(TAG, "拦截.exe");
                override = true;
            } else {
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }
    }

    @Override
    protected void setFrameMargin() {
        // Invoked from BaseActivity.setTranslucentStatus on API 19 and above to push the web
        // container below the translucent status bar.
        LinearLayout mView = (LinearLayout) findViewById(R.id.web_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin = statusBarHeight;
        mView.setLayoutParams(params);
    }
}
