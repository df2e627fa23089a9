/*
 * Shows a list of stock entries (number, name, change type, detail, ratio, time, stop flag) for
 * one page of MainFragmentActivity, loaded page by page through HttpManagerTan into mData and
 * shown by AbnormalChangeAdapter. Loads start from becoming visible, resuming after a stop,
 * pull-to-refresh or reaching the list bottom, and all of them go through postAbnormal, which
 * either replaces (refresh) or appends to mData. Most lifecycle reactions run only when index
 * matches the activity's current page. inint must run before any load, because the callbacks use
 * the views and adapter it creates.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.galrirex.hgd.adapter.AbnormalChangeAdapter;
import com.galrirex.hgd.bean.AbnormalChangeBean;
import com.galrirex.hgd.net.HttpManagerTan;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘中异动
 *
 */
public class AbnormalChangeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener  {

    /**
     * Hides the inherited TAG with the full class name. Only this file's log calls use it;
     * BaseFragment's analytics keep the inherited simple name.
     */
    private static final String TAG = AbnormalChangeFragment.class.getName();
    /**
     * Compared with MainFragmentActivity.getCurrentItemPag() to decide whether this fragment is
     * the current page; set from the arguments in onAttach.
     */
    private int index;
    private Context mContext;
    private HttpManagerTan httpManagerTan;
    private ListView listView;
    private List<AbnormalChangeBean> mData;
    private TextView txtAbnormalNot; // 暂无盘中异动
    private AbnormalChangeAdapter adapter;
    /**
     * Next page to request. It is reset to 1 before each full reload and advanced only after a
     * response leaves mData non-empty.
     */
    private int pageindex = 1;
    /**
     * Last hasmore value from a successful response, passed on to the adapter; bottom loads here
     * do not check it.
     */
    private int hasmore = 0;
    /**
     * Set in onStop only when this is the current page; onResume consumes it and clears it.
     */
    private boolean isStop = false;// 用作在viewpager中滑动fragment
    private boolean isBottom; //是否加载到最底部
    private SwipeRefreshLayout refreshLayout; //下拉刷新
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if the fragment was created without arguments, so the "boby" int must be
        // supplied.
        index = getArguments().getInt("boby");
        mContext = activity;
        httpManagerTan = HttpManagerTan.getHttpManagerTan();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inint();
        // Repeats the visibility logic now that the views and mData exist, since a hint delivered
        // before onAttach was skipped by the mContext check.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abnormal_change_layout,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when shown and the activity's current page is this one. With rows already held
        // it just redraws through refurbish; otherwise it fetches page 1.
        if (isVisibleToUser && mContext != null && index == ((MainFragmentActivity) mContext)
                .getCurrentItemPag()) {
            if (mData != null && mData.size() != 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                txtAbnormalNot.setVisibility(View.GONE);
                adapter.refurbish(true, hasmore);
            } else {
                pageindex = 1;
                postAbnormal(true);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After a stop while current, redraws cached rows or fetches page 1 when nothing is held;
        // isStop is cleared either way.
        if (isStop) {
            if (mData != null && mData.size() != 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                txtAbnormalNot.setVisibility(View.GONE);
                adapter.refurbish(true, hasmore);
                LogUtil.d(TAG, "本地刷新了");
            } else {
                pageindex = 1;
                postAbnormal(true);
                LogUtil.d(TAG, "网络刷新了");
            }
        }
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cast assumes the host activity is MainFragmentActivity.
        if (index == ((MainFragmentActivity) mContext).getCurrentItemPag()) {
            isStop = true;
        }
    }

    private void inint() {
        // mData is handed to the adapter below, and responses change this list in place rather
        // than replacing it.
        mData = new ArrayList<AbnormalChangeBean>();
        txtAbnormalNot = (TextView) getView().findViewById(
                R.id.txt_abnormal_not);
        refreshLayout = (SwipeRefreshLayout)getView().findViewById(R.id.abnormal_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.zt_Stock_green,R.color.zt_Stock_red,R.color.zt_Light,R.color.bj_gray);
        listView = (ListView) getView().findViewById(R.id.list_abnormal);
        listView.setDividerHeight(0);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new AbnormalChangeAdapter(mContext, mData);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page, and a non-empty result replaces mData.
        pageindex = 1;
        postAbnormal(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page once scrolling stops with the last row flush against the list
        // bottom.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
            postAbnormal(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives lastItem 15, so the last child is checked.
        // Its bottom must equal the list's bottom; a partly visible last row does not count.
        int lastItem = firstVisibleItem + visibleItemCount;
        isBottom = false;
        if(lastItem == totalItemCount){
            View itemview =  view.getChildAt(view.getChildCount() -1);
            if(itemview !=null && view.getBottom() == itemview.getBottom()) {
                isBottom = true;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

    }

    /**
     * 获取盘中异动数据
     */
    private void postAbnormal(final boolean isRefurbish) {

        // Sends "20" and the current page. A false return means the request was not sent, which
        // the check after this call handles.
        boolean postOk = httpManagerTan.loadPostIndex(mContext,"20", String.valueOf(pageindex),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        refreshLayout.setRefreshing(false);
                        try {
                            String status = json.getString("status");
                            // Success is any status ending in 001, and hasmore is read only on
                            // success.
                            if(status.endsWith("001")){
                                hasmore = json.getInt("hasmore");
                                JSONArray array = json.getJSONArray("data");

                                if(null != array && array.length() != 0){
                                    // A refresh empties mData only when the new page has rows, so
                                    // an empty refresh keeps the old rows on screen.
                                    if (isRefurbish) {
                                     mData.clear();
                                        listView.setVisibility(View.GONE);
                                    }
                                    for (int i = 0; i < array.length(); i++) {
                                        AbnormalChangeBean bean = new AbnormalChangeBean();
                                        JSONObject object = array.getJSONObject(i);
                                        bean.setStockno(object.getString("stockno"));
                                        bean.setStockname(object.getString("stockname"));
                                        bean.setAbnormaltype(object.getString("abnormaltype"));
                                        bean.setDetail(object.getString("detail"));
                                        bean.setUpratio(object.getDouble("upratio"));
                                        bean.setCreatedtime(object.getString("createdtime"));
                                        bean.setIsstop(object.getInt("isstop"));
                                        mData.add(bean);

                                    }
                                }

                                // pageindex advances whenever mData is non-empty afterwards, even
                                // if this page returned no rows. Example: a refresh gets 5 rows at
                                // page 1, so pageindex becomes 2 and the next bottom load asks for
                                // page 2.
                                if (mData.size() > 0){
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    txtAbnormalNot.setVisibility(View.GONE);
                                    adapter.refurbish(isRefurbish, hasmore);
                                    pageindex++;
                                    listView.setVisibility(View.VISIBLE);
                                }else{
                                    refreshLayout.setVisibility(View.GONE);
                                    txtAbnormalNot.setVisibility(View.VISIBLE);
                                    txtAbnormalNot.setText(getString(R.string.load_empty));
                                }
                            }else{
                                // Any other status hides the list area. It shows the text
                                // StatusJsonUtils.getStatusCode derives from the status, or a
                                // generic load error when the status is empty.
                                refreshLayout.setVisibility(View.GONE);
                                txtAbnormalNot.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(status)){
                                    txtAbnormalNot.setText(StatusJsonUtils.getStatusCode(status));
                                }else {
                                    txtAbnormalNot.setText(getString(R.string.load_error));
                                }

                            }

                        } catch (JSONException e) {
                            // A missing or mistyped field in any row lands here. Rows added before
                            // the failure stay in mData, but the list area is hidden.
                            e.printStackTrace();
                            refreshLayout.setVisibility(View.GONE);
                            txtAbnormalNot.setVisibility(View.VISIBLE);
                            txtAbnormalNot.setText(mContext.getResources()
                                    .getString(R.string.xml_parser_failed));
                        }
                    }
                },
                errorListener());


        // Not sent: the spinner stops and a no-network toast appears, with no other view change.
        if (!postOk) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(mContext,getString(R.string.network_not_connected),Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Shared failure handler. It stops the spinner, hides the list area and shows the load-error
     * text, leaving pageindex unchanged.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.GONE);
                txtAbnormalNot.setVisibility(View.VISIBLE);
                txtAbnormalNot.setText(mContext.getResources()
                        .getString(R.string.load_error));
            }
        };
    }



}
