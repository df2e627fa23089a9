/*
 * Shows a paged list of live news items fetched over the network. The first page loads when the
 * fragment is visible and its view exists, pull-to-refresh reloads it, and further pages load when
 * scrolling stops at the bottom. mPageIndex is shared by these paths: refreshLive resets it to 1
 * and setData advances it after each response. Every success goes through updateSuccess into
 * setData, which replaces the list only when the first page differs from what is shown. Tapping an
 * item records its URL as read, greys its title, and opens a detail screen or a topic screen
 * depending on the item type.
 */
package com.galrirex.hgd.business.stockmarket.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ViewUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.BaseFragment;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.LiveDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.SpecailActivity;
import com.galrirex.hgd.business.stockmarket.adapter.LiveAdapter;
import com.galrirex.hgd.comm.bean.RespLiveNews;
import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.bean.data.LiveNewsData;
import com.galrirex.hgd.comm.db.HasReadNewsDaoHelper;
import com.galrirex.hgd.comm.enums.CurSvrTime;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 股市"直播"Fragment
 */
public class LiveFrag extends BaseFragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView mLv;
	private LiveAdapter mAdapter;
	/**
	 * Next page to request, 1-based; refreshLive sets it to 1 and setData moves it forward once
	 * per response.
	 */
	private int mPageIndex = 1;
	private TextView mTvTime;
	private SwipeRefreshLayout mRefresh;

	/**
	 * Recomputed on every onScroll callback and read when scrolling goes idle, so a page load
	 * starts only once the list has settled at its end.
	 */
	private boolean isBottom;// 记录listview滚动到底部

	@Override
	protected int getContentView() {
		return R.layout.frag_live;
	}

	@Override
	protected void onInitView(View view) {
		// Content stays hidden until updateSuccess makes it visible after the first successful
		// response.
		getViewSon().setVisibility(View.INVISIBLE);
		mTvTime = (TextView) view.findViewById(R.id.live_tv_time);
		mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.live_refresh);
		mRefresh.setOnRefreshListener(this);
		mLv = (ListView) view.findViewById(R.id.live_lv);
		mLv.setOnItemClickListener(this);
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// 滚动到底部且有更多数据加载更多
					if (mAdapter != null && mAdapter.isHasMore() && isBottom && !isLoading) {
						// The isLoading check keeps a second page request from starting while one
						// is in flight, and passing false loads the page without the loading
						// dialog.
						reqLive(false);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				isBottom = ViewUtil.isListViewScrollToBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		mAdapter = new LiveAdapter(getActivity());
		mLv.setAdapter(mAdapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Called from both here and setUserVisibleHint because either one can come first, and
		// reqInVisible only loads once both conditions hold.
		reqInVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		reqInVisible();
	}

	/**
	 * Loads only when the page is visible to the user, its view exists and isLoadError() is false;
	 * the dialog is shown only while the list is still empty, so coming back to a filled page
	 * refreshes quietly.
	 */
	private void reqInVisible() {
		if (getUserVisibleHint() && mIsViewCreate && !isLoadError()) {
			boolean isShowDialog = mAdapter == null || mAdapter.getList().size() == 0;
			refreshLive(isShowDialog);
		}
	}

	private int mRefreshTime = 0;

	private void testRefresh() {
		mRefreshTime++;
		List<LiveNewsData> data = new ArrayList<LiveNewsData>();
		for (int i = 0; i < 10; i++) {
			LiveNewsData liveData = new LiveNewsData("标题标题标题标题" + mRefreshTime, "详情详情详情详情详情" + "详情详情详情详情详情"
					+ "详情详情详情详情详情" + "详情详情", DateUtil.getCurrentTime(), "1"
					+ i, "aaa", 0, i);
			data.add(liveData);
		}
		RespLiveNews resp = new RespLiveNews(true, 1, data);
		setData(resp);
	}

	private void testLoadMore() {
		List<LiveNewsData> data = new ArrayList<LiveNewsData>();
		for (int i = 0; i < 10; i++) {
			LiveNewsData liveData = new LiveNewsData("加载更多", "详情详情详情详情详情" + "详情详情详情详情详情"
					+ "详情详情详情详情详情" + "详情详情", DateUtil.getCurrentTime(), "2"
					+ i, "aaa", 0, i);
			data.add(liveData);
		}
		RespLiveNews resp = new RespLiveNews(false, 2, data);
		setData(resp);
	}

	private void reqLive(boolean isShowDialog) {
		List<AParameter> params = new ArrayList<AParameter>();
		// The page JSON uses mPageIndex and a page size of 10, the same size the page arithmetic
		// in setData assumes.
		params.add(new AParameter("page", StringUtil.getPageJsonStr(mPageIndex, 10)));

		// taskId is not checked in the callbacks because this is the only request the fragment
		// launches from the network.
		launchRequest(NetUrl.get("707"), params, RespLiveNews.class, isShowDialog);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		getViewSon().setVisibility(View.VISIBLE);
		RespLiveNews resp = (RespLiveNews) respond;
		setData(resp);
	}

	@Override
	public void updateError(String taskId, Exception e) {
		super.updateError(taskId, e);
		// The error view replaces content only when nothing is listed yet; with items on screen, a
		// failed refresh or page load leaves the list as it is.
		if (isShowErrorView()) {
			showError(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideError();
					refreshLive(true);
				}
			});
		}
	}

	private boolean isShowErrorView() {
		return mAdapter == null || mAdapter.getList().size() == 0;
	}

	private void setData(RespLiveNews resp) {
		List<LiveNewsData> data = resp.getData();

		// The header label comes from mapping the response's server-time index through CurSvrTime.
		mTvTime.setText(CurSvrTime.getByIndex(resp.getCursvrtime()).getName());

		mAdapter.setHasMore(resp.isHasmore());
		if (mPageIndex == 1) {
			LogUtil.i(TAG, "hasNewData:" + hasNewData(data));
			if (hasNewData(data)) {
				mAdapter.setList(data);
			} else {
				// The list is kept, so paging goes on after the pages it already holds.
				mPageIndex = (mAdapter.getList().size() + 9) / 10;
			}
		} else {
			mAdapter.addAll(data);
		}
		// Runs after every response, so a first page that was applied leaves the index at 2.
		mPageIndex++;
	}

	/**
	 * Compares ids position by position over the shorter of the two lists and reports new data at
	 * the first mismatch. An empty old list counts as new, and an empty new list against a filled
	 * old one counts as not new.
	 */
	private boolean hasNewData(List<LiveNewsData> newData) {
		List<LiveNewsData> oldData = mAdapter.getList();
		if (oldData.size() != 0) {
			for (int i = 0; i < oldData.size() && i < newData.size(); i++) {
				if (oldData.get(i).getId() != newData.get(i).getId()) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * 回到顶部
	 */
	public void toTop() {
		mLv.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveNewsData newsData = mAdapter.getItem(position);
		String url = newsData.getUrl();
		String title = newsData.getTitle();

		// 更新已读信息
		HasReadNews hasReadNews = new HasReadNews();
		hasReadNews.setUrl(url);
		HasReadNewsDaoHelper.getInstance().add(getActivity(), hasReadNews);
		mAdapter.addHasRead(hasReadNews);
		// The lookup finds the row's title by a tag equal to its position; it returns null when no
		// view on screen carries that tag, and then only the read record and the adapter are
		// updated.
		TextView tvTitle = (TextView) mLv.findViewWithTag(position);
		if (tvTitle != null)
			tvTitle.setTextColor(getColor(R.color.text_gray));

		// Any other type is only marked as read and opens nothing.
		switch (newsData.getType()) {
		case 0:// 直播文章
			goLiveDetailActivity(url, title);
			break;
		case 1:// 专题
			goSpecialActivity(newsData);
			break;
		}
	}

	private void goLiveDetailActivity(String url, String title) {
		Intent it = new Intent(getActivity(), LiveDetailWebActivity.class);
		it.putExtra("key_title", title);
		it.putExtra("key_url", url);
		startActivity(it);
	}

	private void goSpecialActivity(LiveNewsData newsData) {
		Intent it = new Intent(getActivity(), SpecailActivity.class);
		LogUtil.i(TAG, newsData.getId() + "");
		it.putExtra("key_specail_id", newsData.getId());
		startActivity(it);
	}

	@Override
	public void onRefresh() {
		// A pull made while loading starts nothing new; the spinner keeps turning until finishLoad
		// for the running request stops it.
		if (!isLoading) {
			LogUtil.i(TAG, "onRefresh");
			refreshLive(false);
		}
	}

	private void refreshLive(boolean isShowDialog) {
		// Resetting to 1 makes setData treat the response as a first page and replace the list or
		// keep it, rather than append to it.
		mPageIndex = 1;
		reqLive(isShowDialog);
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// Stops the pull-to-refresh spinner whether the request succeeded or failed.
		mRefresh.setRefreshing(false);
	}

}
