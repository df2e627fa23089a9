/*
 * Lists stock names and codes, and opens BidetailActivity for the tapped stock.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.BidetailActivity;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.List;

public class CapacityStockItemAdapter extends BaseAdapter<StockData> {

	public CapacityStockItemAdapter(Context context, List<StockData> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_capacity_stock_item;
	}

	@Override
	public void onInitView(View view, final StockData data, int position) {
		TextView tvStockName = get(view, R.id.item_tv_stock_name);
		TextView tvStockNo = get(view, R.id.item_tv_stock_no);
		
		tvStockName.setText(data.getStockname());
		tvStockNo.setText(data.getStockno());
		
		// The listener captures this bind's final data and is replaced on each rebind, so a
		// recycled view opens the stock it currently shows.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBidetailActivity(data.getStockno(),data.getStockname());
			}
		});
		
	}
	
	/**
	 * The stock code and name go in the "STOCKNO" and "STOCKNAME" extras, and the activity is
	 * started from the adapter's context.
	 */
	private void goBidetailActivity(String stockno,String stockname) {
		Intent it = new Intent(getContext(), BidetailActivity.class);
		it.putExtra("STOCKNO", stockno);
		it.putExtra("STOCKNAME", stockname);
		getContext().startActivity(it);
	}

}
