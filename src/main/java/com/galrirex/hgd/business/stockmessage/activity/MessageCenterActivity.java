/*
 * Shows the message center as a paged list. It requests task 1001 for page index of size entries,
 * copies each returned item into the list, and advances index. When scrolling stops at the very
 * bottom and the server reports more, it loads the next page; pull-down resets index to 1 so the
 * next response replaces the list. Tapping a row opens a screen chosen by the row's type, then
 * reports the message as read (task 1003) and marks it read locally. The refresh spinner is
 * stopped on success, on failure and when loading finishes.
 */
package com.galrirex.hgd.business.stockmessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.util.ShareUtil;
import com.support.common.util.StringUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmessage.adapter.MessageCenterAdapter;
import com.galrirex.hgd.comm.bean.data.MessageCenterBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心-消息列表
 * 
 */
public class MessageCenterActivity extends TitleActivity implements AdapterView.OnItemClickListener,
        OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private ListView listView;
    private SwipeRefreshLayout refresh;
    private List<MessageCenterBean.Data> list;
    private MessageCenterAdapter adapter;

    private String request, requestIsRead;
    /**
     * Entries per page; index is the 1-based page to ask for next.
     */
    private int size = 20;
    private int index = 1;

    /**
     * isBottom is recomputed on every scroll event; hasmore mirrors the server flag from the
     * latest page.
     */
    private boolean isBottom, hasmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        getTitleHelper().setTitle(R.string.message_center);
        getTitleHelper().hideRight();

        initView();
    }

    private void initView() {
        list = new ArrayList<MessageCenterBean.Data>();
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light);
        refresh.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        adapter = new MessageCenterAdapter(this, list, this);
        listView.setAdapter(adapter);

        requestMessage();
    }

    private void requestMessage() {
        List<AParameter> params = new ArrayList<AParameter>();
        // StringUtil.getPageJsonStr packs the page number and size into one parameter.
        params.add(new AParameter("page", StringUtil.getPageJsonStr(index, size)));
        request = launchRequest(NetUrl.get("1001"), params, MessageCenterBean.class, false);
    }

    private void requestIsRead(String msgid) {
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("msgid", msgid));
        // Only the task id is kept; updateSuccess acts on the list request alone, so this reply
        // only ends the spinner.
        requestIsRead = launchRequest(NetUrl.get("1003"), params, MessageCenterBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
        if (request.equals(taskId)) {
            MessageCenterBean resp = (MessageCenterBean) respond;
            listData(resp.getData());
            hasmore = resp.isHasmore();
            // hasmore is also passed to the adapter, so the list itself can reflect whether more
            // pages exist.
            adapter.setHasmore(hasmore);
        }
    }

    public void listData(List<MessageCenterBean.Data> data) {
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
        // Page 1 means a first load or a pull-down, so the old entries are dropped; later pages
        // are appended.
        if (index == 1)
            list.clear();

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Each item is copied field by field into a new Data object before it is added.
                MessageCenterBean.Data bean = new MessageCenterBean.Data();
                bean.setType(data.get(i).getType());
                bean.setTitle(data.get(i).getTitle());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setStockname(data.get(i).getStockname());
                bean.setStockno(data.get(i).getStockno());
                bean.setSummary(data.get(i).getSummary());
                bean.setUrl(data.get(i).getUrl());
                bean.setTag(data.get(i).getTag());
                bean.setType(data.get(i).getType());
                bean.setMsgid(data.get(i).getMsgid());
                bean.setIsread(data.get(i).isIsread());
                bean.setId(data.get(i).getId());
                list.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // index advances after every response, even an empty one; for example, after the first
        // load index is 2, so the next bottom scroll asks for page 2.
        index++;
    }

    @Override
    public void updateFailed(String taskId, RespondInterface respond, String operate) {
        super.updateFailed(taskId, respond, operate);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    @Override
    protected void finishLoad(String taskId) {
        super.finishLoad(taskId);
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 1 to 5 open a web page titled with the stock name and code separated by a tab.
        // Type 6 opens the stock detail page, 7 and 8 the detail screen with their own titles, and
        // 9 the advisor chat. Type 10 opens a web page titled "正文", 11 the message web screen, and
        // any other type opens nothing.
        MessageCenterBean.Data bean = (MessageCenterBean.Data) adapter.getItem(position);
        Intent intent = new Intent();
        switch (bean.getType()) {
            case 1:
                goCustomWebActivity(bean.getStockname() + "\t" + bean.getStockno(),
                        bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                goCustomWebActivity(bean.getStockname() + "\t" + bean.getStockno(),
                        bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                break;
            case 6:
                intent.setClass(this, StockDetailWebActivity.class);
                intent.putExtra("key_stock_no", bean.getStockno());
                startActivity(intent);
                break;
            case 7:
                intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("title", R.string.operation_strategy);
                intent.putExtra("type", bean.getType());
                intent.putExtra("id", bean.getId());
                intent.putExtra("msgid", bean.getMsgid());
                startActivity(intent);
                break;
            case 8:
                intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("title", R.string.concept_center);
                intent.putExtra("type", bean.getType());
                intent.putExtra("id", bean.getId());
                intent.putExtra("msgid", bean.getMsgid());
                startActivity(intent);
                break;
            case 9:
                gotoActivity(MessageActivity.class);
                break;
            case 10:
                goCustomWebActivity("正文", bean.getUrl() + "&customerid=" + ShareUtil.getParam("userid", 0));
                break;
            case 11:
                intent.setClass(this, MessageWebActivity.class);
                intent.putExtra("key_title", bean.getTitle());
                intent.putExtra("key_url", bean.getUrl() + "&customerid="
                        + ShareUtil.getParam("userid", 0));
                startActivity(intent);
                break;
            default:
                break;
        }

        // Every tap, including one on an unknown type, reports the message as read and flips the
        // row's flag locally, so the row redraws as read without waiting for the server.
        requestIsRead(bean.getMsgid());
        list.get(position).setIsread(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildIntent(Object object) {
        // A tap on a row's child view opens the list for that message's type, passing only the
        // type.
        MessageCenterBean.Data bean = (MessageCenterBean.Data) object;
        Intent intent = new Intent();
        intent.setClass(this, MessageListActivity.class);
        intent.putExtra("type", bean.getType());
        startActivity(intent);
    }

    @Override
    public void onIntent(Object object, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes listData clear the list when the reply arrives.
        index = 1;
        requestMessage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 滚动停止
            // Loads the next page only when scrolling has stopped at the bottom, more pages exist
            // and no pull-down is running.
            if (isBottom && hasmore && !refresh.isRefreshing()) {
                requestMessage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // lastItem equals totalItemCount only when the final row is on screen; for example, first
        // 12 plus 8 visible equals a total of 20.
        int lastItem = firstVisibleItem + visibleItemCount;
        isBottom = false;
        if (lastItem == totalItemCount) {
            View itemview = view.getChildAt(view.getChildCount() - 1);
            if (itemview != null) {
                // The final row must also end exactly at the list's bottom edge, so a last row
                // that is only partly visible does not count.
                if (view.getBottom() == itemview.getBottom()) { // 设置标志
                    isBottom = true;
                }
            }
        }
    }

}
