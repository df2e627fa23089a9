/*
 * Shows a list of traders from request 1301 with pull-to-refresh, and opens TraderDetailActivity
 * for a tapped row. A header divider sits above the list, so click positions are shifted by one
 * before reaching the adapter. The static isTraderChange flag can request a reload, which onResume
 * performs once.
 */
package com.galrirex.hgd.business.highpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.util.DateUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.adapter.TraderAdapter;
import com.galrirex.hgd.comm.bean.RespTrader;
import com.galrirex.hgd.comm.bean.data.TraderData;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金量龙头
 */

public class TraderActivity extends TitleActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it outlives this instance; when it has been set to true, the next onResume clears
     * it and reloads the list.
     */
    public static boolean isTraderChange = false;//弹窗设置 了关注的 龙头

    private SwipeRefreshLayout mRefresh;
    private ListView mLv;
    private TraderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader);
        initTitle();
        initView();
        // The first load passes true for the dialog, while swipe refreshes pass false because the
        // swipe spinner already shows progress.
        reqTrader(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTraderChange) {
            // Cleared before the request, so one change causes exactly one reload.
            isTraderChange = false;
            reqTrader(true);
        }
    }

    private void initTitle() {
        getTitleHelper().setTitle(R.string.trader_title);
    }

    private void initView() {

        mRefresh = (SwipeRefreshLayout) findViewById(R.id.trader_refresh);
        mRefresh.setOnRefreshListener(this);

        mLv = (ListView) findViewById(R.id.trader_lv);
        mLv.setOnItemClickListener(this);
        // Adding the header offsets every item position by one; onItemClick undoes that offset.
        View header = inflate(R.layout.comm_cut_off_rule);
        mLv.addHeaderView(header);
        mAdapter = new TraderAdapter(this);
        mLv.setAdapter(mAdapter);
    }

    private void test() {
        List<TraderData> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TraderData.Lastop lastop = new TraderData.Lastop("60000" + i, "股票名称", DateUtil.getCurrentTime(), 1, 31.90f);
            TraderData traderData = new TraderData(i, i + "号操盘手", 0.33f, 1, false, lastop);
            list.add(traderData);
        }
        TraderData.Lastop lastop = new TraderData.Lastop("500000", "股票名称", DateUtil.getCurrentTime(), 2, 31.90f);
        TraderData traderData = new TraderData(11, "11号操盘手", 0.33f, 0, false, lastop);
        list.add(traderData);
        mAdapter.setList(list);
    }

    /**
     * 龙头列表
     */
    private void reqTrader(boolean isShowDialog) {
        launchRequest(NetUrl.get("1301"), null, RespTrader.class, isShowDialog);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        RespTrader resp = (RespTrader) respond;
        List<TraderData> data = resp.getData();
        mAdapter.setList(data);
    }

    @Override
    protected void finishLoad(String taskId) {
        // Stops the swipe spinner whenever a load finishes.
        super.finishLoad(taskId);
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击的是头部分割线时不处理
        if (position < mLv.getHeaderViewsCount()) {
            return;
        }
        // Subtracting 1 matches the single header added in initView, so list position 3 maps to
        // adapter item 2.
        goTraderDetailActivity(position - 1);

    }

    private void goTraderDetailActivity(int position) {
        Intent it = new Intent(this, TraderDetailActivity.class);
        it.putExtra("key_trader_id", mAdapter.getItem(position).getId());
        it.putExtra("key_trader_name", mAdapter.getItem(position).getName());
        startActivity(it);
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is running is ignored, and the spinner then stops when that
        // running load finishes.
        if (!isLoading) {
            reqTrader(false);
        }
    }
}
