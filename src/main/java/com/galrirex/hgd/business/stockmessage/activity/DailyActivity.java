/*
 * Shows a paged list of entries with pull-to-refresh, fetched from the endpoint keyed "704" with
 * type 2. initView wires the refresh layout and list and sends the first request. requestDaily
 * sends the current page index and size, and updateSuccess hands the matching response to
 * listData, which rebuilds or extends the list and advances index. Scrolling down to the last item
 * and letting the list settle loads the next page while hasmore is true. A pull resets index to 1,
 * so the next response replaces the list.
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

public class DailyActivity extends TitleActivity implements OnItemChildClickListener,SwipeRefreshLayout.OnRefreshListener {

private SwipeRefreshLayout refresh;//下拉刷新
private RecyclerView recyclerView;//数据列表
private LinearLayoutManager mLinearLayoutManager;
/**
 * True only right after a downward scroll event that left the last adapter item fully visible; any
 * other scroll event sets it back to false.
 */
private boolean isBottom;//底部标识
private GraveNewsAdapter adapter;//该界面中使用到的适配器
/**
 * Task id returned by the latest launchRequest; updateSuccess ignores responses carrying any other
 * id.
 */
private String request;
private List<MessageBean.Data> list;
private int size = 20;
/**
 * 1-based page number for the next request. Example: the first load asks for page 1, after which
 * index is 2, so the next bottom load asks for page 2 of size 20.
 */
private int index = 1;
/**
 * Starts false, so no bottom load can happen until a response reports more pages.
 */
private boolean hasmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_refresh);
        getTitleHelper().setTitle(R.string.daily);
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        // listData changes this list in place and then notifies the adapter, so the field is never
        // reassigned.
        list = new ArrayList<>();
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new GraveNewsAdapter(this, list, this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The request fires once the gesture has settled at the bottom, not on every
                // scroll step.
                if (hasmore&&isBottom&&newState == recyclerView.SCROLL_STATE_IDLE){
                    requestDaily();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBottom = false;
                // Because of dy > 0, an upward scroll never counts. With 20 rows the test passes
                // when position 19 is fully visible.
                if(dy > 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)isBottom = true;
            }
        });
        requestDaily();
    }

    private void requestDaily() {
        // Turns the spinner on for bottom loads; a pull has already turned it on.
        if (!refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        params.add(new AParameter("type", 2));
        request = launchRequest(NetUrl.get("704"), params, MessageBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // The spinner is stopped for every successful task, even one whose id does not match
        // request.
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
        // Page 1 means a first load or a refresh, so old rows are dropped before new ones are
        // added; a null or empty page 1 leaves the list empty.
        if (index == 1) {
            list.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MessageBean.Data bean = new MessageBean.Data();
                bean.setTitle(data.get(i).getTitle());
                // These entries carry updatedtime and content, which are copied into the
                // createdtime and summary fields that GraveNewsActivity fills directly.
                bean.setCreatedtime(data.get(i).getUpdatedtime());
                bean.setSummary(data.get(i).getContent());
                bean.setUrl(data.get(i).getUrl());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // Advances even when the page came back empty.
        index++;
    }

    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
    }

    @Override
    public void onChildIntent(Object object) {

    }

    @Override
    public void onIntent(Object object, int position) {
        MessageBean.Data bean = (MessageBean.Data) object;
        goCustomWebActivity("每日晨会", bean.getUrl());
    }

    @Override
    public void onRefresh() {
        // With index back at 1, the next listData call clears the list.
        index = 1;
        requestDaily();
    }

    @Override
    protected void finishLoad(String taskId) {
        super.finishLoad(taskId);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }


}
