/*
 * Shows a pull-to-refresh, paged list of stock report messages and opens a tapped item's URL in a
 * web view screen. initView wires up the swipe layout, the list and a scroll listener, then loads
 * the first page through requestStockReport. updateSuccess accepts only the reply to the latest
 * task id and passes its items to listData, which appends them (clearing first on page 1) and
 * advances index. Pulling down resets index to 1, and reaching the last item while the server
 * reports more pages requests the next page. The spinner is shown when a request starts and is
 * hidden on success, on failure and in finishLoad.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.support.common.util.StringUtil;
import com.support.framework.base.CustomWebViewActivity;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.adapter.StockReportAdapter;
import com.galrirex.hgd.comm.bean.data.MessageBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class StockReportActivity extends TitleActivity implements OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private StockReportAdapter adapter;
    /**
     * Set by onScrolled and read by onScrollStateChanged; true only when the latest scroll moved
     * down and the last item is fully visible.
     */
    private boolean isBottom;
    private List<MessageBean.Data> list;
    /**
     * Next page to request, starting at 1. listData increments it after each reply and onRefresh
     * resets it to 1, so index == 1 means the next reply replaces the list instead of extending
     * it.
     */
    private int index = 1;
    private int size = 20;
    private LinearLayoutManager layoutManager;
    /**
     * Task id of the most recent request. It starts empty rather than null because updateSuccess
     * calls equals on it before any request has been stored.
     */
    private String request = "";
    /**
     * Last hasmore flag from the server; scrolling to the bottom loads another page only while it
     * is true.
     */
    private boolean hasmore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_refresh);
        getTitleHelper().setTitle(R.string.stock_report);
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        refresh = (SwipeRefreshLayout) this.findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the same list instance that listData later clears and fills before
        // calling notifyDataSetChanged.
        adapter = new StockReportAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling comes to rest after a downward scroll
                // that reached the last item, and only if the server reported more pages.
                if (hasmore && isBottom && newState == RecyclerView.SCROLL_STATE_IDLE)
                    requestStockReport();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reset on every scroll event, so an upward scroll or one that stops short of the
                // end clears the flag. Example: with 20 items, it becomes true only when dy > 0
                // and position 19 is fully visible.
                isBottom = false;
                if (dy > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)
                    isBottom = true;
            }
        });
        requestStockReport();
    }

    private void requestStockReport() {
        // Shows the spinner for loads started by scrolling; during a pull-to-refresh it is already
        // showing, so it is left as is.
        if (!refresh.isRefreshing())
            refresh.setRefreshing(true);
        List<AParameter> params = new ArrayList<>();
        // The page parameter is built from index and size. For example, the second load sends
        // index 2 with size 20.
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        request = launchRequest(NetUrl.get("702"), params, MessageBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
        // Only the reply to the latest request is used; replies with any other task id reach the
        // superclass only.
        if (request.equals(taskId)) {
            MessageBean resp = (MessageBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
            adapter.setHasmore(hasmore);
        }
    }

    public void listData(List<MessageBean.Data> data) {
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
        // On page 1 the old items are dropped only when the reply arrives, so they stay visible
        // while a refresh is in flight.
        if (index == 1)
            list.clear();
        if (data != null && data.size() > 0) {
            // Each item is copied field by field into a new bean instead of adding the reply's
            // object directly.
            for (int i = 0; i < data.size(); i++) {
                MessageBean.Data bean = new MessageBean.Data();
                bean.setId(data.get(i).getId());
                bean.setTitle(data.get(i).getTitle());
                bean.setType(data.get(i).getType());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setSummary(data.get(i).getSummary());
                bean.setUrl(data.get(i).getUrl());
                bean.setImgurl(data.get(i).getImgurl());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // Advances even when the reply held no items.
        index++;
    }

    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    @Override
    public void onChildIntent(Object object) {

    }

    @Override
    public void onIntent(Object object, int position) {
        MessageBean.Data bean = (MessageBean.Data) object;
        Intent intent = new Intent(this, CustomWebViewActivity.class);
        // Opens the tapped item's URL in CustomWebViewActivity under a fixed title string.
        intent.putExtra("key_url", bean.getUrl());
        intent.putExtra("key_title", "股市直播");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page 1; listData then clears the list when the reply arrives.
        index = 1;
        requestStockReport();
    }

    @Override
    protected void finishLoad(String taskId) {
        // The spinner is also stopped here, as it is in updateSuccess and updateFailed, so
        // whichever of these callbacks runs hides it.
        super.finishLoad(taskId);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

}
