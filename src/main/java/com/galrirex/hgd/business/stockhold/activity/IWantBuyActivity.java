/*
 * Builds a two-tab buy request: tab 1 picks a buy type from options fetched from NetUrl "311", and
 * tab 2 picks a held stock to add to from holdings fetched from "301". Two IWantBuyNewAdapter
 * instances share mData and mStocks and differ only by their last constructor argument. The
 * title's "提交" action posts to "315", with optype 1 and the selected option text on tab 1, or
 * optype 5 and the selected stock number on tab 2. Either success closes the screen. A "type"
 * extra pins one tab and hides the other tab's label, and DEFAULT_STOCKNO preselects that stock
 * once the holdings arrive. updateSuccess matches each response by its stored task id.
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.adapter.IWantBuyNewAdapter;
import com.galrirex.hgd.comm.bean.RespBuyingoption;
import com.galrirex.hgd.comm.bean.data.BuyingOption;
import com.galrirex.hgd.comm.bean.data.RespStockHoldList;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class IWantBuyActivity extends TitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	TextView tvTabBuyNew;
	TextView tvTabAddStock;
	View vTab1;
	View vTab2;
	TextView tvHint;
	NoScrollListView listview1;
	NoScrollListView listview2;
	List<String> mData;
	IWantBuyNewAdapter adapter1;
	IWantBuyNewAdapter adapter2;
	List<StockHoldBean> mStocks;

	String DefaultStockno = "";
	/**
	 * 1 is the buy-new tab and 2 the add-to-holding tab; setDisplay sets it and the submit handler
	 * reads it.
	 */
	int currentindex = 1;

	private String stockHoldTaskId;
	private String buyingOptionTaskId;
	private String buyTaskId;
	private String addBuyTaskId;

	ImageView ivReturn;
	TextView tvRight;
	TextView tvNullHoldHintTv;

	public final static String TYPE = "type";

	public static final String DEFAULT_STOCKNO = "DefaultStockno";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_i_want_buy_layout);
		init();
	}

	private void init() {

		mData = new ArrayList<String>();
		mStocks = new ArrayList<StockHoldBean>();

		tvTabBuyNew = (TextView) findViewById(R.id.tv_buynewstock);
		tvTabAddStock = (TextView) findViewById(R.id.tv_addstock);

		vTab1 = findViewById(R.id.view_tab_bg1);
		vTab2 = findViewById(R.id.view_tab_bg2);

		tvHint = (TextView) findViewById(R.id.tv_hint_text);
		tvNullHoldHintTv = (TextView) findViewById(R.id.nullhold_hint_tv);

		adapter1 = new IWantBuyNewAdapter(this, mData, mStocks, 1);
		adapter2 = new IWantBuyNewAdapter(this, mData, mStocks, 2);

		listview1 = (NoScrollListView) findViewById(R.id.buy_listview1);
		listview2 = (NoScrollListView) findViewById(R.id.buy_listview2);

		listview1.setAdapter(adapter1);
		listview2.setAdapter(adapter2);

		listview1.setOnItemClickListener(this);
		listview2.setOnItemClickListener(this);
		tvTabBuyNew.setOnClickListener(this);
		tvTabAddStock.setOnClickListener(this);

		// Without this extra both tab labels stay visible and tab 1 is shown.
		if (getIntent().hasExtra(TYPE)) {
			currentindex = getIntent().getIntExtra(TYPE, 1);
			// Any value other than 1 hides the buy-new label.
			if (currentindex == 1) {
				tvTabAddStock.setVisibility(View.GONE);
			} else {
				tvTabBuyNew.setVisibility(View.GONE);
			}

			if (getIntent().hasExtra(DEFAULT_STOCKNO)) {
				DefaultStockno = getIntent().getStringExtra(DEFAULT_STOCKNO);

			}
		}

		// Both lists are requested up front whatever the tab, so switching tabs needs no further
		// loading.
		getBuyingOption();
		postHolddata();
		getTitleHelper().setTitle("我想买");
		getTitleHelper().setRightTxt("提交", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (currentindex == 1) {
					// -1 means no row is selected yet.
					if (adapter1.getSelectIndex() != -1) {
						postBuy();

					} else {
						ToastUtil.showToast("请选择买入类型");
					}

				} else {
					if (adapter2.getSelectIndex() != -1) {

						postAddBuy();
					} else {
						ToastUtil.showToast("请选择加仓的股票,若没有股票请选择买入的类型");
					}
				}

			}
		});
		setDisplay(currentindex);
	}

	private void postBuy() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("optype", 1));
		// The selected index points into mData because adapter1's rows follow mData's order.
		list.add(new AParameter("parsedata", mData.get(adapter1.getSelectIndex()) + ""));
		buyTaskId = launchRequest(NetUrl.get("315"), list, BaseRespond.class, false);
	}

	private void postHolddata() {
		List<AParameter> list = new ArrayList<AParameter>();
		stockHoldTaskId = launchRequest(NetUrl.get("301"), list, RespStockHoldList.class, false);
	}

	private void getBuyingOption() {

		List<AParameter> list = new ArrayList<AParameter>();
		buyingOptionTaskId = launchRequest(NetUrl.get("311"), list,
				RespBuyingoption.class);

	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);

		if (taskId == null) {
			System.out.println("taskId-null");
		}

		// buyTaskId is null until a buy is posted, and equals(null) returns false, so the other
		// branches are still reached.
		if (taskId.equals(buyTaskId)) {
			ToastUtil.showToast("提交成功");
			finish();

		} else if (buyingOptionTaskId != null && buyingOptionTaskId.equals(taskId)) {
			RespBuyingoption resp = (RespBuyingoption) respond;
			BuyingOption BObean = resp.getData();

			String duanxian = BObean.getDuanxian();
			String boduan = BObean.getBoduan();
			String changxian = BObean.getChangxian();
			String other = BObean.getOther();

			// Each field is split on a literal pipe, so "a|b|c" gives 3 entries; an empty field
			// still gives one empty entry.
			String[] duanArray = duanxian.split("\\|");
			String[] boArray = boduan.split("\\|");
			String[] changArray = changxian.split("\\|");

			// Each group's size goes to adapter1 before the rows are added.
			adapter1.setDuanxian(duanArray.length);
			adapter1.setBoduan(boArray.length);
			adapter1.setChangxian(changArray.length);

			// mData holds the duanxian entries, then boduan, then changxian, then other as the
			// last row; sizes 2, 1 and 3 give 7 rows with other at index 6.
			for (int i = 0; i < duanArray.length; i++) {
				mData.add(duanArray[i]);
			}
			for (int i = 0; i < boArray.length; i++) {
				mData.add(boArray[i]);
			}
			for (int i = 0; i < changArray.length; i++) {
				mData.add(changArray[i]);
			}
			mData.add(other);
			adapter1.notifyDataSetChanged();
		} else if (addBuyTaskId != null && addBuyTaskId.equals(taskId)) {
			ToastUtil.showToast("提交成功");
			finish();

		} else if (stockHoldTaskId != null && stockHoldTaskId.equals(taskId)) {
			RespStockHoldList resp = (RespStockHoldList) respond;
			// Holdings are appended, so adapter2's positions match mStocks indexes for postAddBuy.
			mStocks.addAll(resp.getData().getStocks());
			// The list is only revealed when tab 2 is showing; otherwise setDisplay reveals it
			// later.
			if (currentindex == 2) {
				listview2.setVisibility(View.VISIBLE);
			}

			if (0 == mStocks.size()) {
				if (currentindex == 2) {
					tvNullHoldHintTv.setVisibility(View.VISIBLE);
				}
			} else {

				// The first holding whose stock number matches is selected; with no match the
				// selection stays as it was.
				if (!TextUtils.isEmpty(DefaultStockno)) {
					for (int i = 0; i < adapter2.getCount(); i++) {
						if (((StockHoldBean) adapter2.getItem(i)).getStockno().equals(DefaultStockno)) {
							adapter2.setSelectIndex(i);
							break;
						}

					}

				}
				tvNullHoldHintTv.setVisibility(View.GONE);
			}
			adapter2.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.tv_buynewstock:
			setDisplay(1);
			break;
		case R.id.tv_addstock:
			setDisplay(2);
			break;
		}

	}

	private void postAddBuy() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("optype", 5));
		list.add(new AParameter("parsedata", mStocks.get(adapter2.getSelectIndex()).getStockno() + ""));
		addBuyTaskId = launchRequest(NetUrl.get("315"), list, BaseRespond.class, false);
	}

	/**
	 * Switches the hint text, tab colours, underline colours and visible list; index values other
	 * than 1 or 2 only update currentindex.
	 */
	private void setDisplay(int index) {
		currentindex = index;

		if (index == 1) {
			tvHint.setText("请选择您要买入的股票类型，每次仅能选一个");

			tvTabBuyNew.setTextColor(getResources().getColor(R.color.text_orange));
			tvTabAddStock.setTextColor(getResources().getColor(R.color.text_black));

			vTab1.setBackgroundColor(getResources().getColor(R.color.text_orange));
			vTab2.setBackgroundColor(getResources().getColor(R.color.text_white));

			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);

			tvNullHoldHintTv.setVisibility(View.GONE);
		} else if (index == 2) {
			tvHint.setText("请选择您要加仓的股票，每次只选一个");

			tvTabBuyNew.setTextColor(getResources().getColor(R.color.text_black));
			tvTabAddStock.setTextColor(getResources().getColor(R.color.text_orange));

			vTab1.setBackgroundColor(getResources().getColor(R.color.text_white));
			vTab2.setBackgroundColor(getResources().getColor(R.color.text_orange));

			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);

			// The empty-holdings hint is shown here only when there are no holdings; the index-1
			// branch hides it again.
			if (mStocks.size() == 0) {
				tvNullHoldHintTv.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this handler, so the selection goes to whichever adapter backs the
		// tapped list.
		IWantBuyNewAdapter madapter = (IWantBuyNewAdapter) parent.getAdapter();
		madapter.setSelectIndex(position);
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		// an empty holdings list is shown through the hint view instead
		if (!taskId.equals(stockHoldTaskId)) {
			super.handleNoData(taskId, statusMsg);
		}

	}

}
