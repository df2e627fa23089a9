/*
 * Shows a web page whose URL and title come from intent extras, with a share button and handling
 * of Weibo share responses. `onCreate` reads the extras, sets up the title bar, then calls
 * `loadWeb`, which checks connectivity before loading and offers a retry view on failure. The
 * custom `WebViewClient` sends page errors to the same retry path. It also intercepts any URL
 * containing `STOCK_URL`, reads a JSON object from it, and opens the stock detail screen for its
 * `stockno`. Weibo results arrive through `onNewIntent`, or through `onCreate` when state is
 * restored, and are passed to `ShareSinaHelper`.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.support.common.util.NetUtils;
import com.support.common.util.ToastUtil;
import com.support.framework.base.BaseWebActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.dialog.ShareToFriendDialog;
import com.galrirex.hgd.model.ShareSinaHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailWebActivity extends BaseWebActivity implements IWeiboHandler.Response{
    
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    
    private String mUrl;
    private String mTitle;
    private ShareToFriendDialog mShareToFriendDialog;
    
    /**
     * Matched with `contains`, so the scheme string may appear anywhere in a clicked URL.
     */
    private static final String STOCK_URL = "appfunc://gotostocksituationactivity";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_URL);
        mTitle = intent.getStringExtra(KEY_TITLE);
        initTitle();
        initView();
        loadWeb();
        // Only a recreated activity passes its launching intent to the Weibo handler here; fresh
        // launches skip it.
        if (savedInstanceState != null) {
            ShareSinaHelper.getInstance().getSinaApi().handleWeiboResponse(getIntent(), this);
        }
	}
    
    private void initTitle() {
        getTitleHelper().setTitle("正文");
        getTitleHelper().setRightImg(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }
    
    private void initView() {
        webHelper.disableAdaptive();
    }
    
    private void loadWeb() {
        // Connectivity is checked first, so offline the retry view appears even when the URL is
        // empty.
        if (!NetUtils.isConnected(this)) {
            loadWebError();
        } else if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showToast("网址为空");
        } else {
            webHelper.loadWebUrl(mUrl);
        }
    }
    
    private void loadWebError() {
        ToastUtil.showToast(getString(R.string.base_internet_no_good));
        // Retry hides the error view and reruns `loadWeb`, which checks connectivity again.
        showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError();
                loadWeb();
            }
        });
    }
    
    /**
     * 处理微博分享返回的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareSinaHelper.getInstance().getSinaApi().handleWeiboResponse(intent, this);
    }
    
    private void showShareDialog() {
        // Sharing does nothing without a URL; the dialog is created once and refreshed with
        // `setData` on later taps.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mShareToFriendDialog == null) {
                mShareToFriendDialog = new ShareToFriendDialog(this,  mUrl, mTitle, "");
            } else {
                mShareToFriendDialog.setData(mUrl, mTitle, "");
            }
            mShareToFriendDialog.show();
        }
        
    }

    //接受微博请求的信息
    @Override
    public void onResponse(BaseResponse baseResp) {
        ShareSinaHelper.getInstance().onResponse(baseResp);
    }
    
    @Override
    public WebViewClient getWebViewClient() {
        WebViewClient viewClient = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed page load shows the same toast and retry view as having no connection.
                loadWebError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains(STOCK_URL)) {
                    // Everything from the first `"{"` to the end is parsed as JSON, so a URL
                    // ending in `{"stockno":"600000"}` opens stock 600000.
                    int start = url.indexOf("{");
                    if (start >= 0) {
                        String params = url.substring(start);

                        System.out.println("params" + params);

                        try {
                            JSONObject jb = new JSONObject(params);
                            String stockno = jb.getString("stockno");
                            goStockMarketActivity(stockno);

                            // Returning true stops the WebView from loading the app-function URL
                            // itself.
                            return true;

                        } catch (JSONException e) {
                            // Malformed JSON or a missing `stockno` key lands here, and the URL
                            // falls through to default handling below.
                            e.printStackTrace();
                        }
                    }

                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        return viewClient;
    }

    /**
     * 打开股票详情页
     */
    private void goStockMarketActivity(String stockno) {
        Intent intent = new Intent(this, StockDetailWebActivity.class);
        // The stock code is passed under the `"key_stock_no"` extra.
        intent.putExtra("key_stock_no", stockno);
        startActivity(intent);
    }
    
}
