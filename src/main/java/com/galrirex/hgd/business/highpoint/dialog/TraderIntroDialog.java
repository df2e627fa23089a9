/*
 * Shows a dialog that lists a period's stock operations as an expandable list, with the period
 * dates in a header and a close button. The constructor builds the views first and then calls
 * setData. setData depends on the adapter and date view that initView creates, and it can be
 * called again later to swap in new data. Tapping any detail row opens the stock screen for that
 * row's group stock.
 */
package com.galrirex.hgd.business.highpoint.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.dialog.Dialog;
import com.support.common.util.DateUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.BidetailActivity;
import com.galrirex.hgd.business.highpoint.adapter.TraderIntroDialogAdapter;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData.Opration;

/** 炒股大师的历史操作记录&操作详情dialog */
public class TraderIntroDialog extends Dialog implements OnClickListener, OnChildClickListener {
	private ExpandableListView mExpandLv;
	private TextView mTvDate;
	private TraderIntroDialogAdapter mExpandAdapter;

	public TraderIntroDialog(Context context, SeasonOpDtlData data) {
		super(context, R.style.CustomDialog_NoTitle_Translucent);
		setContentView(R.layout.dialog_trader_intro);
		initView();
		setData(data);
	}

	public void setData(SeasonOpDtlData data) {
		mExpandAdapter.setGroupData(data.getOprations());
		collapseAll();
		String startDate = DateUtil.convertDate(data.getStartdate());
		String endDate = DateUtil.convertDate(data.getEnddate());
		// startDate-endDate
		mTvDate.setText(startDate + "-" + endDate);
	}

	/** 默认关闭所有的group */
	private void collapseAll() {
		// Loops over the adapter's current group count, so it must run after setGroupData to reach
		// every group of the new data.
		for (int i = 0; i < mExpandAdapter.getGroupCount(); i++) {
			mExpandLv.collapseGroup(i);
		}
	}

	private void initView() {
		mExpandLv = (ExpandableListView) findViewById(R.id.dialog_trader_intro_lv);
		mExpandLv.setOnChildClickListener(this);
		mTvDate = (TextView) findViewById(R.id.dialog_trader_intro_tv_date);
		ImageView ivClose = (ImageView) findViewById(R.id.dialog_trader_intro_iv_close);
		ivClose.setOnClickListener(this);
		// 隐藏group和child的默认指示图标
		mExpandLv.setGroupIndicator(null);
		mExpandLv.setChildIndicator(null);
		mExpandAdapter = new TraderIntroDialogAdapter(getContext());
		mExpandLv.setAdapter(mExpandAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close icon is the only view registered with this listener, so any other id falls to
		// the empty default.
		case R.id.dialog_trader_intro_iv_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The child position is not used: every row of a group opens the same stock, taken from
		// the group. Returning false leaves the click unconsumed for the list view.
		Opration group = mExpandAdapter.getGroup(groupPosition);
		String stockno = group.getStockno();
		String stockname = group.getStockname();
		goWLsharesActivity(stockno, stockname);
		return false;
	}

	@SuppressWarnings("unused")
	private void goBidetailActivity(String stockno, String stockname) {
		Intent it = new Intent(getContext(), BidetailActivity.class);
		it.putExtra("STOCKNO", stockno);
		it.putExtra("STOCKNAME", stockname);
		getContext().startActivity(it);
	}

	private void goWLsharesActivity(String stockno, String stockname) {
		// Only the stock code is passed, under the lowercase key "stockno", which the target
		// activity has to read by that exact name.
		Intent it = new Intent(getContext(), WLsharesActivity.class);
		it.putExtra("stockno", stockno);
		getContext().startActivity(it);
	}
}
