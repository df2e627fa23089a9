/*
 * Binds fund change log entries to list rows: getContentView gives the base adapter the row
 * layout, and onInitView fills that row's record text and creation time from the bean at its
 * position.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.FundsmodlogBean;

import java.util.List;

public class FundHistoryAdapter extends BaseAdapter<FundsmodlogBean> {

	public FundHistoryAdapter(Context context, List<FundsmodlogBean> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_fund_history_layout;
	}

	@Override
	public void onInitView(View view, FundsmodlogBean object, int position) {
		TextView recordTV = get(view, R.id.record_tv);
		TextView createdtimeTV = get(view, R.id.createdtime_tv);
		// Both values are passed to setText as they come from the bean, with no formatting or null
		// handling here.
		recordTV.setText(object.getRecord());
		createdtimeTV.setText(object.getCreatedtime());
	}

}
