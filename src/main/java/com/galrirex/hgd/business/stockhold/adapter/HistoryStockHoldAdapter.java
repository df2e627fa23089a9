/*
 * Shows historical stock operations as list rows. For each bean, onInitView writes the stock
 * number, the name and the profit into the row, and shows the profit rate as a percentage.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HistoricalopBean;

import java.util.List;

public class HistoryStockHoldAdapter extends BaseAdapter<HistoricalopBean> {

	public HistoryStockHoldAdapter(Context context, List<HistoricalopBean> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_history_stockhold;
	}

	@Override
	public void onInitView(View view, HistoricalopBean object, int position) {
		TextView stockNoTV = get(view, R.id.stockno_tv);
		TextView stocknameTV = get(view, R.id.stockname_tv);
		TextView profitTV = get(view, R.id.profit_tv);
		TextView profitrateTV = get(view, R.id.profitrate_tv);

		stockNoTV.setText(object.getStockno());
		stocknameTV.setText(object.getStockname());
		// Appending an empty string turns the numeric profit into text, so setText never reads the
		// number as a resource id.
		profitTV.setText(object.getProfit() + "");
		// The rate is treated as a fraction, scaled by 100 and shown with two decimals, e.g.
		// 0.1234 becomes "12.34%".
		profitrateTV.setText(String.format("%.2f", object.getProfitrate() * 100d) + "%");
	}

}
