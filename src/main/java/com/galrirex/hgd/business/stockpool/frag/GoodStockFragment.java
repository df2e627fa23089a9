/*
 * Shows a paged, pull-to-refresh list of stock pool rows to users whose level allows it, and opens
 * a detail screen when a row or its child view is tapped. Each request sends the current page
 * index and size. updateSuccess accepts only the response whose task id matches the last request
 * and hands its rows to listData, which adds them to the list and advances index. A swipe refresh
 * or the delayed visibility check reloads from page 1, and scrolling to the last row loads the
 * next page while the server reports more. Tapping the price header reorders the rows shown.
 */
package com.galrirex.hgd.business.stockpool.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.StringUtil;
import com.support.framework.base.BaseFragment;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.business.stockpool.adatper.GoodStockPoolAdapter;
import com.galrirex.hgd.comm.bean.data.StockPoolBean;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/****
 * 优质股票池
 */
public class GoodStockFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener,View.OnClickListener {
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GoodStockPoolAdapter adapter;
    /**
     * Set by onScrolled when the last row is fully visible during a downward scroll, and read when
     * scrolling stops.
     */
    private boolean isBottom;

    /**
     * Replaced in onInitView by the user's level, which picks the visible layout and is passed to
     * the adapter.
     */
    private int customerType = 1;
    /**
     * 1-based page number for the next request; set back to 1 to reload, and incremented by
     * listData after each response.
     */
    private int index = 1;
    private int size = 20;
    /**
     * Copied from each response; while false, reaching the bottom requests nothing.
     */
    private boolean hasmore;
    /**
     * Task id of the last launched request; responses with any other id are ignored.
     */
    private String request = "";

    private LinearLayout permission;
    private LinearLayout noPermission;

    private CharSequence keyword = "";
    /**
     * Only assigned here, so the level check in onInitView always runs.
     */
    private int tabindex = 1;

    private TextView currentPrice;
    /**
     * Flips on each price header click: going true selects sortPrice 2 with the up arrow, going
     * false selects 1 with the down arrow.
     */
    private boolean isClick = false;
    private Drawable drawable;

    private int sortPrice = 0;

    /**
     * The runnable acts only when this and isShowView are both true, that is, the page is visible
     * and onInitView has wired the list.
     */
    private boolean isHint;
    private boolean isShowView;
    private Handler handler = new Handler();

    private LinkedList<StockPoolBean.Data> mList;//股票池列表

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isHint = isVisibleToUser;
        // Removing before posting keeps one pending check, so quick visibility changes lead to a
        // single run 300 ms after the last one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 300);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending check so it cannot reach the views after they are destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rows already loaded are only redrawn; an empty list starts again from page 1.
            if (isHint && isShowView) {
                if (list.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    index = 1;
                    requestStockPool();
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_good_stock_pool;
    }

    private List<StockPoolBean.Data> list;

    @Override
    protected void onInitView(View view) {
        customerType = UserInfoHelper.getInstance().getUserLevel();
        permission = (LinearLayout) getView().findViewById(R.id.permission);
        noPermission = (LinearLayout) getView().findViewById(R.id.no_permission);

        if (tabindex > 0) {
            // Levels other than 5 and 6 get the no-permission layout and return here, so the list,
            // adapter and refresh are never set up and isShowView stays false, which stops the
            // runnable from requesting.
            if (customerType != 5 && customerType != 6) {
                noPermission.setVisibility(View.VISIBLE);
                permission.setVisibility(View.GONE);
                return;
            } else {
                noPermission.setVisibility(View.GONE);
                permission.setVisibility(View.VISIBLE);
            }
        } else {
            noPermission.setVisibility(View.GONE);
            permission.setVisibility(View.VISIBLE);
        }


        refresh = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);

        mList = new LinkedList<>();
        list = new ArrayList<>();
        adapter = new GoodStockPoolAdapter(getActivity(), mList, customerType, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("NewApi")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads once per gesture: only when the server reported more rows, the last row
                // was reached scrolling down, and scrolling has come to rest.
                if (hasmore && isBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requestStockPool();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBottom = false;
                // With 40 rows, this holds when position 39 is fully visible.
                if (dy > 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    isBottom = true;
                }

                // Pull-to-refresh is enabled only when the first child's top is not above the list
                // top; scrolled down, that top is negative, so a pull scrolls the list instead.
                // With no children, top stays 0 and refresh remains enabled.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                refresh.setEnabled(top >= 0);

            }
        });

        currentPrice = (TextView) getView().findViewById(R.id.current_price);
        getView().findViewById(R.id.price_layout).setOnClickListener(this);

        isShowView = true;
    }

    private void requestStockPool() {
        // Scroll-triggered page loads also show the spinner.
        if (!refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        request = launchRequest(NetUrl.get("403"), params, StockPoolBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // The spinner stops on any successful response, even one for an older task id.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (request.equals(taskId)) {
            StockPoolBean resp = (StockPoolBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
        }
    }

    /**
     * list keeps every page loaded so far, and mList is replaced with a copy of it. After pages 1
     * and 2 of 20 rows, both hold 40 rows and index is 3. An empty or null later page leaves mList
     * as it was but still advances index.
     */
    public void listData(List<StockPoolBean.Data> data) {
        // Page 1 empties both lists, so a refresh replaces the rows rather than appending.
        if (index == 1) {
            list.clear();
            mList.clear();
        }
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {

                // Only these eight fields are carried into the new bean that is kept.
                StockPoolBean.Data bean = new StockPoolBean.Data();
                bean.setStockname(data.get(i).getStockname());
                bean.setStockno(data.get(i).getStockno());
                bean.setNewprice(data.get(i).getNewprice());
                bean.setNum4report(data.get(i).getNum4report());
                bean.setDaychangerate(data.get(i).getDaychangerate());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setThreadname(data.get(i).getThreadname());
                bean.setUpdatedtime(data.get(i).getUpdatedtime());

                list.add(bean);

            }
            mList.clear();
            mList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        index += 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_layout:
                // Clicks alternate: the first sorts mList by its natural order, the next reverses
                // the current order, and so on.
                if (isClick) {
                    isClick = false;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_comm_tabdown);
                    sortPrice = 1;
                    onSort();
                } else {
                    isClick = true;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_comm_tabup);
                    sortPrice = 2;
                    onSort();
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentPrice.setCompoundDrawables(null, null, drawable, null);
                // Redraws after onSort changed the order of mList in place.
                adapter.notifyDataSetChanged();
                break;
        }


    }

    /**
     * sortPrice 1 reverses, 2 sorts, and 0 leaves the order unchanged.
     */
    private void onSort() {
        if (sortPrice == 1) {
            Collections.reverse(mList);
        } else if (sortPrice == 2) {
            Collections.sort(mList);
        }
    }

    @Override
    public void onChildIntent(Object object) {
        // The adapter hands back the row bean; its stock number is passed to the web detail screen
        // under "key_stock_no".
        StockPoolBean.Data bean = (StockPoolBean.Data) object;
        Intent intent = new Intent(getActivity(), StockDetailWebActivity.class);
        intent.putExtra("key_stock_no", bean.getStockno());
        startActivity(intent);
    }

    @Override
    public void onIntent(Object object, int position) {
        // Same row bean, but it opens WLsharesActivity with the stock number under "stockno".
        StockPoolBean.Data bean = (StockPoolBean.Data) object;
        Intent intent = new Intent(getActivity(), WLsharesActivity.class);
        intent.putExtra("stockno", bean.getStockno());
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // With index back at 1, listData clears both lists when the response arrives.
        index = 1;
        requestStockPool();
    }
}
