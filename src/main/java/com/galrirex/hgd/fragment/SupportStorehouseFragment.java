/*
 * Shows a holdings page inside a paged host activity: asset totals, a two-sided table of held
 * funds, a short news list, and buttons that open other screens or a call dialog. Loading starts
 * when the page becomes visible or resumes after a stop, and only if its index matches the host's
 * current page and infoHelper.getCursoid() is positive. Three independent POST requests fill the
 * views from their callbacks. The holdings request reschedules itself every ten seconds while the
 * page is shown, not stopped, inside TimeUtils.getTimeStock() and on a network type other than 2.
 * Hiding or stopping the page cancels the pending refresh.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.StockInformationAdapter;
import com.galrirex.hgd.comm.bean.data.HolddataBean;
import com.galrirex.hgd.bean.StockInformationBean;
import com.galrirex.hgd.dialog.CallPhoneDialog;
import com.galrirex.hgd.net.HttpManagerTan;
import com.galrirex.hgd.ui.AssetConfirmActivity;
import com.galrirex.hgd.ui.BaseWebViewActivity;
import com.galrirex.hgd.ui.IWantSellActivity;
import com.galrirex.hgd.ui.SignTradeActivityNew;
import com.galrirex.hgd.ui.StockInformationActivity;
import com.galrirex.hgd.utils.AppUtils;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.NetWorkTypeUtils;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.galrirex.hgd.utils.StringUtils;
import com.galrirex.hgd.utils.TimeUtils;
import com.galrirex.hgd.comm.view.NoScrollListView;
import com.galrirex.hgd.widget.tabview.FundTableView;
import com.galrirex.hgd.widget.tabview.TableViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener, so every button and news row is routed through onClick and
 * onItemClick below.
 */
public class SupportStorehouseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = SupportStorehouseFragment.class.getName();
    private StockInformationAdapter adapter;
    private NoScrollListView holdList;
    public TextView txtheader, txtCapital;
    private TextView txtStock, txtProfit;
    private TextView notDataSupport;
    private View more;
    private HttpManagerTan httpManagerTan;
    /**
     * Page position read from the "boby" argument and compared with the host's
     * getCurrentItemPag(), so only the selected page loads data or marks itself stopped.
     */
    private int index;
    private Context mContext;
    /**
     * Last value given to setUserVisibleHint; the holdings callback reads it before scheduling the
     * next refresh.
     */
    private boolean isShowFragment;
    private View notData;
    private TextView notDataFundtab;
    private FundTableView mTableView;
    private TableViewAdapter mAdapter;
    /**
     * The holdings callback clears and refills this same list instance, then notifies mAdapter's
     * left and right adapters instead of handing over a new list.
     */
    private List<HolddataBean> mData;

    private TextView tvBuy;
    private TextView tvSell;
    private TextView tvLookingFor;
    private TextView tvFeedback;
    private TextView tvUpdate;

    /**
     * Main content container; it swaps visibility with notData depending on whether getCursoid()
     * is positive.
     */
    private View dataNotBoby;

    private Handler handler = new Handler();
    /**
     * Refresh delay in milliseconds, so 10000 gives one holdings request every 10 seconds.
     */
    private long time = 10000;
    /**
     * Only the holdings request repeats; asset and news requests run once per show or resume.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            postHolddata();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must be created with an arguments bundle; Bundle.getInt returns 0 when the
        // "boby" key is absent.
        index = getArguments().getInt("boby");
        // Kept as a plain Context but later cast to MainFragmentActivity, so the host must be that
        // class or the cast throws ClassCastException.
        mContext = activity;
        httpManagerTan = HttpManagerTan.getHttpManagerTan();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here because getView() is only available after onCreateView; the loading
        // branch of setUserVisibleHint needs adapter and the views set up by this call.
        inint();
        // A hint delivered before the views existed found adapter null and skipped loading, so it
        // is replayed now that inint has run.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_storehouse_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowFragment = isVisibleToUser;
        // A non-null adapter doubles as the flag that inint has bound the views.
        if (isVisibleToUser && adapter != null) {
            if (index == ((MainFragmentActivity) mContext).getCurrentItemPag()) {
                if (infoHelper.getCursoid() > 0) {
                    // News already in the adapter is just redisplayed and not fetched again, while
                    // assets and holdings are always refetched.
                    if (adapter.getmData().size() != 0) {
                        notDataSupport.setVisibility(View.GONE);
                        more.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        holdList.setVisibility(View.VISIBLE);
                    } else {
                        postStocknews();
                    }
                    postAssetposition();
                    postHolddata();
                    // Restores the main content if an earlier visit had swapped in the
                    // placeholder.
                    if (dataNotBoby.getVisibility() == View.GONE) {
                        dataNotBoby.setVisibility(View.VISIBLE);
                        notData.setVisibility(View.GONE);
                    }
                }else{
                    if (dataNotBoby.getVisibility() == View.VISIBLE) {
                        dataNotBoby.setVisibility(View.GONE);
                        notData.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Reached when the page is hidden or its views are not yet bound; removing an unposted
            // runnable does nothing.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Set by onStop only for the current page, so onResume reloads once and then clears it.
     */
    private boolean isStop = false;

    @Override
    public void onResume() {
        super.onResume();
        // Unlike setUserVisibleHint, this path does not swap dataNotBoby and notData.
        if (isStop) {
            if (infoHelper.getCursoid() > 0) {
                if (adapter.getmData().size() != 0) {
                    notDataSupport.setVisibility(View.GONE);
                    more.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    holdList.setVisibility(View.VISIBLE);
                } else {
                    postStocknews();
                }
                postAssetposition();
                postHolddata();
            }
        }
        // Cleared so a later resume without an intervening stop does not reload again.
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
        // Off-screen pages never set isStop, so they do not reload on resume.
        if (index == ((MainFragmentActivity) mContext).getCurrentItemPag()) {
            isStop = true;
        }
    }

    /**
     * Binds every view and listener; it requires getView() to be non-null and runs once from
     * onActivityCreated.
     */
    private void inint() {
        notData = getView().findViewById(R.id.linear_not_hold_show);
        dataNotBoby = getView().findViewById(R.id.scroll_support_boby);
        getView().findViewById(R.id.but_not_hold).setOnClickListener(this);
        // The placeholder starts hidden; setUserVisibleHint shows it when getCursoid() is not
        // positive.
        notData.setVisibility(View.GONE);
        txtCapital = (TextView) getView().findViewById(R.id.text_hold_capital);
        txtheader = (TextView) getView().findViewById(R.id.text_hold_header);
        txtStock = (TextView) getView().findViewById(R.id.text_hold_stock);
        txtProfit = (TextView) getView().findViewById(R.id.text_hold_profit);
        holdList = (NoScrollListView) getView().findViewById(R.id.list_hold_information);
        adapter = new StockInformationAdapter(mContext);
        holdList.setAdapter(adapter);
        holdList.setOnItemClickListener(this);
        more = getView().findViewById(R.id.text_hold_more);
        notDataSupport = (TextView) getView().findViewById(R.id.text_not_data_support);
        notDataFundtab = (TextView) getView().findViewById(R.id.text_not_data_fundtab);
        more.setOnClickListener(this);
        mTableView = (FundTableView) getView().findViewById(R.id.ftv_hold_tab);
        // Passes the layout and the ids of the headers, lists and two horizontal scroll views; the
        // header and list layouts and the adapter are set afterwards.
        mTableView.init(R.layout.layout_fund_tableview, R.id.left_header_tableview, R.id.left_listview_tableview,
                R.id.right_header_tableview, R.id.right_listview_tableview, R.id.hscovered_view_tableview,
                R.id.hscover_view_tableview);
        mTableView.setLeftHeaderAndList(R.layout.layout_left_header_tableview, R.layout.item_left_list_tableview);
        mTableView.setRightHeaderAndList(R.layout.layout_right_header_tableview, R.layout.item_right_list_tableview);
        // Starts empty and is given to mAdapter, so the table has no rows until the first holdings
        // response.
        mData = new ArrayList<>();
        mAdapter = new TableViewAdapter(mContext, mData);
        mTableView.setTableViewAdapter(mAdapter);

        // Built once with the phone value AppUtils.getTal returns for the cursoid at bind time and
        // reused by the placeholder button.
        phoneDialog = new CallPhoneDialog(mContext, R.style.call_dailog, AppUtils.getTal(infoHelper.getCursoid()));

        tvBuy = (TextView) getView().findViewById(R.id.tv_want_buy);
        tvSell = (TextView) getView().findViewById(R.id.tv_want_sell);
        tvLookingFor = (TextView) getView().findViewById(R.id.tv_looking_consultants);
        tvFeedback = (TextView) getView().findViewById(R.id.tv_exchange_feedback);
        tvUpdate = (TextView) getView().findViewById(R.id.tv_update);

        tvBuy.setOnClickListener(this);
        tvSell.setOnClickListener(this);
        tvLookingFor.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    private CallPhoneDialog phoneDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_not_hold:
                phoneDialog.show();
                break;
            case R.id.text_hold_more:
                Intent intent = new Intent(mContext, StockInformationActivity.class);
                intent.putExtra("currentitem", 0);
                startActivity(intent);
                break;
            // tv_update and tv_want_buy open the same screen with type 0 and 1, passing the
            // amounts exactly as currently displayed (already formatted); the "" + prefix turns
            // the CharSequence into a String.
            case R.id.tv_update:
                Intent intent2 = new Intent();
                intent2.setClass(mContext, AssetConfirmActivity.class);
                intent2.putExtra("type", 0);
                intent2.putExtra("total", "" + txtCapital.getText());
                intent2.putExtra("available", "" + txtheader.getText());
                startActivity(intent2);
                break;

            case R.id.tv_want_buy:
                Intent intentbuy = new Intent();
                intentbuy.setClass(mContext, AssetConfirmActivity.class);
                intentbuy.putExtra("type", 1);
                intentbuy.putExtra("total", "" + txtCapital.getText());
                intentbuy.putExtra("available", "" + txtheader.getText());
                startActivity(intentbuy);
                break;
            case R.id.tv_want_sell:
                Intent intentSell = new Intent(mContext, IWantSellActivity.class);
                startActivity(intentSell);
                break;
            case R.id.tv_looking_consultants:
                // A fresh dialog per tap, so it uses the cursoid at tap time rather than the one
                // captured in phoneDialog.
                CallPhoneDialog dialog = new CallPhoneDialog(mContext, R.style.call_dailog, AppUtils.getTal(infoHelper.getCursoid()));
                dialog.show();
                break;
            case R.id.tv_exchange_feedback:
                Intent intentFeedback = new Intent();
                intentFeedback.putExtra("type", 0);
                // mActivity is inherited from BaseFragment, unlike the mContext used by the other
                // cases.
                intentFeedback.setClass(mActivity, SignTradeActivityNew.class);
                startActivity(intentFeedback);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to holdList, so position indexes the adapter directly.
        StockInformationBean bean = adapter.getItem(position);
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }

    //获取持仓基金
    private void postHolddata() {
        // A false return leads only to the not-connected toast below; no refresh is scheduled in
        // that case, so polling stops until the next show or resume.
        boolean isporstOK = httpManagerTan.loadPostHoldData(mContext, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {
                // The next refresh is posted before parsing, so polling continues even when this
                // response fails or carries an error status.
                if (isShowFragment && !isStop) {
                    if (TimeUtils.getTimeStock()) {
                        if (NetWorkTypeUtils.isNetType(mContext) != 2) {
                            handler.postDelayed(runnable, time);
                        }
                    }
                }
                // Cleared first so an error status shows its message over an empty table.
                if (mData.size() > 0) {
                    mData.clear();
                }
                try {
                    String status = json.getString("status");
                    // Success is detected by suffix only; for example "1001" passes and "1002"
                    // goes to the error message.
                    if (status.endsWith("001")) {
                        JSONArray array = json.getJSONArray("data");
                        if (array != null && array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HolddataBean bean = new HolddataBean();
                                JSONObject object = array.getJSONObject(i);
                                // A missing or mistyped key throws JSONException; rows parsed
                                // before that element stay in mData and are shown with the
                                // load_error message.
                                bean.setCost(object.getDouble("cost"));
                                bean.setHoldings(object.getInt("holdings"));
                                bean.setNowprice(object.getDouble("nowprice"));
                                bean.setProfitrate(object.getDouble("profitrate"));
                                bean.setStockname(object.getString("stockname"));
                                bean.setStockno(object.getString("stockno"));
                                bean.setUpratio(object.getDouble("upratio"));

                                mData.add(bean);
                            }
                            LogUtil.d(TAG, "mAdapter:" + mData.size());
                        }
                        mTableView.setVisibility(View.INVISIBLE);
                        mAdapter.mLeftAdapter.notifyDataSetChanged();
                        mAdapter.mRightAdapter.notifyDataSetChanged();
                        mTableView.setVisibility(View.VISIBLE);
                        // An empty data array is still a success, so an empty table gets the
                        // load_empty text.
                        if (mData.size() > 0) {
                            notDataFundtab.setVisibility(View.GONE);
                        } else {
                            notDataFundtab.setVisibility(View.VISIBLE);
                            notDataFundtab.setText(getString(R.string.load_empty));
                        }
                    } else {
                        setNotDataFund(StatusJsonUtils.getStatusMsg(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setNotDataFund(getString(R.string.load_error));
                }

            }
        }, null);
        if (!isporstOK) {
            Toast.makeText(mContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Redraws the table with whatever mData holds and shows mag in the placeholder text.
     */
    private void setNotDataFund(String mag) {
        mTableView.setVisibility(View.INVISIBLE);
        mAdapter.mLeftAdapter.notifyDataSetChanged();
        mAdapter.mRightAdapter.notifyDataSetChanged();
        mTableView.setVisibility(View.VISIBLE);
        notDataFundtab.setVisibility(View.VISIBLE);
        notDataFundtab.setText(mag);
    }

    //获取个人资产
    private void postAssetposition() {
        boolean isPostOK = httpManagerTan.loadPostAssetPosition(mContext, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                String status;
                try {
                    status = json.getString("status");
                    if (status.endsWith("001")) {
                        txtCapital.setText(getStringForm(json.getDouble("total")));
                        txtheader.setText(getStringForm(json.getDouble("available")));
                        txtStock.setText(getStringForm(json.getDouble("stockvalue")));
                        // Profit is rendered as HTML from StringUtils.dealPercent2, while the
                        // other three amounts go through getStringForm.
                        txtProfit.setText(Html.fromHtml(StringUtils.dealPercent2(json.getDouble("profit"))));
                    } else {
                        Toast.makeText(mContext, StatusJsonUtils.getStatusMsg(status), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, so the four fields keep their previous text.
                    e.printStackTrace();
                }
            }
        }, null);
        if (!isPostOK) {
            Toast.makeText(mContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats to two decimals from a BigDecimal; zero or negative values use the default locale,
     * positive ones use Locale.US and then AppUtils.formatBigNumber2. For example 0 gives "0.00"
     * and -3.456 gives "-3.46" under a dot-decimal locale, while 1234.5 becomes "1234.50" before
     * formatBigNumber2.
     */
    private String getStringForm(double ds) {
        return ds <= 0 ? String.format("%.2f", BigDecimal.valueOf(ds)) : AppUtils.formatBigNumber2(String.format(Locale.US, "%.2f", BigDecimal.valueOf(ds)));
    }

    //获取资讯
    private void postStocknews() {
        boolean isPostOk = httpManagerTan.loadPostStockNews(mContext, "5", "1", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                List<StockInformationBean> beans;
                try {
                    String status = json.getString("status");
                    if (status.endsWith("001")) {
                        JSONArray array = json.getJSONArray("data");
                        // Stays null for an empty array, which routes to the load_empty branch
                        // below.
                        beans = null;
                        if (array != null && array.length() != 0) {
                            // The list is hidden while existing items are replaced and shown again
                            // after setmData.
                            if (adapter.getmData().size() > 0) {
                                holdList.setVisibility(View.GONE);
                            }
                            beans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                StockInformationBean bean = new StockInformationBean();
                                JSONObject object = array.getJSONObject(i);
                                bean.setId(object.getInt("id"));
                                bean.setCreatedby(object.getString("createdby"));
                                bean.setCreatedtime(object.getString("createdtime"));
                                bean.setNewstype(object.getInt("newstype"));
                                bean.setTitle(object.getString("title"));
                                bean.setUrl(object.getString("url"));

                                beans.add(bean);
                            }
                        }
                        // A list is only applied when it has entries; otherwise the "more" link is
                        // hidden and the empty message shown.
                        if (beans != null && beans.size() > 0) {
                            notDataSupport.setVisibility(View.GONE);
                            more.setVisibility(View.VISIBLE);
                            adapter.setmData(true, beans);
                            holdList.setVisibility(View.VISIBLE);
                        } else {
                            more.setVisibility(View.GONE);
                            notDataSupport.setVisibility(View.VISIBLE);
                            notDataSupport.setText(getString(R.string.load_empty));
                        }

                    } else {
                        // A non-success status hides the "more" link and shows the message
                        // StatusJsonUtils maps from the status.
                        more.setVisibility(View.GONE);
                        notDataSupport.setVisibility(View.VISIBLE);
                        notDataSupport.setText(StatusJsonUtils.getStatusMsg(status));
                    }
                } catch (JSONException e) {
                    // setmData is skipped on a parse error, so the adapter keeps its previous
                    // items beneath the load_error text.
                    e.printStackTrace();
                    more.setVisibility(View.GONE);
                    notDataSupport.setVisibility(View.VISIBLE);
                    notDataSupport.setText(getString(R.string.load_error));
                }

            }
        }, null);
        // As with the other requests, a false return only shows a toast and leaves the current
        // views unchanged.
        if (!isPostOk) {
            Toast.makeText(mContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG).show();
        }
    }
}
