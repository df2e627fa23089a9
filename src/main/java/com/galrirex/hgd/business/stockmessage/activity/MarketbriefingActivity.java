/*
 * Shows a paged list with pull-to-refresh, fetched from the "704" endpoint with type 1, the same
 * endpoint DailyActivity calls with type 2. initView sets up the refresh layout and list and sends
 * the first request. requestMarketbriefing sends the current page and size. updateSuccess routes
 * the matching response to listData, which clears the list on page 1, appends rows and advances
 * the page. A settled scroll at the last item loads more while hasmore is true, and a pull starts
 * again from page 1.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.support.common.util.StringUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.adapter.GraveNewsAdapter;
import com.galrirex.hgd.comm.bean.data.MessageBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class MarketbriefingActivity extends TitleActivity implements OnItemChildClickListener,SwipeRefreshLayout.OnRefreshListener {

private SwipeRefreshLayout refresh;//下拉刷新
private RecyclerView recyclerView;//数据列表
private LinearLayoutManager mLinearLayoutManager;
/**
 * True only after a downward scroll event that ends with the last adapter item fully visible.
 */
private boolean isBottom;//底部标识
private GraveNewsAdapter adapter;//该界面中使用到的适配器
/**
 * Id of the latest launched request; updateSuccess compares each response's task id against it.
 */
private String request;
private List<MessageBean.Data> list;
private int size = 20;
/**
 * Page to fetch next, starting at 1; it becomes 2 after the first response is handled and goes
 * back to 1 on refresh.
 */
private int index = 1;
/**
 * Remains false until a response says more pages exist, so no bottom load runs before the first
 * reply.
 */
private boolean hasmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_refresh);
        getTitleHelper().setTitle(R.string.Market_briefing);
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new GraveNewsAdapter(this, list, this, 3);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only after scrolling stops at the bottom and the last
                // response reported more pages.
                if (hasmore&&isBottom&&newState == recyclerView.SCROLL_STATE_IDLE){
                    requestMarketbriefing();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBottom = false;
                // Only a downward move (dy > 0) can set the flag; with 20 rows it needs position
                // 19 fully on screen.
                if(dy > 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)isBottom = true;
            }
        });
        requestMarketbriefing();
    }

    private void requestMarketbriefing() {
        // Shows the spinner for a bottom load; a pull has already started it.
        if (!refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        // Type 1 is what separates this list's request from DailyActivity's, which uses type 2.
        params.add(new AParameter("type", 1));
        request = launchRequest(NetUrl.get("704"), params, MessageBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // Stops the spinner on every success, even for a task id that does not match.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (request.equals(taskId)) {
            MessageBean resp = (MessageBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
        }
    }

    public void listData(List<MessageBean.Data> data) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Page 1 replaces the list, so a refresh that returns nothing leaves it empty.
        if (index == 1) {
            list.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MessageBean.Data bean = new MessageBean.Data();
                bean.setTitle(data.get(i).getTitle());
                // updatedtime and content from the server are stored as createdtime and summary on
                // the new row.
                bean.setCreatedtime(data.get(i).getUpdatedtime());
                bean.setSummary(data.get(i).getContent());
                bean.setUrl(data.get(i).getUrl());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // Incremented whether or not rows were added.
        index++;
    }

    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
        // On failure the spinner stops; index and the list stay unchanged, so the same page can be
        // requested again.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onChildIntent(Object object) {

    }

    @Override
    public void onIntent(Object object, int position) {

    }

    @Override
    public void onRefresh() {
        // Resetting index makes the next listData call clear the list before adding rows.
        index = 1;
        requestMarketbriefing();
    }

    @Override
    protected void finishLoad(String taskId) {
        super.finishLoad(taskId);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }


}
