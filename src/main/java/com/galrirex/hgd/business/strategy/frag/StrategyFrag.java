/*
 * Shows a pull-to-refresh list of strategies that loads one page at a time, and sends the per-item
 * actions that the list adapter triggers back through this fragment. A refresh resets to page 1,
 * clears the adapter and requests list data. Each successful reply appends its rows and records
 * whether more pages exist, and stopping the scroll at the bottom then requests the next page. The
 * ids returned by launchRequest are kept so the shared callbacks can tell the list reply from the
 * others. Opening an item or refreshing asks the hosting MainActivity to refresh its unread
 * strategy count, and returning from the detail screen reloads the list.
 */
package com.galrirex.hgd.business.strategy.frag;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.util.StringUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleFragment;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.business.strategy.activity.StrategyContentActivity;
import com.galrirex.hgd.business.strategy.adapter.StrategyListAdapter;
import com.galrirex.hgd.comm.bean.RespStrategyList;
import com.galrirex.hgd.comm.bean.data.StrategyListBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class StrategyFrag extends TitleFragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener {
	private SwipeRefreshLayout srlayout;
	private ListView mListview;
	private List<StrategyListBean> mList;
	private StrategyListAdapter mAdapter;

	/**
	 * Page number sent with each list request; onRefresh resets it to 1 and each extra page raises
	 * it by one.
	 */
	private int mIndex = 1;
	private int mPageSize = 20;
	private int mtype = 1;// 策略类型固定为1.
	/**
	 * Copied from the last list reply; when false, reaching the bottom only shows a toast and
	 * requests nothing.
	 */
	private boolean mHasmore = false;

	/**
	 * Request ids returned by launchRequest, matched against reqID in the callbacks to tell the
	 * replies apart.
	 */
	private String id801;
	private String id806;
	private String id807;
	private String id811;
	private String id812;

	@Override
	protected int getContentView() {
		return R.layout.frag_strategy;
	}

	@Override
	protected void onInitView(View rootView) {
		super.onInitView(rootView);
		mList = new ArrayList<StrategyListBean>();
		getTitleHelper().hideRight();
		getTitleHelper().setTitle("策略");
		getTitleHelper().setLeftImg(R.drawable.ic_comm_adviser, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(MessageActivity.class);
			}
		});
		srlayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_view);
		mListview = (ListView) getView().findViewById(R.id.listview);
		srlayout.setOnRefreshListener(this);
		srlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mAdapter = new StrategyListAdapter(getActivity(), mList, this);
		mListview.setAdapter(mAdapter);
		mListview.setOnScrollListener(this);
		mListview.setOnItemClickListener(this);
	}
	@Override
	protected void reqInVisibleOnce() {
		super.reqInVisibleOnce();
		// Even with zero delay the block runs as a later message, so the spinner starts and the
		// first page is requested after the current main-thread pass finishes.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				srlayout.setRefreshing(true);
				onRefresh();
			}
		}, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		letMainActivityRefreshUnread();
		// The item's isread value goes into the intent before the item is marked read, so the
		// detail screen receives the state it had before this click.
		StrategyListBean object = mAdapter.getList().get(position);
		Intent intent = new Intent(getActivity(), StrategyContentActivity.class);
		intent.putExtra("opstgytype", object.getRegtype());
		intent.putExtra("id", object.getId());
		intent.putExtra("isread", object.getIsread());
		object.setIsread(1);
		mAdapter.notifyDataSetChanged();
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 1 whatever the request code or result, so read and status changes made
		// in the detail screen show up.
		onRefresh();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Casts the host activity, so this fragment must be attached to MainActivity; any other host
	 * throws ClassCastException.
	 */
	private void letMainActivityRefreshUnread() {
		((MainActivity) getActivity()).refreshStrategyUnread();
	}

	@Override
	public void onRefresh() {
		letMainActivityRefreshUnread();
		// The page reset and the adapter clear come before the request, so the page 1 reply is not
		// appended to old rows.
		mIndex = 1;
		mAdapter.clear();
		requestStrategyListData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}
	}

	private void requestStrategyListData() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("page", StringUtil.getPageJsonStr(mIndex, mPageSize)));
		params.add(new AParameter("type", mtype));

		id801 = launchRequest(NetUrl.get("801"), params, RespStrategyList.class, false);
	}

	@Override
	public void updateSuccess(String reqID, RespondInterface obj) {
		super.updateSuccess(reqID, obj);
		// Only the list reply is handled here. Its rows are appended after the current ones, so a
		// refresh depends on onRefresh having cleared the adapter first.
		if (id801 != null && id801.equals(reqID)) {
			RespStrategyList respond = (RespStrategyList) obj;
			mAdapter.addAll(respond.getData());
			mHasmore = respond.isHasmore();
			srlayout.setRefreshing(false);
		} else if (id806 != null && id806.equals(reqID)) {

		}
	}

	@Override
	protected void finishLoad(String reqID) {
		super.finishLoad(reqID);
		// Stops the spinner when the list request ends, which also covers endings that do not go
		// through updateSuccess.
		if (id801 != null && id801.equals(reqID)) {
			srlayout.setRefreshing(false);
		}
	}

	@Override
	public void updateFailed(String reqID, RespondInterface obj, String msg) {
		super.updateFailed(reqID, obj, msg);
		// The failure, error and no-data callbacks stop the spinner for any request id, not only
		// the list request.
		srlayout.setRefreshing(false);
	}

	@Override
	public void updateError(String reqID, Exception e) {
		super.updateError(reqID, e);
		srlayout.setRefreshing(false);
	}

	@Override
	public void handleNoData(String reqID, String statusMsg) {
		super.handleNoData(reqID, statusMsg);
		srlayout.setRefreshing(false);
	}

	/**
	 * Set by onScroll when the last row is visible, and cleared once an idle scroll state has been
	 * handled.
	 */
	private boolean isLast = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLast && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (mHasmore) {
				// Skips the request while a refresh or an earlier page is still loading, because
				// the spinner stays on until that reply arrives; this keeps at most one list
				// request in flight from here.
				if (!srlayout.isRefreshing()) {
					srlayout.setRefreshing(true);
					// Example: after page 1 returns 20 rows with hasmore true, stopping at the
					// bottom requests page 2 with the same page size and type.
					mIndex++;
					requestStrategyListData();
				}
				isLast = false;
			} else {

				ToastUtil.showToast("到底了");
				isLast = false;
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Example: with 20 rows, the first visible at 12 and 8 visible, 12 + 8 = 20, so the last
		// row is on screen. An empty list never sets the flag.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLast = true;
		}
	}

	public void requestIgnoretrade(int position) {
		StrategyListBean obj = mAdapter.getList().get(position);
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", obj.getId()));
		params.add(new AParameter("stockno", obj.getStockno()));
		params.add(new AParameter("tradetype", obj.getRegtype()));
		params.add(new AParameter("option", 1));
		// The item is marked with status 3 and the list redrawn right after sending, without
		// waiting for the reply.
		id806 = launchRequest(NetUrl.get("806"), params, BaseRespond.class, false);
		obj.setStatus(3);
		mAdapter.notifyDataSetChanged();
	}

	public void postRemind(int id, int time) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		params.add(new AParameter("type", time));
		if (time != 6)// 6 不发送网络请求
			id812 = launchRequest(NetUrl.get("812"), params, BaseRespond.class, false);
	}

	public void requestExecution(int id, int action, int mTag) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id));
		params.add(new AParameter("action", action));
		// The tag parameter is sent only when it is non-zero.
		if (mTag != 0) {
			params.add(new AParameter("tag", mTag));
		}
		id811 = launchRequest(NetUrl.get("811"), params, BaseRespond.class, false);
	}

	public void startActivityToContent(int position, StrategyListBean object) {
		letMainActivityRefreshUnread();
		Intent intent = new Intent(getActivity(), StrategyContentActivity.class);
		intent.putExtra("opstgytype", object.getRegtype());
		intent.putExtra("id", object.getId());
		// Unlike onItemClick, this passes the row position and no read state.
		intent.putExtra("mPosition", position);
		object.setIsread(1);
		mAdapter.notifyDataSetChanged();
		startActivityForResult(intent, 1);
	}
}
