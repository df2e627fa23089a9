/*
 * Shows one of two paged lists with pull-to-refresh, chosen by the int extra KEY_TYPE: 0 or
 * missing uses the "703" endpoint, and any positive value uses "712" along with a different title.
 * initView wires the refresh layout and list and sends the first request. updateSuccess passes the
 * matching response to listData, which replaces or extends the list and advances the page index. A
 * settled scroll at the bottom loads the next page while hasmore is true. Pull-to-refresh is only
 * enabled while the list is at its top.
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

/**
 * 重要新闻
 */
public class GraveNewsActivity extends TitleActivity implements OnItemChildClickListener,SwipeRefreshLayout.OnRefreshListener {

/**
 * Intent extra read in onCreate; any value above 0 selects the second list.
 */
public static final String KEY_TYPE = "key_type";//判断该界面的类型:重要新闻(0),视点(1+)
private SwipeRefreshLayout refresh;//下拉刷新
private RecyclerView recyclerView;//数据列表
private LinearLayoutManager mLinearLayoutManager;
private boolean isBottom;//底部标识
private GraveNewsAdapter adapter;//该界面中使用到的适配器
/**
 * Task id from the most recent launchRequest; responses with other ids are not rendered.
 */
private String request;
private List<MessageBean.Data> list;
private int size = 20;
/**
 * Next page to request, starting at 1. After page 1 is handled it becomes 2, so the next bottom
 * load fetches items 21 to 40 at size 20.
 */
private int index = 1;
/**
 * False until the first response arrives, which blocks bottom loads before then.
 */
private boolean hasmore;
/**
 * Read only once in onCreate; it picks the title, the endpoint and the web page title.
 */
private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_refresh);
        type = getIntent().getIntExtra(KEY_TYPE,0);
        if (type>0){
            getTitleHelper().setTitle(R.string.wl_view);
        }else {
            getTitleHelper().setTitle(R.string.grave_news);
        }
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        // The list is mutated in place by listData and never reassigned.
        list = new ArrayList<>();
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new GraveNewsAdapter(this, list, this,1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs all three: more pages exist, the last move ended on the last item, and
                // scrolling has stopped.
                if (hasmore&&isBottom&&newState == recyclerView.SCROLL_STATE_IDLE)requestGraveNews();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isBottom = false;
                // Set only on a downward move that fully shows the last item; every other move
                // clears it.
                if(dy > 0 && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1)isBottom = true;

                // 列表滚动到顶部时才允许下拉刷新
                int v = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

                // Disabling the layout away from the top keeps an upward drag from being taken as
                // a pull-to-refresh.
                refresh.setEnabled(v >= 0);
            }
        });
       requestGraveNews();
    }

    private void requestGraveNews() {
        // Shows the spinner for bottom loads as well.
        if (!refresh.isRefreshing()){
            refresh.setRefreshing(true);
        }
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        if (type>0){
            request = launchRequest(NetUrl.get("712"), params, MessageBean.class, false);
        }else {
        request = launchRequest(NetUrl.get("703"), params, MessageBean.class, false);
        }
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        // Stops the spinner for any successful task, matching or not.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        if (request.equals(taskId)) {
            MessageBean resp = (MessageBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
            // hasmore is updated after the new rows are added, and the adapter is given the same
            // flag.
            adapter.setHasmore(hasmore);
        }
    }

    public void listData(List<MessageBean.Data> data) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Clears only on a first load or refresh; later pages append.
        if (index == 1) {
            list.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MessageBean.Data bean = new MessageBean.Data();
                bean.setTitle(data.get(i).getTitle());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setSummary(data.get(i).getSummary());
                bean.setUrl(data.get(i).getUrl());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // Incremented even for an empty page.
        index++;
    }

    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
        // Stops the spinner when a request fails; index and the list stay unchanged, so the same
        // page can be requested again.
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onChildIntent(Object object) {

    }

    @Override
    public void onIntent(Object object, int position) {
        MessageBean.Data bean = (MessageBean.Data)object;
        // The web page title follows the same type split as the list title.
        if (type>0){
            goCustomWebActivity("示例视点", bean.getUrl());
        }else {
            goCustomWebActivity("重要新闻", bean.getUrl());
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending.
        index = 1;
        requestGraveNews();
    }

    @Override
    protected void finishLoad(String taskId) {
        super.finishLoad(taskId);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }
}
