/*
 * Binds one date group of stocks per row. Each row shows the record date in Chinese month-day form
 * and fills an inner ListView with that date's stocks through CapacityStockItemAdapter.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.CapacityStockData;

/**
 * 股票列表，按日期
 */
public class CapacityStockAdapter extends BaseAdapter<CapacityStockData> {

	public CapacityStockAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_capacity_stock;
	}

	@Override
	public void onInitView(View view, CapacityStockData data, int position) {
		
		TextView tvDate = get(view, R.id.item_capacity_stock_tv_date);
		ListView lv = get(view, R.id.item_capatity_stock_lv);
		
		tvDate.setText(DateUtil.formatDate3ChineseMD(data.getRecdate()));
		
		// A new inner adapter is built on every bind, so a recycled row shows the stocks of the
		// item it is now bound to.
		CapacityStockItemAdapter adpater = new CapacityStockItemAdapter(getContext(), data.getStocks());
		
		lv.setAdapter(adpater);
		

	}

}
