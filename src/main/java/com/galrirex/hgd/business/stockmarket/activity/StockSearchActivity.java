/*
 * Lets the user look up a stock by typing part of its code or pinyin, filters a stock list loaded
 * from the local database, shows search history from the server, and opens the chosen stock's
 * detail page. Each network call goes through launchRequest, which returns a task id; the id is
 * stored in a field, and updateSuccess compares the incoming id against those fields to decide
 * which response arrived. Picking a search result saves it to the server-side history before
 * navigating. The custom keyboard's confirm key opens a stock only when the current filter left
 * exactly one match. Adding a stock from either list updates OptionalStockHelper and redraws both
 * lists once the server confirms.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.KayboardView.MyKeyboardUtli;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.adapter.StockSearchAdapter;
import com.galrirex.hgd.comm.bean.RespStockSearchHistory;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.OptionalStockHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StockSearchActivity extends TitleActivity implements
		View.OnClickListener, StockSearchAdapter.OnAddOptianalStockListener, AdapterView.OnItemClickListener, MyKeyboardUtli.onClickSureListener {
	private static final String TAG = "StockSearchActivity";
	/**
	 * Stock code of the add request in flight; addOptionalStockSuccess reads it again when the
	 * response arrives, so a second tap before then replaces it.
	 */
	private String mAddStockNo;
	/** 所有的股票 */
	private List<StockData> mStockList;
	/**
	 * Stays null while the search box is empty; onClickSure relies on that and on its size.
	 */
	private List<StockData> matchList;//模糊查询股票
	private ListView mLvStockHistory;
	private ListView mLvStockSearch;
	private StockSearchAdapter mAdapterHistory;
	private StockSearchAdapter mAdapterSearch;

	/**
	 * Task ids from launchRequest. Until a request is sent they are null, so taskId.equals(...) in
	 * updateSuccess cannot match them.
	 */
	private String idAdd;
	private String idHistory;
	private String idClearHistory;
	private ViewGroup mLLHistory;
	private MyKeyboardUtli keyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_search);
		mStockList = new ArrayList<StockData>();
		// If this yields null or an empty list, onTextChanged returns at once and typing filters
		// nothing.
		mStockList = StockListDaoHelper.getInstance().getStockList(this);
		// setListener needs the adapters and list views that initView creates, so the two calls
		// must stay in this order.
		initTitle();
		initView();
		initMyKeyBoard();
		setListener();
		reqSearchHistory();
	}

	private void initTitle() {
		getTitleHelper().showSearch();
		getTitleHelper().setEtSearch(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence content, int start, int before, int count) {
				if ((mStockList == null || mStockList.size()<=0)){
					return;
				}

				if (!TextUtils.isEmpty(content)) {
					matchList = new ArrayList<StockData>();
					for (StockData stockData : mStockList) {
						// The code match is a case-sensitive substring test, so "600" matches
						// "600000". The pinyin match lowercases both sides with Locale.CHINA, so
						// "GP" matches pinyin "gpgp".
						if (stockData.getStockno().contains(content) || stockData.getPinyin().toLowerCase(Locale.CHINA).contains(content.toString().toLowerCase(Locale.CHINA))) {
							matchList.add(stockData);
						}
					}
					// With no matches, the result list keeps its previous visibility and content.
					if (matchList.size() != 0){
						mLvStockSearch.setVisibility(View.VISIBLE);
						mAdapterSearch.setList(matchList, content.toString());
					}
				}else{
					// Clearing the box resets matchList to null, so the confirm key then shows the
					// error toast.
					matchList = null;
					mLvStockSearch.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence content, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable content) {
			}
		});
	}

	private void initView() {
		mLLHistory = (ViewGroup) findViewById(R.id.ll_history);
		mLvStockHistory = (ListView) findViewById(R.id.lv_stock_history);
		mLvStockSearch = (ListView) findViewById(R.id.lv_stock_search);

		mAdapterSearch = new StockSearchAdapter(this);
		mLvStockSearch.setAdapter(mAdapterSearch);

		mAdapterHistory = new StockSearchAdapter(this);
		mLvStockHistory.setAdapter(mAdapterHistory);
	}

	private void initMyKeyBoard() {
		// Binds the custom keyboard to the title bar's search field and shows it as soon as the
		// screen opens.
		keyboard = new MyKeyboardUtli(this, getTitleHelper().getEtSearch(), R.id.keyboard_view);
		keyboard.setOnClickSure(this);
		keyboard.editTextShowKeyboard();
		keyboard.show();
	}

	private void setListener() {
		findViewById(R.id.tv_clear_history).setOnClickListener(this);
		mAdapterSearch.setOnAddOptianalStockListener(this);
		mAdapterHistory.setOnAddOptianalStockListener(this);
		mLvStockSearch.setOnItemClickListener(this);
		mLvStockHistory.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard; only a second press leaves the screen.
		if(keyboard.isShowing()) {
			keyboard.hide();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_clear_history:
				reqClearHistory();
				break;
			default:
				break;
		}
	}

	private void testHistory() {
		List<StockData> list = new ArrayList<StockData>();
		for (int i = 0; i < 20; i++) {
			StockData data = new StockData(String.valueOf(5000 + i), "股票股票", "gpgp", false);
			list.add(data);
		}
		StockData data = new StockData("600000", "股票股票", "gpgp", true);
		list.add(data);
		mAdapterHistory.setList(list);
	}

	private void testStockList() {
		List<StockData> list = new ArrayList<StockData>();
		for (int i = 0; i < 1000; i++) {
			StockData data = new StockData(String.valueOf(5000 + i), "股票股票", "gupp", false);
			list.add(data);
		}
		StockData data = new StockData("600000", "股票股票", "gupp", true);
		list.add(data);
		mStockList = list;
	}

	private void testAdd() {
		addOptionalStockSuccess();
	}

	// 请求搜索历史数据
	private void reqSearchHistory() {
		// Takes no parameters. On success, updateSuccess fills the history adapter and shows the
		// history block.
		idHistory = launchRequest(NetUrl.get("1105"), null,
				RespStockSearchHistory.class);
	}

	// 请求清空搜索历史数据
	private void reqClearHistory() {
		idClearHistory = launchRequest(NetUrl.get("1106"), null,
				BaseRespond.class);
	}

	private void reqAdd() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", mAddStockNo));
		idAdd = launchRequest(NetUrl.get("502"), params,
				BaseRespond.class, "添加自选股");
	}

	// 请求搜索历史保存
	private void reqAddHistory(String stockno) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		// The returned task id is not stored, so updateSuccess never matches this response and
		// saving history has no visible effect.
		launchRequest(NetUrl.get("1107"), params,
				BaseRespond.class, false, "添加历史搜索", "no_cancel_req", "");
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Responses are routed by comparing taskId with the stored ids. A success for any other
		// request is handled only by super.
		if (taskId.equals(idHistory)) {
			RespStockSearchHistory resp = (RespStockSearchHistory) respond;
			mAdapterHistory.setList(resp.getData());
			mLLHistory.setVisibility(View.VISIBLE);
		} else if (taskId.equals(idClearHistory)) {
			mAdapterHistory.clear();
			mLLHistory.setVisibility(View.GONE);
		} else if (taskId.equals(idAdd)) {
			addOptionalStockSuccess();
		}
	}

	/**
	 * Records the stock locally as optional and redraws both lists so rows showing that stock can
	 * reflect the change.
	 */
	private void addOptionalStockSuccess() {
		ToastUtil.showToast("添加自选股成功");
		OptionalStockHelper.getInstance().addOptional(mAddStockNo);
		mAdapterSearch.notifyDataSetChanged();
		mAdapterHistory.notifyDataSetChanged();
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
	}

	@Override
	public void onAddOptionalStock(String stockno) {
		mAddStockNo = stockno;
		reqAdd();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StockData stockData;
		// Both lists share this listener, so the parent's id tells which adapter the position
		// belongs to.
		switch (parent.getId()) {
		case R.id.lv_stock_history:// 点击历史
			stockData = mAdapterHistory.getItem(position);
			goStockMarketActivity(stockData);
			break;
		case R.id.lv_stock_search:// 点击搜索结果
			stockData = mAdapterSearch.getItem(position);
			// Only picks from the search results are saved to history; picks from the history list
			// are not.
			reqAddHistory(stockData.getStockno());
			goStockMarketActivity(stockData);
			break;
		}
	}

	private void goStockMarketActivity(StockData stockData) {
		Intent intent = new Intent(StockSearchActivity.this,StockDetailWebActivity.class);
		LogUtil.i(TAG, "goStockMarketActivity:" + stockData);
		intent.putExtra("key_stock_no", stockData.getStockno());
		this.startActivity(intent);
		// Finishing right after starting the detail page removes the search screen from the back
		// stack. The transition is set after finish so it applies to the exit.
		finish();
		overridePendingTransition(R.anim.base_activity_start_enter, R.anim.base_activity_start_exit);
	}

	@Override
	public void onClickSure() {
		// Zero matches, several matches, or an empty box (null) all show the error toast.
		if (matchList!=null && matchList.size()==1){
			StockData stockData = matchList.get(0);
			goStockMarketActivity(stockData);
		}else{
			ToastUtil.showToast("输入的股票号码或拼音有误");
		}
	}
}
