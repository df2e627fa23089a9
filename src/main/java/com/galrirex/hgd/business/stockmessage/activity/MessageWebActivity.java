/*
 * Shows one message-center web page and turns special links on it into native stock screens.
 * onCreate takes the URL and the title from the intent extras, keeping the defaults when an extra
 * is missing or empty, then sets up the title bar and loads the page. loadWeb checks connectivity
 * first and offers a retry that calls it again. The WebViewClient shows a loading dialog while a
 * page loads, and an error view with a retry when loading fails.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.support.common.util.NetUtils;
import com.support.common.util.ToastUtil;
import com.support.framework.base.CustomWebViewActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心的web View
 */
public class MessageWebActivity extends CustomWebViewActivity {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    private String url = "http://m.portal.example";
    private String titleStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_URL) && !TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
            this.url = intent.getStringExtra(KEY_URL);
        }
        if (intent.hasExtra(KEY_TITLE) && !TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
            this.titleStr = intent.getStringExtra(KEY_TITLE);
        }
        // initTitle must run after the extras are read, since it displays titleStr.
        initTitle();
        initView();
        loadWeb();
    }


    @Override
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
        WebViewClient viewClient = new WebViewClient() {

            // Returning true stops the WebView from following any tapped link. A link is acted on
            // only when it contains "param=": the text after the first occurrence is parsed as
            // JSON, and its stockno opens WLsharesActivity; for example,
            // "...?param={"stockno":"600000"}" gives stockno 600000. A URL ending in "param="
            // splits into a single part. Malformed JSON or a missing stockno throws JSONException,
            // which is printed, and nothing opens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    String[] str = url.split("param=");
                    // 只处理带 param= 的链接
                    if (str.length > 1) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(str[1]);
                            //要执行的操作
                            Intent intent = new Intent(getBaseContext(), WLsharesActivity.class);
                            intent.putExtra("stockno",jsonObject.getString("stockno"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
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
                // Reveals the content view and closes the dialog opened in onPageStarted.
                getViewSon().setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This retry reloads failingUrl directly, without the connectivity check that
                // loadWeb performs.
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideError();
                        webHelper.loadWebUrl(failingUrl);
                    }
                });
            }
        };
        return viewClient;
    }



}
