/*
 * Shows a web page in a WebView for an evaluation, taking its address from the launching intent's
 * url extra. A WebViewClient watches navigation: when a URL containing submitsuccess is reached,
 * the current user's id is recorded in preferences and the app moves to MainFragmentActivity. The
 * title-bar right button toggles between larger and normal page text, and the back key needs a
 * second press, checked against backTime, before the process exits. isEvaluationed and
 * savaEvaluationed share one preferences group where logincount holds the number of stored ids and
 * user_0, user_1 and so on hold the ids.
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
import android.widget.Toast;

import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.support.framework.helper.AppStack;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.galrirex.hgd.utils.TimeUtils;
import com.support.common.util.ToastUtil;

import java.util.HashMap;

public class EvaluationWebViewActivity extends BaseActivity {
    /**
     * Used when the intent gives no url or an empty one.
     */
    protected final String DEFAULT_URL = "http://www.baidu.com";
    protected String url;
    protected WebView webView;

    /**
     * Time of the last back press as returned by TimeUtils.getNowTime2; it is first set when the
     * title bar is built, so the first press is compared against that moment.
     */
    private String backTime;
    public static String netType;

    @Override
    protected void setContentId() {
        setContentView(R.layout.layout_evaluation_webview);
    }

    @Override
    protected void initTitleBar() {

        backTime = TimeUtils.getNowTime2();

        ((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
        ((TextView) findViewById(R.id.title)).setText(R.string.evaluation);
        ((TextView) findViewById(R.id.addhold)).setText("");
        findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonright);

        findViewById(R.id.addhold).setOnClickListener(this);

        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.home).setVisibility(View.INVISIBLE);
        findViewById(R.id.addhold).setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUIView() {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        url = this.getIntent().getExtras().getString("url");
        webView = (WebView) findViewById(R.id.webview);
        // The app cache is turned off and the cache cleared before loading; JavaScript and DOM
        // storage are enabled for the page's scripts.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.clearCache(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new EvaluationWebViewClient());

        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_URL;
        }

        webView.loadUrl(url);
    }

    /**
     * Tracks which text size is active; each tap on the addhold button flips it and swaps the
     * button background to match.
     */
    private boolean isBigTypeface = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                super.onBackPressed();
                break;
            case R.id.addhold:
                if (!isBigTypeface) {
                    findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonleft);

                    webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                } else {
                    findViewById(R.id.addhold).setBackgroundResource(R.drawable.tabonright);

                    webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
                isBigTypeface = !isBigTypeface;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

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
        // When this is the only activity on AppStack, MainFragmentActivity is opened first so the
        // main screen remains after this one finishes.
        if (AppStack.getSize() > 1) {
            this.finish();
        } else {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void setFrameMargin() {
        LinearLayout mView = (LinearLayout) findViewById(R.id.web_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin = statusBarHeight;
        mView.setLayoutParams(params);

    }

    private class EvaluationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;
            // Returning true stops the WebView from loading the submitsuccess URL and hands
            // control to the main screen instead.
            if (url.contains("submitsuccess")) {
                goToMainFragmentActivity();
                override = true;
            } else {
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }
    }

    private void goToMainFragmentActivity() {
        // The user id is saved before leaving so isEvaluationed reports true on later checks.
        savaEvaluationed();
        Intent intent = new Intent(this, MainFragmentActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        TimeUtils.getNowTime2();
        // Exits the process when TimeUtils.compareTime2 accepts the current time against backTime
        // with the 2000 argument; otherwise a toast asks for another press and backTime restarts
        // from now.
        if (TimeUtils.compareTime2(TimeUtils.getNowTime2(), backTime, 2000)) {
            System.exit(0);
        } else {
            ToastUtil.showToast(EvaluationWebViewActivity.this, "再按一次，将关闭应用！");
            backTime = TimeUtils.getNowTime2();
        }
    }

    public boolean isEvaluationed() {
        boolean isEvaluationed = false;
        HashMap<String, String> hsMap = new HashMap<String, String>();
        // A missing logincount reads as the default 999, which both methods take to mean no ids
        // have been saved yet; stored ids are gathered as map keys so the current user can be
        // looked up.
        int logincount = Integer.valueOf(PreferencesUtil.getString(this, "evaluationLog", "logincount", "999"));
        if (logincount != 999) {
            for (int i = 0; i < logincount; i++) {
                hsMap.put(PreferencesUtil.getString(this, "evaluationLog", "user_" + i, "0"), "");
            }
            // getCursoid() is compared in its string form, the same form savaEvaluationed stores.
            if (hsMap.containsKey(infoHelper.getCursoid() + "")) {
                isEvaluationed = true;
            }
        }
        return isEvaluationed;
    }

    /**
     * Returns true if the current user was already recorded and false when this call adds it.
     * Example: with logincount 2 and ids in user_0 and user_1, a new user is written to user_2 and
     * logincount becomes 3.
     */
    public boolean savaEvaluationed() {
        boolean isEvaluationed = false;
        HashMap<String, String> hsMap = new HashMap<String, String>();
        int logincount = Integer.valueOf(PreferencesUtil.getString(this, "evaluationLog", "logincount", "999"));
        if (logincount != 999) {
            for (int i = 0; i < logincount; i++) {
                hsMap.put(PreferencesUtil.getString(this, "evaluationLog", "user_" + i, "0"), "");
            }
            if (hsMap.containsKey(infoHelper.getCursoid() + "")) {
                isEvaluationed = true;
            } else {
                PreferencesUtil.putString(this, "evaluationLog", "logincount", (logincount + 1) + "");
                PreferencesUtil.putString(this, "evaluationLog", "user_" + logincount, infoHelper.getCursoid() + "");
            }
        } else {
            // First save: the count becomes 1 and the id goes into user_0.
            PreferencesUtil.putString(this, "evaluationLog", "logincount", "1");
            PreferencesUtil.putString(this, "evaluationLog", "user_" + "0", infoHelper.getCursoid() + "");
        }
        return isEvaluationed;
    }
}
