/*
 * Shows a paged, pull-to-refresh list of strategy items fetched through
 * HttpManagerTan.loadStrategyList and opens StrategyActivity when an item is tapped. A load can
 * start in four ways: from setUserVisibleHint when this page's index matches the host's current
 * page, from onResume after a stop, from a swipe, or from reaching the bottom while hasmore is 1.
 * Each goes through postStrategy, whose listener fills the shared mData list, advances pageindex
 * and switches between the list and the txtAbnormalNot message. needRefresh, isStop and readTemp
 * carry state across lifecycle callbacks and the detail screen. inint must run before any load,
 * since the listener uses the views and adapter it creates.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.StrategyAdapter;
import com.galrirex.hgd.bean.StrategyBean;
import com.galrirex.hgd.idefine.SetStrategyIsSign;
import com.galrirex.hgd.net.HttpManagerTan;
import com.galrirex.hgd.ui.StrategyActivity;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略咨询
 */
public class StrategyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final String TAG = StrategyFragment.class.getName();
    private SwipeRefreshLayout refreshLayout;// 下拉刷新控件
    private ListView listView;
    private StrategyAdapter adapter;
    private List<StrategyBean> mData;// 请求到的所有咨询资讯
    private Context mContext;
    private HttpManagerTan httpManagerTan;
    private TextView txtAbnormalNot;// 请求出错或没有请求到数据时提示
    /**
     * The item last tapped in onItemClick, kept so onActivityResult and onEventMainThread can
     * update it; null until the first click.
     */
    public StrategyBean readTemp;
    /**
     * Next page to request: reset to 1 before every full reload and incremented after a response
     * that leaves mData non-empty, e.g. after a first load of 20 items it is 2, so the next scroll
     * load asks for page 2.
     */
    private int pageindex = 1;// 记录当前页
    /**
     * 1 or 0, taken from the response's boolean "hasmore"; gates scroll loads and is passed to
     * adapter.refurbish.
     */
    private int hasmore = 0;
    public String pagesize = "20";
    /**
     * This page's position from the "boby" argument, compared with the host's getCurrentItemPag so
     * only the page on screen loads or records a stop.
     */
    private int index;

    /**
     * Starts true so the first visible load goes to the network; setNeedRefresh raises it again.
     */
    private boolean needRefresh = true;
    /**
     * Set in onStop only while this page is current, letting onResume tell a return from another
     * screen apart from first entry.
     */
    private boolean isStop = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before attach because getInt is called on them directly; a missing
        // "boby" key yields 0.
        index = getArguments().getInt("boby");
        mContext = activity;
        httpManagerTan = HttpManagerTan.getHttpManagerTan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so a recreated view does not register this subscriber twice; unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View mRootView = inflater.inflate(R.layout.fragment_abnormal_change_layout, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView(), so this runs after the view exists.
        inint();
        // Replays the visibility check, because a hint delivered before inint was ignored by the
        // adapter != null test.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            // mContext is cast to MainFragmentActivity, so the host must be that activity.
            if (index == ((MainFragmentActivity) mContext).getCurrentItemPag()) {
                // Goes to the network when the list is empty or flagged; otherwise only redraws
                // with the cached hasmore.
                if (mData == null || mData.size() == 0 || needRefresh) {
                    System.out.println(needRefresh + "needRefreshneedRefreshneedRefresh");
                    // Cleared before requesting so later visibility changes redraw instead of
                    // reloading.
                    needRefresh = false;
                    pageindex = 1;
                    ((MainFragmentActivity) mActivity).loadUnRead();
                    postStrategy(true);
                } else {
                    adapter.refurbish(true, hasmore);
                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same choice as in setUserVisibleHint, applied when returning to this page.
        if (isStop) {// 用isstop判断onResume是从第二个界面返回时调用的还是进去时调用的
            if (mData == null || mData.size() == 0 || needRefresh) {
                needRefresh = false;
                pageindex = 1;
                postStrategy(true);
                ((MainFragmentActivity) mActivity).loadUnRead();
                LogUtil.d(TAG, "网络刷新了");
            } else {
                adapter.refurbish(true, hasmore);
                LogUtil.d(TAG, "本地刷新了");
            }

        }
        // Cleared so a later onResume without an onStop counts as a first entry.
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (index == ((MainFragmentActivity) mContext).getCurrentItemPag()) {
            isStop = true;
        }

    }

    // 数据初始化
    private void inint() {
        // The listener adds to and clears this list in place and then calls adapter.refurbish, so
        // the adapter is built with this same reference.
        this.mData = new ArrayList<StrategyBean>();
        this.txtAbnormalNot = (TextView) getView().findViewById(R.id.txt_abnormal_not);
        this.refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.abnormal_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.zt_Stock_green, R.color.zt_Stock_red, R.color.zt_Light,
                R.color.bj_gray);
        this.listView = (ListView) getView().findViewById(R.id.list_abnormal);
        this.listView.setDividerHeight(0);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(this);
        adapter = new StrategyAdapter(mContext, mData);
        adapter.setFragment(this);
        this.listView.setAdapter(adapter);

    }

    @Override
    public void onRefresh() {
        // A swipe restarts from page 1 and replaces the list's contents.
        pageindex = 1;
        postStrategy(true);
        ((MainFragmentActivity) mActivity).loadUnRead();
    }

    // 是否显示到底部(是否加载更多)
    private boolean isBottom;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only when scrolling stops at the bottom with hasmore 1, and
        // its items are appended because isRefurbish is false.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
            if (hasmore == 1)
                postStrategy(false);
            System.out.println("onScrollStateChanged");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        // Reset on every scroll callback so leaving the bottom clears it.
        isBottom = false;
        // E.g. 20 items, first visible 14, 6 visible: lastItem is 20, so the last child's bottom
        // edge is compared next.
        if (lastItem == totalItemCount) {// totalItemCount=firstVisibleItem+visibleItemCount
            View itemview = view.getChildAt(view.getChildCount() - 1);// totalItemCount需要计算，view.getChildCount()可以定位到底部某个组件
            if (itemview != null && view.getBottom() == itemview.getBottom()) {
                isBottom = true;
                System.out.println("isBottom");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("newsid", mData.get(position).getId());
        intent.putExtra("tradetype", mData.get(position).getTradetype());
        intent.setClass(mContext, StrategyActivity.class);
        // Only an unread item lowers the host's unread counter, so opening it again does not count
        // twice.
        if (mData.get(position).getIsRead() == 0) {
            ((MainFragmentActivity) mActivity).reduceUnRead();
        }
        readTemp = mData.get(position);
        // Request code 1; onActivityResult does not check codes.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen marks the remembered item read and redraws the list.
        if (readTemp != null) {
            readTemp.setIsRead(1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求策略列表
     *
     * @param isRefurbish 是否刷新
     */
    private void postStrategy(final boolean isRefurbish) {
        // The boolean result decides the toast below; the listeners handle the responses.
        boolean isSu = this.httpManagerTan.loadStrategyList(mContext, pagesize, pageindex,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner stops on every parsed response, whatever its status.
                        refreshLayout.setRefreshing(false);
                        JSONArray array;
                        try {
                            String code = jsonObject.getString("status");
                            // The status string's ending picks the branch: "001" parses data,
                            // "002" shows the empty message, and anything else shows a status
                            // text.
                            if (code.endsWith("001")) {
                                hasmore = (jsonObject.getBoolean("hasmore") ? 1 : 0);
                                array = jsonObject.getJSONArray("data");
                                if (array != null && array.length() != 0) {
                                    // Old items are cleared only when the new page has items, so
                                    // an empty first-page reply leaves the current list in place;
                                    // the list is hidden while rebuilding and shown again below.
                                    if (isRefurbish) {
                                        mData.clear();
                                        listView.setVisibility(View.GONE);
                                    }
                                    for (int i = 0; i < array.length(); i++) {
                                        StrategyBean bean = new StrategyBean();
                                        JSONObject object = array.getJSONObject(i);
                                        // Each key is read strictly; a missing or mistyped key
                                        // throws into the catch, leaving any items already added
                                        // in mData.
                                        bean.setId(object.getInt("id"));
                                        bean.setMsgtype(object.getInt("msgtype"));
                                        bean.setBrief(object.getString("brief"));
                                        bean.setStockNo(object.getString("stockno"));
                                        bean.setStockName(object.getString("stockname"));
                                        bean.setIsReg(object.getInt("isreg"));
                                        bean.setIsRead(object.getInt("isread"));
                                        bean.setCreatedTime(object.getString("createtime"));
                                        bean.setTradetype(object.getInt("tradetype"));
                                        mData.add(bean);
                                    }
                                }
                                /** 获取到数据容器内数据 */
                                if (mData.size() > 0) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    txtAbnormalNot.setVisibility(View.GONE);
                                    adapter.refurbish(isRefurbish, hasmore);
                                    pageindex++;

                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    refreshLayout.setVisibility(View.GONE);
                                    txtAbnormalNot.setVisibility(View.VISIBLE);
                                    txtAbnormalNot.setText(getString(R.string.load_empty));
                                }
                            } // 请求无数据
                            else if (code.endsWith("002")) {
                                hasmore = (jsonObject.getBoolean("hasmore") ? 1 : 0);
                                adapter.refurbish(isRefurbish, hasmore);
                                refreshLayout.setVisibility(View.GONE);
                                txtAbnormalNot.setVisibility(View.VISIBLE);
                                txtAbnormalNot.setText(getString(R.string.load_empty));
                            } // 其他情况请求失败
                            else {
                                // The list stays visible under the message, so earlier items
                                // remain shown.
                                refreshLayout.setVisibility(View.VISIBLE);
                                txtAbnormalNot.setVisibility(View.VISIBLE);
                                // An empty status falls back to the generic load_error text.
                                if (!TextUtils.isEmpty(code)) {
                                    txtAbnormalNot.setText(StatusJsonUtils.getStatusCode(code));
                                } else
                                    txtAbnormalNot.setText(getString(R.string.load_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure hides the list and shows only the parser message.
                            refreshLayout.setVisibility(View.GONE);
                            txtAbnormalNot.setVisibility(View.VISIBLE);
                            txtAbnormalNot.setText(mContext.getResources().getString(R.string.xml_parser_failed));
                        }

                    }
                }, errorListener());
        // False from loadStrategyList stops the spinner and shows the not-connected toast.
        if (!isSu) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(mContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new listener is built per request; it stops the spinner, then shows the full-screen
     * load_error message when there is nothing to show, or a toast above the existing list.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                if (mData == null || mData.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    txtAbnormalNot.setVisibility(View.VISIBLE);
                    txtAbnormalNot.setText(mContext.getResources().getString(R.string.load_error));
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Public hook: the next visibility or resume load goes to the network.
     */
    public void setNeedRefresh() {
        System.out.println("setNeedRefresh");
        needRefresh = true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Marks the item last opened through onItemClick as registered; the list is not redrawn here,
     * so the change appears on the next adapter refresh.
     */
    public void onEventMainThread(SetStrategyIsSign event) {
        readTemp.setIsReg(1);
    }

}
