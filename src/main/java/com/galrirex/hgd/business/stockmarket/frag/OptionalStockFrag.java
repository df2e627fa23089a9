/*
 * Lists the user's chosen stocks from a single network request. The list loads once when the page
 * first becomes visible, again on resume when the static flag is set, and on pull-to-refresh. A
 * success passes the list to OptionalStockHelper and the adapter, then applies the sort on column
 * 2 again. A no-data response clears the helper and shows a prompt to add stocks. ridOptionalStock
 * holds the id of the latest request so that callbacks for other tasks are ignored.
 */
package com.galrirex.hgd.business.stockmarket.frag;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.util.log.LogUtil;
import com.support.framework.base.BaseFragment;
import com.support.framework.net.base.RespondInterface;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSearchActivity;
import com.galrirex.hgd.business.stockmarket.adapter.OptionalStockAdapter;
import com.galrirex.hgd.comm.bean.RespOptionalStock;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.SortableHead;
import com.galrirex.hgd.model.OptionalStockHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 股市"自选"Fragment
 */
public class OptionalStockFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {

	private ListView mLv;
	private OptionalStockAdapter mAdapter;
	private SortableHead mSortableHead;
	private SwipeRefreshLayout mRefresh;

	private boolean isFirstLoad = true;
	/**
	 * Id returned by launchRequest; only callbacks whose taskId equals it are handled.
	 */
	private String ridOptionalStock;

	/**
	 * 是否需要刷新自选股
	 */
	public static boolean isNeedUpdateOnResume = false;

	@Override
	protected int getContentView() {
		return R.layout.frag_optional_stock;
	}

	@Override
	protected void onInitView(View view) {
		getViewSon().setVisibility(View.INVISIBLE);
		mSortableHead = (SortableHead) view.findViewById(R.id.optional_stock_sh);
		mLv = (ListView) view.findViewById(R.id.optianal_stock_lv);
		mLv.setOnItemClickListener(this);
		mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.optional_stock_refresh);
		mRefresh.setOnRefreshListener(this);

		String[] txts = { "名称代码", "现价", "涨幅" };
		// Only the "涨幅" column, the third header text (index 2), is sortable, which matches the
		// column passed to setDefaultSort.
		String[] TxtSorts = { "涨幅" };
		mSortableHead.setTexts(txts, TxtSorts);
		mSortableHead.setOnSortListener(new SortableHead.OnSortListener() {

			@Override
			public void onSort(int index, String txt, boolean isAscending) {
				// Sorting reorders the loaded list in the adapter without a new request.
				mAdapter.sort(index, isAscending);
			}
		});

		mAdapter = new OptionalStockAdapter(getActivity());
		mLv.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		// The flag is cleared inside reqOptionalStock, so one setting causes only one reload.
		if (isNeedUpdateOnResume) {
			reqOptionalStock(true);
		}
	}

	@Override
	protected void reqInVisibleOnce() {
		super.reqInVisibleOnce();
		// The first load shows the dialog because the list is still empty at this point.
		reqOptionalStock(true);
	}

	private void test() {
		List<OptionalStockData> list = new ArrayList<OptionalStockData>();
		OptionalStockData object = new OptionalStockData("600000", "停牌股票", 10.10f, 0.0813f, false, true, false, 1);
		list.add(object);

		OptionalStockData object1 = new OptionalStockData("600000", ">0股票", 10.10f, 0.0813f, false, false, false, 1);
		list.add(object1);

		OptionalStockData object2 = new OptionalStockData("600000", "=0股票", 10.10f, 0.00f, false, false, false, 1);
		list.add(object2);

		OptionalStockData object3 = new OptionalStockData("600000", "<0股票", 10.10f, -0.0813f, false, false, false, 1);
		list.add(object3);

		OptionalStockData object4 = new OptionalStockData("600000", "池中股票", 10.10f, 0.0813f, true, false, false, 1);
		list.add(object4);

		setData(list);
	}

	private void testNoData() {
		showNoData(R.drawable.ic_launcher, "暂无股票，点击添加", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	private void reqOptionalStock(boolean isShowDialog) {
		ridOptionalStock = launchRequest(NetUrl.get("501"), null, RespOptionalStock.class, isShowDialog);
		// Cleared when the request is launched rather than when it succeeds, so a failed reload is
		// not repeated on the next resume.
		isNeedUpdateOnResume = false;
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if (taskId.equals(ridOptionalStock)) {
			getViewSon().setVisibility(View.VISIBLE);
			// Removes a no-data prompt left from an earlier empty response before the new list is
			// shown.
			hideNoData();
			RespOptionalStock resp = (RespOptionalStock) respond;
			List<OptionalStockData> data = resp.getData();
			setData(data);
		}
	}

	@Override
	public void updateError(String taskId, Exception e) {
		super.updateError(taskId, e);
		if (taskId.equals(ridOptionalStock)) {
			// As in the live list, the error view appears only when nothing is listed; with rows
			// on screen a failure leaves them in place.
			if (isShowErrorView()) {
				showError(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideError();
						reqOptionalStock(true);
					}
				});
			}
		}
	}

	private boolean isShowErrorView() {
		return mAdapter == null || mAdapter.getList().size() == 0;
	}

	public void setData(List<OptionalStockData> data) {
		// The helper gets the same list as the adapter, so both hold the latest set of stocks.
		OptionalStockHelper.getInstance().updateOptional(data);
		mAdapter.setList(data);
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		// Sorts the new list again by column 2 in the header's current direction, so a refresh
		// keeps the user's chosen order.
		mSortableHead.setDefaultSort(2, mSortableHead.isAscending());
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		if (taskId.equals(ridOptionalStock)) {
			// Where a success passes the list to the helper, an empty result passes null.
			OptionalStockHelper.getInstance().updateOptional(null);
			showNoData(R.drawable.ico_addstock, "暂无股票，点击添加", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoActivity(StockSearchActivity.class);
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// A pull during a running request is ignored, and that request's finishLoad stops the
		// spinner.
		if (!isLoading) {
			reqOptionalStock(false);
		}
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		mRefresh.setRefreshing(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the stock number is passed on; the detail screen is opened with it under
		// "key_stock_no".
		String stockno = mAdapter.getItem(position).getStockno();
		goStockMarketActivity(stockno);
	}

	private void goStockMarketActivity(String stockno) {
		Intent intent = new Intent(getActivity(), StockDetailWebActivity.class);
		intent.putExtra("key_stock_no", stockno);
		startActivity(intent);
	}

}
