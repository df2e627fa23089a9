/*
 * Shows two tabs of paged items (index 0 and 1) in one swipe-refreshable ListView, loads each page
 * with Volley, and opens a tapped item's url in a web view activity. Each tab has its own list,
 * page number and more-data flag, and changeData points the shared fields mData, pageindex and
 * hasmore at the chosen tab. Becoming visible, setup, swipe refresh, an idle scroll at the bottom,
 * and switching to an empty tab all call loadLiveList. Its callbacks write into the tab and list
 * captured when the request was built.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.LiveListAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.bean.LiveBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.ui.BaseWebViewActivity;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表
 */
public class LiveListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = LiveListFragment.class.getName();
	private ListView listView;
	private Context mContext;
	/**
	 * The list being shown; it is always one of mData0 or mData1, never a separate list.
	 */
	private List<LiveBean> mData;
	private List<LiveBean> mData0;
	private List<LiveBean> mData1;
	/** 滑动刷新 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Page of the shown tab; pageindex0 and pageindex1 keep each tab's page so switching tabs
	 * resumes there.
	 */
	private int pageindex = 1;
	private int pageindex0 = 1;
	private int pageindex1 = 1;
	/** 是否还有更多数据 */
	private boolean hasmore = true;
	/**
	 * Per-tab copies of hasmore, updated by responses even while the other tab is shown.
	 */
	private boolean hasmore0 = true;
	private boolean hasmore1 = true;
	private LiveListAdapter adapter;
	private TextView loading_tv;
	/**
	 * When true, the next successful response replaces the list instead of appending to it.
	 */
	private boolean isRefres = true;
	/**
	 * Set by onScroll and read by onScrollStateChanged.
	 */
	private boolean isBottom;
	/** 是否可见 */
	private boolean isVisible = false;
	private MainFragmentActivity mActivity;
	/** 新闻还是直播 0-新闻，1-直播 */
	private int newsOrLive = 0;

	/**
	 * Set at the start of each load and cleared by either callback; refresh and paging check it so
	 * they do not start a second request while one is pending.
	 */
	private boolean isLoading = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the adapter and for toasts.
		mContext = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup runs here because it finds its views through getView(), which exists once
		// onCreateView has returned.
		inint();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_list_layout,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Stored before loading because loadLiveList returns early while this is false; becoming
		// visible reloads page 1 of the current tab as a refresh.
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			pageindex = 1;
			isRefres = true;
			loadLiveList();
		}
		LogUtil.d(TAG, "setUserVisibleHint:" + isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void inint() {
		mData0 = new ArrayList<LiveBean>();
		mData1 = new ArrayList<LiveBean>();
		// Tab 0 is shown first; the adapter gets this same list object, so items added later
		// appear after notifyDataSetChanged.
		mData = mData0;
		refreshLayout = (SwipeRefreshLayout) getView().findViewById(
				R.id.abnormal_swipe_refresh);
		listView = (ListView) getView().findViewById(R.id.list_abnormal);
		listView.setDividerHeight(0);
		refreshLayout.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		adapter = new LiveListAdapter(mContext, mData);
		listView.setAdapter(adapter);
		loading_tv = (TextView) getView().findViewById(R.id.live_loading_tv);
		// The loading text stays until the first response or error hides it.
		loading_tv.setVisibility(View.VISIBLE);
		loadLiveList();
	}

	private void addData() {
		for (int i = 0; i < 30; i++) {
			if (i > 10 && i <= 20) {
				LiveBean bean = new LiveBean();
				bean.setCreatedtime("2015-04-25 19:25:25");
				bean.setSummary("呵呵summary12212121" + i);
				mData.add(bean);
			} else if (i > 20) {
				LiveBean bean = new LiveBean();
				bean.setCreatedtime("2015-03-25 19:25:25");
				bean.setSummary("呵呵summaryssss" + i);
				mData.add(bean);
			} else {
				LiveBean bean = new LiveBean();
				bean.setCreatedtime("2015-05-25 19:25:25");
				bean.setSummary("呵呵summary" + i);
				mData.add(bean);
			}
		}
	}

	@Override
	public void onRefresh() {
		pageindex = 1;
		// The spinner is hidden at once; if a load is already pending, only the page and the
		// refresh flag are reset.
		refreshLayout.setRefreshing(false);
		isRefres = true;
		if (!isLoading) {
			loadLiveList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is requested only once scrolling stops with the list at its bottom.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom) {
			if (hasmore) {
				if (!isLoading) {
					// The page advances before the request; the error listener rolls it back on
					// failure.
					pageindex++;
					loadLiveList();
					// Cleared after the call but before the asynchronous response arrives, so that
					// response appends.
					isRefres = false;
				}
			} else {
				Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 5 and 6 visible gives 11, equal to a total of 11, so the last
		// item is on screen.
		int lastItem = firstVisibleItem + visibleItemCount;
		isBottom = false;
		if (lastItem == totalItemCount) {
			// to the buttom
			View itemview = view.getChildAt(view.getChildCount() - 1);
			if (itemview == null) {
				return;
			}
			// The last child's bottom edge must match the list's bottom, so a partly shown last
			// row does not count.
			if (view.getBottom() == itemview.getBottom()) {
				// listview is at bottom
				isBottom = true;
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the item's url under the extra key url.
		LiveBean bean = adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("url", bean.getUrl());
		intent.setClass(getActivity(), BaseWebViewActivity.class);
		startActivity(intent);
	}

	private void loadLiveList() {
		isLoading = true;
		if (!isVisible) {
			return;
		}

		// Stores the current page in the requesting tab's slot before the request is sent.
		if (newsOrLive == 0) {
			pageindex0 = pageindex;
		} else {
			pageindex1 = pageindex;

		}
		// Captured so the callbacks update the tab and list that made the request even if
		// changeData switches tabs first.
		final int tab = newsOrLive;
		final int page = pageindex;
		final List<LiveBean> list = mData;
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("pageindex", Integer.valueOf(pageindex)));
		// Page size is fixed at 10.
		params.add(new AParameter("pagesize", Integer.valueOf(10)));
		BaseRequest req = RequestHelper.createRequest(getActivity(),
				newsOrLive == 0 ? StatusContanst.urlMap.get("502")
						: StatusContanst.urlMap.get("501"), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						isLoading = false;
						loading_tv.setVisibility(View.GONE);
						try {
							String status = (String) response.get("status");
							String status_code = StatusJsonUtils.getStatusCode(status);
							String status_msg = StatusJsonUtils.getStatusMsg(status);
							if ("001".equals(status_code)) {
								boolean more = response.getBoolean("hasmore");
								if (tab == 0) {
									hasmore0 = more;
								} else {
									hasmore1 = more;
								}
								// The shared flag changes only if the requesting tab is still the
								// one shown.
								if (tab == newsOrLive) {
									hasmore = more;
								}
								JSONArray data = response.getJSONArray("data");
								int length = data.length();
								// On refresh the requested tab's list is replaced. When the flag is
								// false, the new page is appended after the existing items.
								if (isRefres) {
									list.clear();
								}
								for (int i = 0; i < length; i++) {
									LiveBean item = new LiveBean();
									JSONObject object = data.getJSONObject(i);
									item.setSummary(object.getString("summary"));
									item.setId(object.getInt("id"));
									item.setTitle(object.getString("title"));
									item.setCreatedtime(object.getString("createdtime"));
									item.setUrl(object.getString("url"));
									// skip items already among the last 8 entries
									if (list.size() > 8) {
										boolean hasSame = false;
										for (int j = 0; j < 8; j++) {
											if (list.get(list.size() - j - 1).getId() == item
													.getId()) {
												hasSame = true;
											}
										}
										if (!hasSame) {
											list.add(item);

										}
									} else {
										list.add(item);
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								// Any other status leaves the list and the hasmore flags unchanged
								// and shows the message.
								ToastUtil.showToast(getActivity(), status_msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Rows parsed before the failure are kept and shown.
							adapter.notifyDataSetChanged();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						isLoading = false;
						loading_tv.setVisibility(View.GONE);
						// A failed page above 1 is rolled back, so the next bottom scroll asks for
						// it again. Each counter is lowered only if it still equals the failed
						// page, so a later refresh is not undone. Page 1 failures change nothing.
						if (page > 1) {
							if (tab == 0 && pageindex0 == page) {
								pageindex0 = page - 1;
							} else if (tab != 0 && pageindex1 == page) {
								pageindex1 = page - 1;
							}
							if (tab == newsOrLive && pageindex == page) {
								pageindex = page - 1;
							}
						}
					}
				});
		new NetManager().executeRequest(getActivity(), req, TAG);
	}

	/**
	 * Restores the chosen tab's page, flag and list into the shared fields. An empty tab loads its
	 * stored page, while a filled one only redraws.
	 */
	public void changeData(int index) {
		newsOrLive = index;
		pageindex = index == 0 ? pageindex0 : pageindex1;
		hasmore = index == 0 ? hasmore0 : hasmore1;
		// mData is an alias for one of the two lists. The response handler clears and fills
		// whichever list was current when the request was made.
		mData = index == 0 ? mData0 : mData1;
		adapter.setDataList(mData);
		adapter.setType(newsOrLive);
		if (mData.size() == 0) {
			adapter.notifyDataSetChanged();
			loadLiveList();
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
