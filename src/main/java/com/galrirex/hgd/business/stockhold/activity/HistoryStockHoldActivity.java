/*
 * Lists historical holdings, fetched once from NetUrl "319" with type 1. Tapping a row opens
 * StockDetailWebActivity and passes that row's stock number under "key_stock_no". The response is
 * matched by the task id stored at launch.
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.adapter.HistoryStockHoldAdapter;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.comm.bean.data.HistoricalopBean;
import com.galrirex.hgd.comm.bean.data.RespHistoricalop;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class HistoryStockHoldActivity extends TitleActivity implements AdapterView.OnItemClickListener {
	ListView listview;

	HistoryStockHoldAdapter adapter;
	private String historicalopTaskId;

	List<HistoricalopBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_stockhold);
		init();

	}

	private void init() {
		mList = new ArrayList<HistoricalopBean>();

		getTitleHelper().setTitle("历史持仓");
		getTitleHelper().hideRight();

		adapter = new HistoryStockHoldAdapter(this, mList);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		requestHistoricalopDat();
	}

	private void requestHistoricalopDat() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("type",1));
		// Uses the three-argument launchRequest, unlike the other requests here that pass false as
		// a fourth argument.
		historicalopTaskId = launchRequest(NetUrl.get("319"), list, RespHistoricalop.class);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if ((historicalopTaskId != null) && historicalopTaskId.equals(taskId)) {
			
			RespHistoricalop resp = (RespHistoricalop) respond;
			// Rows are appended to the adapter's list, which the click handler reads back.
			adapter.addAll(resp.getData());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position indexes the adapter's list directly because the list view has no header views.
		HistoricalopBean historicalopBean = (HistoricalopBean) adapter.getList().get(position);
		
		Intent intent = new Intent(HistoryStockHoldActivity.this, StockDetailWebActivity.class);
		intent.putExtra("key_stock_no",historicalopBean.getStockno());
		startActivity(intent);
	}

}
