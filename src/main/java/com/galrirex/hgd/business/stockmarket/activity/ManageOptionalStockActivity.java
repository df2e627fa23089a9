/*
 * Manages the user's watchlist: a drag-sortable list where stocks can be deleted, reordered or
 * opened for settings. Every `onResume` refetches the list from `"501"` and builds a new adapter,
 * so the content stays invisible until the first fetch succeeds. The three task-id fields let
 * `updateSuccess` tell apart the fetch, a delete (`"503"`) and an order change (`"504"`). Dragging
 * a row or the adapter's move-to-top action both send the adapter's current order through
 * `reqModify`. A successful delete also updates `OptionalStockHelper`, and an emptied list
 * switches to the add-stock prompt.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.support.common.util.StringUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.adapter.ManageOptionalStockAdapter2;
import com.galrirex.hgd.comm.bean.RespOptionalStock;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.OptionalStockHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理自选股页面
 */
public class ManageOptionalStockActivity extends TitleActivity implements View.OnClickListener, ManageOptionalStockAdapter2.OnToTopListener ,ManageOptionalStockAdapter2.OnGoSettingListener {

    private static final String TAG = "ManageOptionalStockActivity";
    private ManageOptionalStockAdapter2 mAdapter;
    private DragSortListView mDragSortLv;
    /**
     * Task ids of the latest delete, reorder and fetch requests, compared in `updateSuccess`,
     * `handleNoData` and `updateError`.
     */
    private String idDel;
    private String idModify;
    private String idOptionalStock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_optional_stock);
        initTitle();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        reqOptionalStock();

    }

    private void initTitle() {
        getTitleHelper().setTitle(R.string.manage_optional_stock);
        getTitleHelper().hideRight();
    }

    private void initView() {

        // Content stays hidden until the first fetch succeeds, so an empty list never shows before
        // data arrives.
        getViewSon().setVisibility(View.INVISIBLE);
        findViewById(R.id.manage_optional_stock_tv_delete).setOnClickListener(this);
        mDragSortLv = (DragSortListView) findViewById(R.id.manage_optional_stock_lv);
        mDragSortLv.setDropListener(onDrop);
    }

    private void reqDelete() {

        // `mAdapter` is null until the first fetch completes, so a delete tap before then only
        // shows the prompt.
        if (mAdapter != null && mAdapter.getSelectStockNo().size() > 0) {
            List<AParameter> params = new ArrayList<AParameter>();
            // The selected codes are joined with `"|"` into the single `stocknos` parameter.
            String stocknos = StringUtil.listToString(mAdapter.getSelectStockNo(), "|");
            LogUtil.i(TAG, "stocknos:" + stocknos);
            params.add(new AParameter("stocknos", stocknos.toString()));
            idDel = launchRequest(NetUrl.get("503"), params, BaseRespond.class);
        } else {
            ToastUtil.showToast("请选择要删除的股票");
        }
    }

    private void reqModify() {

        List<AParameter> params = new ArrayList<AParameter>();
        // Only called from the drop listener and `onToTop`, both of which need a populated
        // adapter, so `mAdapter` is set here.
        String stks = mAdapter.getWeight();
        params.add(new AParameter("stks", stks));
        idModify = launchRequest(NetUrl.get("504"), params, BaseRespond.class);

    }

    private void reqOptionalStock() {

        // The fetch sends no parameters.
        idOptionalStock = launchRequest(NetUrl.get("501"), null, RespOptionalStock.class);
    }


    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        if (taskId.equals(idOptionalStock)) {
            getViewSon().setVisibility(View.VISIBLE);
            hideNoData();
            RespOptionalStock resp = (RespOptionalStock) respond;
            List<OptionalStockData> data = resp.getData();
            // A fresh adapter is built on every successful fetch, discarding any selection made
            // before the refresh.
            mAdapter = new ManageOptionalStockAdapter2(this, R.layout.item_manage_optional_stock, R.id.item_manage_stock_tv_stock_name, data);
            mAdapter.setOnGoSettingListener(this);
            mAdapter.setOnToTopListener(this);
            mDragSortLv.setAdapter(mAdapter);
        } else if (taskId.equals(idDel)) {

            ToastUtil.showToast("删除自选股成功");
            // The local helper receives the selected codes before `removeSelectItem` drops those
            // rows from the adapter.
            OptionalStockHelper.getInstance().delOptional(mAdapter.getSelectStockNo());
            mAdapter.removeSelectItem();
            if (mAdapter.getCount() <= 0) {
                // Reuses the fetch id so `handleNoData` shows the add-stock prompt once the last
                // stock is deleted.
                handleNoData(idOptionalStock, "");
            }

        } else if (taskId.equals(idModify)) {
            ToastUtil.showToast("修改成功");
        }
    }

    @Override
    public void handleNoData(String taskId, String statusMsg) {
        // Only the fetch shows the empty prompt; its click opens stock search to add one.
        if (taskId.equals(idOptionalStock)) {
            showNoData(R.drawable.ico_addstock, "暂无股票，点击添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(StockSearchActivity.class);
                }
            });
        }
    }

    @Override
    public void updateError(String taskId, Exception e) {
        super.updateError(taskId, e);
        //第一次加载数据进入错误界面
        if (taskId.equals(idOptionalStock)) {
            // The error view replaces the screen only when nothing is displayed, so a failed
            // refresh on resume keeps the existing list.
            if (mAdapter == null || mAdapter.getCount() == 0) {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideError();
                        reqOptionalStock();
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View v) {
        // 删除选中的股票
        reqDelete();
    }

    private void test() {
        List<OptionalStockData> list = new ArrayList<OptionalStockData>();
        OptionalStockData object = new OptionalStockData("600000", "停牌股票", 10.1f, 0.0813f, false, true ,false,1);
        list.add(object);
        OptionalStockData object1 = new OptionalStockData("600000", ">0股票", 10.1f, 0.0813f, false, false ,false,1);
        list.add(object1);
        OptionalStockData object2 = new OptionalStockData("600000", "=0股票", 10.1f, 0.0f, false, false ,false,1);
        list.add(object2);
        OptionalStockData object3 = new OptionalStockData("600000", "<0股票", 10.1f, -0.0813f, false, false ,false,1);
        list.add(object3);
        OptionalStockData object4 = new OptionalStockData("600000", "池中股票", 10.1f, 0.0813f, true, false ,false,1);
        list.add(object4);
        mAdapter = new ManageOptionalStockAdapter2(this, R.layout.item_manage_optional_stock, R.id.item_manage_stock_tv_stock_name, list);
        mAdapter.setOnToTopListener(this);
        mDragSortLv.setAdapter(mAdapter);
    }


    /* 拖动排序后提交新的顺序 */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop onto the same position sends nothing; otherwise, for example from 0 to 2, the
            // item is removed, reinserted at index 2, and the new order is sent.
            if (from != to) {
                OptionalStockData item = mAdapter.getItem(from);
                mAdapter.remove(item);
                mAdapter.insert(item, to);
                reqModify();
            }
        }
    };

    @Override
    public void onToTop() {
        // The adapter does the move itself; the activity only sends the resulting order.
        reqModify();
    }

    @Override
    public void onGoSetting(OptionalStockData data) {
        // 跳转股票设置
        Intent intent = new Intent(this, StockSettingActivity.class);
        // The tapped row's data travels to the settings screen under `"key_optional_stock"`.
        intent.putExtra("key_optional_stock", data);
        startActivity(intent);
    }
}
