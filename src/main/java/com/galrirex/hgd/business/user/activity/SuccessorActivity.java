/*
 * Shows a list of articles loaded one page at a time, under a title that joins the passed-in text
 * with a fixed string. The first page is requested in onCreate with a progress dialog.
 * Pull-to-refresh reloads page 1, and stopping the scroll at the bottom loads the next page when
 * the adapter reports that more exist. Every reply goes through setData, which replaces the list
 * for page 1, appends for later pages and then advances the page counter. Tapping an article opens
 * its url in a web screen.
 */
package com.galrirex.hgd.business.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.user.adapter.SuccessorAdapter;
import com.galrirex.hgd.comm.bean.RespMindsetArticle;
import com.galrirex.hgd.comm.bean.data.MindsetArticleData;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class SuccessorActivity extends TitleActivity implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {
	/**
	 * Intent extra key for the text placed before the title string.
	 */
	public static final String KEY_SUCCESSOR = "key_successor";
	private SwipeRefreshLayout mRefresh;
	private ListView mLv;
	private SuccessorAdapter mAdapter;
	private boolean isBottom;
	/**
	 * Next page to request. It starts at 1, rises by one after each stored page and is reset to 1
	 * by a refresh.
	 */
	private int mPageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_successor);
		String successor = getIntent().getStringExtra(KEY_SUCCESSOR);

		initTitle(successor);
		initView();
		reqMindsetArticles(true);
	}

	private void test() {
		List<MindsetArticleData> list = new ArrayList<MindsetArticleData>();
		for (int i = 0; i < 20; i++) {
			MindsetArticleData data = new MindsetArticleData(i, "标题" + i, "", DateUtil.getCurrentTime());
			list.add(data);
		}
		setData(list, true);
	}

	private void testMore() {
		List<MindsetArticleData> list = new ArrayList<MindsetArticleData>();
		for (int i = 0; i < 10; i++) {
			MindsetArticleData data = new MindsetArticleData(i, "更多" + i, "", DateUtil.getCurrentTime());
			list.add(data);
		}
		setData(list, false);
	}

	private void initTitle(String successor) {

		CharSequence title = TextUtils.concat(successor, getString(R.string.successor));
		getTitleHelper().setLeftImg(R.drawable.client_comm_return, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back image reports RESULT_OK to the caller before finishing.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		getTitleHelper().setTitle(title);
		getTitleHelper().hideRight();
	}

	private void initView() {
		mRefresh = (SwipeRefreshLayout) findViewById(R.id.successor_refresh);
		mRefresh.setOnRefreshListener(this);
		mLv = (ListView) findViewById(R.id.successor_lv);
		mLv.setOnItemClickListener(this);
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// isLoading is not declared in this class. Checking it together with hasMore
					// and the bottom flag stops a second page request from starting while one is
					// already in flight.
					if (mAdapter != null && mAdapter.isHasMore() && isBottom && !isLoading) {
						reqMindsetArticles(false);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				isBottom = ViewUtil.isListViewScrollToBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		mAdapter = new SuccessorAdapter(this);
		mLv.setAdapter(mAdapter);
	}

	private void reqMindsetArticles(boolean isShowDialog) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("page", StringUtil.getPageJsonStr(mPageIndex, 20)));
		launchRequest(NetUrl.get("1102"), params, RespMindsetArticle.class, isShowDialog);
	}

	@Override
	public void updateSuccess(String reqID, RespondInterface obj) {
		super.updateSuccess(reqID, obj);
		RespMindsetArticle resp = (RespMindsetArticle) obj;
		boolean hasmore = resp.isHasmore();
		List<MindsetArticleData> data = resp.getData();
		setData(data, hasmore);
	}

	private void setData(List<MindsetArticleData> data, boolean hasmore) {
		mAdapter.setHasMore(hasmore);
		// Example: in onCreate, page 1 replaces the list and the counter becomes 2. A later stop
		// at the bottom requests page 2, which is appended, and the counter becomes 3.
		if (mPageIndex == 1) {
			mAdapter.setList(data);
		} else {
			mAdapter.addAll(data);
		}
		mPageIndex++;
	}

	@Override
	public void onRefresh() {
		// A refresh pulled while a request is running sends nothing; the spinner then stops in
		// finishLoad when that running request ends.
		if (!isLoading) {
			mPageIndex = 1;
			reqMindsetArticles(false);
		}

	}

	@Override
	protected void finishLoad(String reqID) {
		super.finishLoad(reqID);
		// Stops the refresh spinner at the end of every request, whatever its result.
		mRefresh.setRefreshing(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		goCustomWebActivity("正文", mAdapter.getItem(position).getUrl());
	}
}
