/*
 * Shows a paged list of InformationBean items for the type given in the arguments, fetched through
 * RequestHelper and NetManager from the URL stored under "305" in StatusContanst.urlMap. A refresh
 * (on view creation when visible, on becoming visible, or on pull-down) resets pageIndex to 1 and
 * replaces the list. Idle scrolling at the bottom asks for the next page while hasmore is
 * non-zero. isLoading lets these triggers start only one request at a time, and the response
 * handler uses the status code to replace, append, show the empty tip or toast.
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
 * 异动
 */
public class AbnormalFragment extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener{
	
	private int type = 0;
	private InformationAdapter adapter;
	private int pageIndex = 1;
	/**
	 * Page size sent with every request; pageSize is never changed from it in this class.
	 */
	private final int DEFAULT_SIZE = 15;
	private int pageSize = DEFAULT_SIZE;
	private ListView listView;
	private TextView tipView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Backs the adapter. It is cleared and refilled in place, and the adapter sees changes after
	 * notifyDataSetChanged.
	 */
	private List<InformationBean> notices = new ArrayList<InformationBean>();
	private boolean isBottom;//是否到达底部
	private int hasmore = 0;
	// 用来标志当前fragment是否处于刷新状态，如果正要刷新，则不允许再进行刷新动作
	private boolean isLoading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must carry the int "type", which is sent as the request's type parameter.
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_infromation_layout, container, false);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView();
		// The first load happens here only if the fragment is already visible; otherwise
		// setUserVisibleHint triggers it once the view exists.
		if (getUserVisibleHint()) {
			onRefresh();
		}
	}
	
	private void initView(){
		tipView = (TextView) getView().findViewById(R.id.tipView);
		tipView.setText("暂无异动");
		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.zt_Stock_green,R.color.zt_Stock_red,R.color.zt_Light,R.color.bj_gray);
		refreshLayout.setOnRefreshListener(this);
		
		listView = (ListView) getView().findViewById(R.id.listview);
		adapter = new InformationAdapter(mActivity, notices);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {
			onRefresh();
		}
	}
	
	@Override
	public void onRefresh() {
		// Ignored while a request is pending, so a pull during loading only shows the spinner
		// until that request's callback stops it.
		if(!isLoading){
			pageIndex = 1;
			getInformationData();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// pageIndex moves forward before the request, and the error handler steps it back so a
		// failed page is retried on the next bottom scroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom && hasmore != 0 && !isLoading) {
			pageIndex++;
			getInformationData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int lastItem = firstVisibleItem + visibleItemCount;
		isBottom = false;
		if (lastItem == totalItemCount) {
			View itemview = view.getChildAt(view.getChildCount() - 1);
			if (itemview != null && view.getBottom() == itemview.getBottom()) {
				isBottom = true;
			}
		}
	}
	
	/** 
	 *  获取信息列表
	 *  参数说明：
	 *  type:类型
	 *	pagesize:每页数量
	 *	pageindex：当前页码
	 */
	private void getInformationData() {
		// Set before the request and cleared first in both callbacks, which is what blocks
		// overlapping refreshes and page loads.
		isLoading = true;
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("type", Integer.valueOf(type)));
		params.add(new AParameter("pagesize", Integer.valueOf(pageSize)));
		params.add(new AParameter("pageindex", Integer.valueOf(pageIndex)));
		BaseRequest req = RequestHelper.createRequest(getActivity(), StatusContanst.urlMap.get("305"), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						isLoading = false;
						refreshLayout.setRefreshing(false);
						try {
							String status = (String) json.get("status");
							if(!TextUtils.isEmpty(status)) {
								String status_code = StatusJsonUtils.getStatusCode(status);
								String status_msg = StatusJsonUtils.getStatusMsg(status);
								// hasmore is read for every non-empty status, so a response
								// without it falls into the catch branch.
								hasmore = json.getInt("hasmore");
								if ("001".equals(status_code)) {
									// Page 1 replaces the list; later pages append.
									if(pageIndex == 1){
										clearAbnormalData();
									}
									JSONArray array = json.getJSONArray("data");
									if(array != null && array.length() > 0) {
										tipView.setVisibility(View.GONE);
										int length = array.length();
										for (int m = 0;m < length ; m ++ ) {
											InformationBean bean = new InformationBean();
											JSONObject obj = array.getJSONObject(m);
											bean.setId(obj.getInt("id"));
											bean.setTitle(obj.getString("title"));
											bean.setCreatedby(obj.getString("createdby"));
											bean.setCreatedtime(obj.getString("createdtime"));
											bean.setStockname(obj.getString("stockname"));
											bean.setUrl(obj.getString("url"));
											
											notices.add(bean);
										}
									} else {
										// An empty first page shows the tip. An empty later page
										// hides it and keeps the rows already shown.
										if(pageIndex == 1){
											tipView.setVisibility(View.VISIBLE);
										} else {
											tipView.setVisibility(View.GONE);
										}
									}
									adapter.notifyDataSetChanged();
								}else if("002".equals(status_code)){
									// 002 on page 1 empties the list and shows the tip. On later
									// pages it only toasts that there are no more changes, and
									// pageIndex stays where it is.
									if(pageIndex == 1){
										clearAbnormalData();
										adapter.notifyDataSetChanged();
										tipView.setVisibility(View.VISIBLE);
									}
									else {
										ToastUtil.showToast(mActivity, "没有更多的异动啦");
									}
								} else {
									ToastUtil.showToast(mActivity, status_msg);
								}
							}
						} catch (JSONException e) {
							// Rows parsed before the failure are kept and shown.
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
						isLoading = false;
						// Example: a bottom load raised pageIndex from 2 to 3. On failure it
						// returns to 2, so the next bottom load requests 3 again. Page 1 is never
						// lowered.
						if (pageIndex > 1) {
							pageIndex--;
						}
					}
				});
		
		new NetManager().executeRequest(mActivity, req, TAG);
		
	}
	
	/**
	 * Callers notify the adapter themselves after clearing.
	 */
	private void clearAbnormalData() {
		if(notices != null && notices.size() > 0) {
			notices.clear();
		}
	}

}
