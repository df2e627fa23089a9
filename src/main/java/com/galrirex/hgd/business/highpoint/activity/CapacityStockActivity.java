/*
 * Shows a list of capacity-stock entries. onCreate sets the title, binds a CapacityStockAdapter to
 * the list view and sends request 709 with no parameters. The reply's data list replaces the
 * adapter's contents. On error, a retry view is shown whose click resends the request.
 */
package com.galrirex.hgd.business.highpoint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.support.common.util.DateUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.adapter.CapacityStockAdapter;
import com.galrirex.hgd.comm.bean.RespCapacityStock;
import com.galrirex.hgd.comm.bean.data.CapacityStockData;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 明日主攻方向
 */

public class CapacityStockActivity extends TitleActivity {
    private ListView mLv;
    private CapacityStockAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacity_stock);
        initTitle();
        initView();
        reqCapacityStock();
    }

    private void test() {
        List<CapacityStockData> list = new ArrayList<>();
        List<StockData> stocks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StockData stockData = new StockData("60000" + i, "股票" + i, "", false);
            stocks.add(stockData);
        }
        for (int i = 0; i < 10; i++) {
            CapacityStockData data = new CapacityStockData(DateUtil.getCurrentDate(), stocks);
            list.add(data);
        }
        mAdapter.setList(list);
    }

    private void initTitle() {
        getTitleHelper().setTitle(R.string.capacity_stock_title);
    }

    private void initView() {
        mLv = (ListView) findViewById(R.id.capacity_stock_lv);
        // The adapter starts empty and is filled only when the reply arrives.
        mAdapter = new CapacityStockAdapter(this);
        mLv.setAdapter(mAdapter);
    }

    /**
     * 明日主攻方向
     */
    private void reqCapacityStock() {
        // Passing null means the request carries no parameters of its own.
        launchRequest(NetUrl.get("709"), null, RespCapacityStock.class);
    }

    /**
     * No task-id check is done: this activity issues only one kind of request, so every success is
     * cast to RespCapacityStock.
     */
    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        RespCapacityStock resp = (RespCapacityStock) respond;
        List<CapacityStockData> data = resp.getData();
        mAdapter.setList(data);
    }

    @Override
    public void updateError(String taskId, Exception e) {
        super.updateError(taskId, e);
        // The listener resends the same request and then hides the error view, so each click sends
        // one new request.
        showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqCapacityStock();
                hideError();
            }
        });
    }
}
