/*
 * Shows a pull-to-refresh, paged list of entries fetched from the URL stored under key "305",
 * filtered by the integer "type" argument and labelled as news. A swipe, or the page becoming
 * visible once its view exists, calls onRefresh, which restarts at page 1. Stopping a scroll at
 * the bottom loads the next page while the last response's hasmore is nonzero. getInformationData
 * sends type, pageSize and pageIndex; its callbacks clear notices on page 1, append parsed rows
 * and toggle the empty tip. Every path into it checks isLoading, so a new request starts only when
 * none is pending.
 */
package com.galrirex.hgd.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.InformationAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.bean.InformationBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯
 */
public class NewsFragment extends BaseFragment implements
		AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener {

	private TextView tipView;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private InformationAdapter adapter;
	private boolean isBottom;
	private int type = 0;

	/**
	 * 1-based page sent as "pageindex": 1 replaces the list, higher pages append. It is
	 * incremented before a next-page request and rolled back if that request fails.
	 */
	private int pageIndex = 1;
	private final int DEFAULT_SIZE = 15;
	private int pageSize = DEFAULT_SIZE;
	private List<InformationBean> notices = new ArrayList<>();
	/**
	 * Copied from each parsed response; 0 stops next-page loads on scroll.
	 */
	private int hasmore = 0;
	/**
	 * True from the start of getInformationData until either callback runs; refresh and scroll
	 * triggers do nothing while it is set.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_infromation_layout,
				container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		initView();
		if (getUserVisibleHint()) {
			onRefresh();
		}
	}

	private void initView() {
		tipView = (TextView) getView().findViewById(R.id.tipView);
		tipView.setText("暂无新闻");

		refreshLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.zt_Stock_green,
				R.color.zt_Stock_red, R.color.zt_Light,
				R.color.bj_gray);
		refreshLayout.setOnRefreshListener(this);

		listView = (ListView) getView().findViewById(R.id.listview);
		adapter = new InformationAdapter(mActivity, notices);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before onCreateView; the getView() check keeps onRefresh away from
		// views initView has not looked up yet, and onViewCreated handles that case instead.
		if (isVisibleToUser && getView() != null) {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh during a pending request is dropped, and pageIndex is left unchanged.
		if (!isLoading) {
			pageIndex = 1;
			getInformationData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// All four must hold: scrolling has settled, the last row is at the bottom, the server
		// reported more, and nothing is loading. Example: pageIndex 2 with hasmore 1 requests page
		// 3.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom
				&& hasmore != 0 && !isLoading) {
			pageIndex++;
			getInformationData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int lastItem = firstVisibleItem + visibleItemCount;
		// Reset on every scroll callback so a stale true cannot trigger a load after scrolling
		// away from the end.
		isBottom = false;
		if (lastItem == totalItemCount) {

			View itemview = view.getChildAt(view.getChildCount() - 1);
			if (itemview != null) {
				if (view.getBottom() == itemview.getBottom()) {
					isBottom = true;
				}
			}
		}
	}

	private void getInformationData() {
		isLoading = true;
		// 305 资讯
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("type", type));
		params.add(new AParameter("pagesize", pageSize));
		params.add(new AParameter("pageindex", pageIndex));

		BaseRequest req = RequestHelper.createRequest(getActivity(),
				StatusContanst.urlMap.get("305"), params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						// Cleared before parsing so a JSONException below cannot leave loading
						// stuck on.
						isLoading = false;
						refreshLayout.setRefreshing(false);
						try {

							String status = (String) json.get("status");

							if (!TextUtils.isEmpty(status)) {
								String status_code = StatusJsonUtils
										.getStatusCode(status);
								String status_msg = StatusJsonUtils
										.getStatusMsg(status);
								// Read before the status code is checked; if the field is missing,
								// getInt throws and the catch block runs, so nothing else from
								// this response is applied.
								hasmore = json.getInt("hasmore");
								if ("001".equals(status_code)) {
									// 成功
									if (pageIndex == 1) {
										// 清除数据
										clearNewsData();
									}

									// "data" rows are appended to notices; on page 1 they replace
									// the rows cleared just above.
									JSONArray array = json.getJSONArray("data");
									if (array != null && array.length() > 0) {
										tipView.setVisibility(View.GONE);
										int length = array.length();
										for (int i = 0; i < length; i++) {
											InformationBean bean = new InformationBean();
											JSONObject obj = array
													.getJSONObject(i);
											bean.setId(obj.getInt("id"));
											bean.setTitle(obj
													.getString("title"));
											bean.setCreatedby(obj
													.getString("createdby"));
											bean.setCreatedtime(obj
													.getString("createdtime"));
											bean.setStockname(obj
													.getString("stockname"));
											bean.setUrl(obj.getString("url"));

											notices.add(bean);
										}
									} else {
										// An empty page 1 shows the tip; an empty later page hides
										// it and does not roll pageIndex back.
										if (pageIndex == 1) {
											// 没有数据
											tipView.setVisibility(View.VISIBLE);
										} else {
											tipView.setVisibility(View.GONE);
										}
									}
									adapter.notifyDataSetChanged();

								} else if ("002".equals(status_code)) {
									if (pageIndex == 1) {
										// 没有数据
										clearNewsData();
										adapter.notifyDataSetChanged();
										tipView.setVisibility(View.VISIBLE);
									} else {
										ToastUtil.showToast(mActivity,
												"没有更多的新闻啦");
									}
								} else {
									ToastUtil.showToast(mActivity, status_msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
						isLoading = false;
						// Undoes the increment from onScrollStateChanged so the next bottom scroll
						// retries the same page; page 1 never drops to 0.
						if (pageIndex > 1) {
							pageIndex--;
						}
					}
				});
		NetManager manager = new NetManager();
		manager.executeRequest(mActivity, req, TAG);
	}

	private void clearNewsData() {
		// Clears in place instead of assigning a new list, so the list object handed to the
		// adapter stays the same; callers notify the adapter afterwards.
		if (notices != null && notices.size() > 0) {
			notices.clear();
		}
	}

}
