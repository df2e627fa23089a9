/*
 * Shows a paged, pull-to-refresh list of messages for one category and opens the matching screen
 * when an item is tapped. initView maps the "type" extra to a server category and a title, wires
 * up the SwipeRefreshLayout and RecyclerView, and fires the first request. requestMessage posts
 * the page number and category. updateSuccess matches the returned task id against request, hands
 * the items to listData and stores hasmore. Together with isBottom from the scroll listener,
 * hasmore decides when the next page loads. index is shared paging state: listData advances it
 * after every successful page, and onRefresh resets it to 1 so the list is rebuilt.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.support.common.util.ShareUtil;
import com.support.common.util.StringUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmessage.adapter.MessageListAdapter;
import com.galrirex.hgd.comm.bean.data.MessageCenterBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MessageListActivity extends TitleActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<MessageCenterBean.Data> list;
    private MessageListAdapter adapter;
    /**
     * size is the page length sent to the server, and index is the 1-based page to request next,
     * so after two loaded pages index is 3.
     */
    private int size = 20;
    private int index = 1;
    /**
     * Read from the "type" extra (default 1). It chooses the category sent to the server; what
     * tapping an item opens follows the item's own type.
     */
    private int type;
    private String request;
    private String requestIsRead;
    /**
     * hasmore comes from the last page response. isBottom is recomputed on every scroll event and
     * is true only after a downward scroll that leaves the last item completely visible.
     */
    private boolean hasmore;
    private boolean isBottom;
    private int category = 100;
    private int intentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 1);
        // Types 2 to 6 share category 103, and types 9 and 10 share 104. Unknown types keep
        // category 100 and the layout's title.
        switch (type) {
            case 1://个股异常
                category = 100;
                getTitleHelper().setTitle(R.string.stock_abormal);
                break;
            case 2://异常波动
            case 3://上榜理由
            case 4://资金流向
            case 5://牛股雷达
            case 6://个股异动
                category = 103;
                getTitleHelper().setTitle(R.string.stock_message);
                break;
            case 7: //操盘手资讯
                category = 101;
                getTitleHelper().setTitle(R.string.operation_strategy);
                break;
            case 8: //概念资讯
                category = 102;
                getTitleHelper().setTitle(R.string.concept_center);
                break;
            case 9://系统信息-系统通知
            case 10://系统信息-盘中播报
                category = 104;
                getTitleHelper().setTitle(R.string.system_message);
                break;
            case 11: //操盘手资讯
                category = 105;
                getTitleHelper().setTitle("操盘手");
                break;
            default:
                break;
        }

        // listData fills this same list instance in place and then notifies the adapter it was
        // handed to.
        list = new ArrayList<MessageCenterBean.Data>();
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MessageListAdapter(this, list, this);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling comes to rest with the last item shown
                // and the server reported more pages, so a fling past the end gives one request
                // rather than one per scroll event.
                if (hasmore && isBottom) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requestMessage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reset first so that any upward or sideways scroll clears the bottom flag.
                isBottom = false;
                if (dy > 0) {
                    int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int lastPosition = adapter.getItemCount() - 1;
                    if (lastVisiblePosition == lastPosition) {
                        isBottom = true;
                    }
                }
                // Pull-to-refresh is enabled only when the list is empty or the first attached
                // child's top is at or below the list's top edge. Otherwise a downward swipe in
                // mid-list would start a refresh instead of scrolling back up.
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    MessageListActivity.this.refresh.setEnabled(true);
                } else {
                    int firstChildTop = recyclerView.getChildAt(0).getTop();
                    MessageListActivity.this.refresh.setEnabled(firstChildTop >= 0);
                }
            }
        });
        requestMessage();
    }

    private void requestMessage() {
        // The spinner shows for paging loads too, and updateSuccess, updateFailed and finishLoad
        // turn it off again.
        if (!refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        params.add(new AParameter("category", Integer.valueOf(category)));
        // The returned task id is kept so updateSuccess can tell a page response from a read-mark
        // response.
        request = launchRequest(NetUrl.get("1001"), params, MessageCenterBean.class, false);

    }

    private void requestIsRead(String msgid) {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("msgid", msgid));
        requestIsRead = launchRequest(NetUrl.get("1003"), params, MessageCenterBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Responses to requestIsRead fall through here and do nothing beyond stopping the spinner.
        if (request.equals(taskId)) {
            MessageCenterBean resp = (MessageCenterBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
            adapter.setHasmore(hasmore);
        }
    }


    /**
     * Appends one page of results, clearing the list first when index is 1 so a refresh replaces
     * the old rows. Each item is copied field by field into a new Data object. index advances even
     * when data is null or empty; for example, a refresh at index 1 that returns nothing leaves an
     * empty list and index 2.
     */
    public void listData(List<MessageCenterBean.Data> data) {
        if (index == 1) {
            list.clear();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MessageCenterBean.Data bean = new MessageCenterBean.Data();
                bean.setStockname(data.get(i).getStockname());
                bean.setStockno(data.get(i).getStockno());
                bean.setId(data.get(i).getId());
                bean.setTitle(data.get(i).getTitle());
                bean.setSummary(data.get(i).getSummary());
                bean.setIsread(data.get(i).isIsread());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setTag(data.get(i).getTag());
                bean.setUrl(data.get(i).getUrl());
                bean.setType(data.get(i).getType());
                bean.setMsgid(data.get(i).getMsgid());
                bean.setId(data.get(i).getId());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        index++;
    }


    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        index = 1;
        requestMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onChildIntent(Object object) {

    }

    @Override
    protected void finishLoad(String taskId) {
        super.finishLoad(taskId);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    /**
     * Opens the screen for the tapped item according to the item's own type, then marks the item
     * read on the server and in list at position so the adapter redraws it as read. Every web
     * target appends "&customerid=" plus the stored user id, which presumes the item URL already
     * carries a query string. Unknown types open nothing but are still marked read.
     */
    @Override
    public void onIntent(Object object, int position) {
        MessageCenterBean.Data bean = (MessageCenterBean.Data) object;
        Intent intent = new Intent();
        switch (bean.getType()) {
            case 1://个股异常
                goCustomWebActivity("个股异常", bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                requestIsRead(bean.getMsgid());
                break;
            case 2://异常波动
            case 3://上榜理由
            case 4://资金流向
            case 5://牛股雷达
                goCustomWebActivity(bean.getStockname() + "\t" + bean.getStockno(), bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                break;
            case 6://个股异动
                intent.setClass(this, StockDetailWebActivity.class);
                intent.putExtra("key_stock_no", bean.getStockno());
                startActivity(intent);
                break;
            case 7://操盘手资讯
                intent.setClass(this, MessageDetailActivity.class);
                // The title goes in as a string resource id, an int, not as text.
                intent.putExtra("title", R.string.operation_strategy);
                intent.putExtra("type", bean.getType());
                intent.putExtra("id", bean.getId());
                intent.putExtra("msgid", bean.getMsgid());
                startActivity(intent);
                break;
            case 8://概念资讯
                intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("title", R.string.concept_center);
                intent.putExtra("type", bean.getType());
                intent.putExtra("id", bean.getId());
                intent.putExtra("msgid", bean.getMsgid());
                startActivity(intent);
                break;
            case 9://系统信息
                intent.setClass(this, MessageActivity.class);
                startActivity(intent);
                break;
            case 10://系统信息-盘中播报
                goCustomWebActivity("正文", bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                break;
            case 11:
                intent.setClass(this, MessageWebActivity.class);
                intent.putExtra(MessageWebActivity.KEY_TITLE, bean.getTitle());
                intent.putExtra(MessageWebActivity.KEY_URL, bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                startActivity(intent);
                break;
            default:
                break;
        }
        requestIsRead(bean.getMsgid());
        list.get(position).setIsread(true);
        adapter.notifyDataSetChanged();
    }
}
