/*
 * Shows a stock or market quote page in a WebView, with a bottom bar for adding the stock to or
 * removing it from the user's optional list, and for sharing. The start URL comes from the intent,
 * or is built from a stock number when one is given. Once loaded, each page's URL decides whether
 * the bar appears and which stock it acts on. Add and remove requests go through launchRequest,
 * and their task ids are matched in updateSuccess, so local state and OptionalStockHelper change
 * only after the server accepts. Weibo share results come in through onCreate and onNewIntent and
 * are passed on to ShareSinaHelper.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.support.common.util.NetUtils;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.helper.WebListener;
import com.support.framework.helper.WebViewHelper;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.dialog.ShareToFriendDialog;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.MarketHelper;
import com.galrirex.hgd.model.OptionalStockHelper;
import com.galrirex.hgd.model.ShareSinaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StockDetailWebActivity extends TitleActivity implements View.OnClickListener, WebListener, IWeiboHandler.Response
{

    protected static final String TAG = "StockDetailWebActivity";
    public static final String KEY_URL = "key_url";
    public static final String KEY_STOCK_NO = "key_stock_no";

    private static final String STOCK_DETAIL = "http://k.quotes.example/acp/stockdetail?stockno=";
    private static final String MARKET_DETAIL = "http://k.quotes.example/acp/marketdetail?stockno=";

    /**
     * Created in initView, which must run before loadWeb or back use it.
     */
    public WebViewHelper webHelper;

    private ViewGroup mVgBottom;
    private TextView mTvAddOptional;

    /**
     * mLoadUrl is the page the screen first opens; mCurrentUrl follows the last page that began
     * loading, so a reload or retry repeats the page being viewed, not the first one.
     */
    private String mLoadUrl;
    private String mCurrentUrl;
    private String mWebTitle;
    private String mStockNo;

    // 是否自选
    private boolean isOptional;

    /**
     * Task ids returned by launchRequest; updateSuccess compares the finished task against them to
     * tell an add reply from a remove reply.
     */
    private String idAddOptional;
    private String idDelOptional;

    private ShareToFriendDialog mShareToFriendDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_market);

        Intent intent = getIntent();
        mStockNo = intent.getStringExtra(KEY_STOCK_NO);
        mLoadUrl = intent.getStringExtra(KEY_URL);

        // a given stock number takes precedence over the given URL
        if (!TextUtils.isEmpty(mStockNo))
        {
            // For example, a non-market number 600000 gives STOCK_DETAIL + "600000&isapp=3".
            if (MarketHelper.isMarket(mStockNo))
            {
                mLoadUrl = MARKET_DETAIL + mStockNo + "&isapp=3";
            }
            else
            {
                mLoadUrl = STOCK_DETAIL + mStockNo + "&isapp=3";
            }
        }

        initTitle();
        initView();
        loadWeb();

        // When the activity is recreated, the intent is given to the Weibo SDK so that a pending
        // share result can reach onResponse.
        if (savedInstanceState != null)
        {
            ShareSinaHelper.getInstance().getSinaApi()
                    .handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A share result that arrives while the activity already exists comes through a new intent
        // and is handled here.
        ShareSinaHelper.getInstance().getSinaApi()
                .handleWeiboResponse(intent, StockDetailWebActivity.this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The optional state is read again on each resume, so a change made on another screen
        // shows up here; with no stock number the label stays as it was.
        if (!TextUtils.isEmpty(mStockNo))
        {
            isOptional = OptionalStockHelper.getInstance().isOpitional(mStockNo);
            setOptionalTxt();
        }
    }

    private void initTitle()
    {
        getTitleHelper().setLeftImg(R.drawable.client_comm_return, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                back();
            }
        });
        getTitleHelper().setRightButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gotoActivity(StockSearchActivity.class);
            }
        });
        // Reloads mCurrentUrl, which is the page on screen, not the first URL.
        getTitleHelper().setRightImg2(R.drawable.ico_comm_reload, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadWeb();
            }
        });
    }

    private void loadWeb()
    {
        if (!NetUtils.isConnected(this))
        {
            loadWebError();
        }
        else
        {
            // mCurrentUrl is empty only before the first page starts, so the first load uses
            // mLoadUrl and later loads reuse the last page.
            if (TextUtils.isEmpty(mCurrentUrl))
            {
                mCurrentUrl = mLoadUrl;
            }
            LogUtil.i(TAG, "loadWeb-mCurrentUrl:" + mCurrentUrl);
            webHelper.loadWebUrl(mCurrentUrl);
        }
    }

    private void initView()
    {
        WebView webView = (WebView) findViewById(R.id.webView);
        webHelper = new WebViewHelper(webView, this);
        webHelper.setWebSetting();

        mVgBottom = (ViewGroup) findViewById(R.id.web_vg_bottom);
        mTvAddOptional = (TextView) findViewById(R.id.web_tv_add_optional);
        // At this point isOptional still has its default of false, so the label offers adding
        // until onResume or a loaded page sets the real state.
        setOptionalTxt();
        mTvAddOptional.setOnClickListener(this);
        findViewById(R.id.web_tv_share).setOnClickListener(this);
    }

    private void setOptionalTxt()
    {
        if (isOptional)
        {
            mTvAddOptional.setText("删除自选");
        }
        else
        {
            mTvAddOptional.setText("加为自选");
        }
    }

    @Override
    public void onClick(View v)
    {
        // The add control toggles: it sends a remove request when the stock is already optional,
        // and an add request otherwise.
        switch (v.getId())
        {
        case R.id.web_tv_add_optional:
            if (isOptional)
            {
                reqDelOptional();
            }
            else
            {
                reqAddOptional();
            }
            break;
        case R.id.web_tv_share:
            showShareDialog();
            break;
        }
    }

    private void reqAddOptional()
    {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("stockno", mStockNo));
        // The returned task id is kept so the reply can be recognised in updateSuccess.
        idAddOptional = launchRequest(NetUrl.get("502"), params,BaseRespond.class, "添加自选");
    }

    private void reqDelOptional()
    {
        List<AParameter> params = new ArrayList<AParameter>();
        // The remove endpoint takes the list parameter "stocknos", here holding the single current
        // stock.
        params.add(new AParameter("stocknos", mStockNo));
        idDelOptional = launchRequest(NetUrl.get("503"), params, BaseRespond.class, "删除自选");
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond)
    {
        super.updateSuccess(taskId, respond);
        // Other finished tasks match neither id and only reach the superclass handling.
        if (taskId.equals(idAddOptional))
        {
            isOptional = true;
            ToastUtil.showToast("添加自选成功");
            OptionalStockHelper.getInstance().addOptional(mStockNo);
            setOptionalTxt();
        }
        else if (taskId.equals(idDelOptional))
        {
            isOptional = false;
            ToastUtil.showToast("删除自选成功");
            OptionalStockHelper.getInstance().delOptional(mStockNo);
            setOptionalTxt();
        }
    }

    @Override
    public WebViewClient getWebViewClient()
    {
        WebViewClient viewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                LogUtil.i(TAG, "shouldOverrideUrlLoading-url:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                LogUtil.i(TAG, "onPageStarted-url:" + url);
                // Recording each page that starts loading keeps reloads, sharing and the stock
                // check in onPageFinished tied to the page the user reached by following links.
                mCurrentUrl = url;

                // The reload icon spins while a page loads and stops in onPageFinished.
                startCircleAnim(getTitleHelper().getRightImage2());
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                LogUtil.i(TAG, "onPageFinished-url:" + url);
                try
                {
                    // A URL carrying istitle=0 gets a fixed title in place of the page's own
                    // title.
                    if (url.contains("istitle=0"))
                    {
                        mWebTitle = "正文";
                    }
                    else
                    {
                        mWebTitle = view.getTitle();
                    }
                    getTitleHelper().setTitle(mWebTitle);

                    // the stock number is the six characters after "stockno="
                    if (mCurrentUrl.contains("marketdetail?stockno=")
                            || mCurrentUrl.contains("/stockdetail?stockno="))
                    {
                        // "stockno=" is 8 characters long, so for a URL ending in
                        // "?stockno=600000&isapp=3" the slice runs from the index plus 8 to the
                        // index plus 14 and gives "600000". If fewer than six characters follow,
                        // substring throws, the catch below takes over, and neither the bar nor
                        // the spinner is updated.
                        mStockNo = url.substring(url.indexOf("stockno=") + 8,
                                url.indexOf("stockno=") + 14);
                        // Upper-casing makes the number match the form that OptionalStockHelper is
                        // asked about.
                        mStockNo = mStockNo.toUpperCase(Locale.CHINA);

                        isOptional = OptionalStockHelper.getInstance().isOpitional(mStockNo);
                        setOptionalTxt();
                        // The optional bar is shown only on stock or market detail pages and is
                        // hidden on all other pages.
                        setBottom(true);
                    }
                    else
                    {
                        setBottom(false);
                    }

                    cancelCircleAnim(getTitleHelper().getRightImage2());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors and being offline both lead to the same toast and retry view.
                loadWebError();
            }
        };
        return viewClient;
    }

    private void loadWebError()
    {
        ToastUtil.showToast(getString(R.string.base_internet_no_good));
        showError(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideError();
                loadWeb();
            }
        });
    }

    @Override
    public WebChromeClient getWebChromeClient()
    {
        return null;
    }

    private void showShareDialog()
    {
        // One dialog is built the first time and then reused, with its data refreshed from the
        // current page's URL and title on each show.
        if (mShareToFriendDialog == null)
        {
            mShareToFriendDialog = new ShareToFriendDialog(this, mCurrentUrl, mWebTitle, "");
        }
        else
        {
            mShareToFriendDialog.setData(mCurrentUrl, mWebTitle, "");
        }
        mShareToFriendDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        back();
    }

    private void back()
    {
        // While offline, back closes the screen without stepping back through web history.
        if (!NetUtils.isConnected(this))
        {
            finish();
        }
        else
        {
            // goBack returning false is taken to mean there is no earlier page, so the activity
            // closes.
            if (!webHelper.goBack())
            {
                finish();
            }
        }
    }

    private void setBottom(boolean isStock)
    {
        if (isStock)
        {
            mVgBottom.setVisibility(View.VISIBLE);
        }
        else
        {
            mVgBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp)
    {
        // Hands Weibo share results to ShareSinaHelper.
        ShareSinaHelper.getInstance().onResponse(baseResp);
    }
}
