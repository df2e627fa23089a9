/*
 * Shows the user's buy and sell records in a pull-to-refresh list that loads 20 rows per page from
 * the server and appends further pages when the list is scrolled to its bottom. Resume and
 * pull-to-refresh both reset paging and call postBuySellRecords with a refresh flag, while the
 * scroll callbacks set isBottom and trigger the next page. The response callback parses rows into
 * mData, which the adapter shares, calls adapter.refurbish, and switches between the list and a
 * message view for empty or failed loads. pageindex, pageindexFlag and hasmore together decide
 * which page is fetched next and whether another fetch may start.
 */
package com.galrirex.hgd.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.BuySellRecordsAdapter;
import com.galrirex.hgd.bean.BuySellRecordsBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.HttpManagerTan;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 买卖提示
 * */
public class BuySellRecordsActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private BuySellRecordsAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private TextView txtBuySellRecordsNot;
	
	private HttpManagerTan httpManagerTan;
	/**
	 * Backing list handed to the adapter in initUIView; rows are added and cleared here in place,
	 * then the adapter is told to redraw.
	 */
	private List<BuySellRecordsBean> mData;
	
	private boolean hasmore = false;
	/**
	 * Next page number to request; it starts at 1 and only advances after a response leaves mData
	 * non-empty.
	 */
	private int pageindex = 1;
	/**
	 * Page for which a load-more request was last started; while it equals pageindex no further
	 * load-more is sent. Every failure path resets it to 0 so the same page can be tried again.
	 */
	private int pageindexFlag = 0;
	/**
	 * Set by onScroll when the last visible child's bottom lines up with the list's bottom.
	 */
	private boolean isBottom;
	private Context mContext;
	
	@Override
	protected void setContentId() {
		this.setContentView(R.layout.activity_buysellrecords_list);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
		((TextView) findViewById(R.id.title)).setText(R.string.buy_sell_record);
		findViewById(R.id.addhold).setVisibility(View.GONE);
		
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	protected void initUIView() {
		
		mContext = this;
		httpManagerTan=HttpManagerTan.getHttpManagerTan();
		
		mData=new ArrayList<BuySellRecordsBean>();
		
		txtBuySellRecordsNot = (TextView) findViewById(R.id.txt_buysellrecords_not);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.buysellrecords_swipe_refresh);
		refreshLayout.setColorSchemeResources(com.galrirex.hgd.R.color.zt_Stock_green, 
				com.galrirex.hgd.R.color.zt_Stock_red, com.galrirex.hgd.R.color.zt_Light, com.galrirex.hgd.R.color.bj_gray);

		listView = (ListView) findViewById(R.id.list_buysellrecords);
		listView.setDividerHeight(0);
		
		refreshLayout.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		
		adapter = new BuySellRecordsAdapter(mContext, mData);
		listView.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onUIPaused() {

	}

	@Override
	protected void onUIResumed() {
		
		// With nothing loaded yet, page 1 is fetched from the server; otherwise the rows kept from
		// before are only redrawn.
		if (mData == null || mData.size() == 0) {
			pageindex=1;
			pageindexFlag=0;
			postBuySellRecords(true);
			LogUtil.d(TAG, "网络刷新了");
		} else {
			adapter.refurbish(true,hasmore);
			LogUtil.d(TAG, "本地刷新了");
		}
		
	}

	@Override
	protected void onUIDeystoryed() {

	}

	@Override
	protected void onBackEvent() {
		this.finish();
	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.buy_sell_records_container);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin = statusBarHeight;
        mView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * isRefurbish true replaces the list contents with the response; false appends the rows as the
	 * next page.
	 */
	private void postBuySellRecords(final boolean isRefurbish){
		
		boolean postOk=httpManagerTan.loadPostBuySellRecords(mContext,"20",String.valueOf(pageindex), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject json) {
				refreshLayout.setRefreshing(false);
				try {
					String status = json.getString("status");
					// Only a status ending in 001 counts as success; anything else goes to the
					// status-message branch below.
					if (status.endsWith("001")) {
						hasmore = json.getBoolean("hasmore");
						JSONArray array = json.getJSONArray("data");
						if (array != null && array.length() != 0) {
							// Old rows are cleared only when the response carries at least one
							// row, and the list stays hidden while it is rebuilt.
							if (isRefurbish) {
								mData.clear();
								listView.setVisibility(View.GONE);
								
							}
							for (int i = 0; i < array.length(); i++) {
								BuySellRecordsBean bean=new BuySellRecordsBean();
								JSONObject object= array.getJSONObject(i);
								bean.setBors(object.getInt("bors"));
								bean.setIsfinish(object.getInt("isfinish"));
								bean.setOperatetime(object.getString("operatetime"));
								// Parentheses in the record text are replaced by spaces before
								// storing.
								bean.setText(object.getString("text").replace("(", " ").replace(")", " "));
								mData.add(bean);
							}
						}
						if (mData.size() > 0) {
							refreshLayout.setVisibility(View.VISIBLE);
							txtBuySellRecordsNot.setVisibility(View.GONE);
							adapter.refurbish(isRefurbish,hasmore);
							// Example: the first load requests page 1 and leaves pageindex at 2;
							// the next bottom scroll sets pageindexFlag to 2 and asks for page 2,
							// and repeated idle events are ignored until this line moves pageindex
							// to 3.
							pageindex++;
							listView.setVisibility(View.VISIBLE);
						} else {
							refreshLayout.setVisibility(View.GONE);
							txtBuySellRecordsNot.setVisibility(View.VISIBLE);
							txtBuySellRecordsNot.setText(BuySellRecordsActivity.this.getString(R.string.load_empty));
						}
						
					} else {
						refreshLayout.setVisibility(View.GONE);
						txtBuySellRecordsNot.setVisibility(View.VISIBLE);
						pageindexFlag = 0;
						if (!TextUtils.isEmpty(status)) {
							// The status string is reduced to its code by StatusJsonUtils, and
							// that code is looked up in StatusContanst.map for the message text.
							txtBuySellRecordsNot.setText(StatusContanst.map.get(StatusJsonUtils.getStatusCode(status)));
						} else {
							txtBuySellRecordsNot.setText(BuySellRecordsActivity.this.getString(R.string.load_error));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					pageindexFlag = 0;
					refreshLayout.setVisibility(View.GONE);
					txtBuySellRecordsNot.setVisibility(View.VISIBLE);
					txtBuySellRecordsNot.setText(mContext.getResources().getString(R.string.xml_parser_failed));
				}
			}

		}, errorListener());
		// A false return from loadPostBuySellRecords is treated as no network: the spinner stops,
		// the paging guard is reset and a toast is shown.
		if (!postOk) {
			refreshLayout.setRefreshing(false);
			pageindexFlag = 0;
			Toast.makeText(mContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG).show();
		}
	}
	
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				refreshLayout.setRefreshing(false);
				pageindexFlag = 0;
				// With no rows on screen the message view replaces the list; otherwise the loaded
				// rows stay and only a toast reports the failure.
				if (mData.size() == 0) {
					refreshLayout.setVisibility(View.GONE);
					txtBuySellRecordsNot.setVisibility(View.VISIBLE);
					txtBuySellRecordsNot.setText(mContext.getResources().getString(R.string.load_error));
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
				}
			}
		};
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh starts over from page 1 and clears the paging guard.
		pageindex=1;
		pageindexFlag=0;
		postBuySellRecords(true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// A new page is requested only when scrolling stops at the bottom, the server said
			// more rows exist, and no request for this page number has already been started.
			if (isBottom && hasmore) {
				if ((pageindex != pageindexFlag)) {
					pageindexFlag = pageindex;
					postBuySellRecords(false);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int last = firstVisibleItem + visibleItemCount;
		isBottom = false;
		// The last adapter item is in view; isBottom becomes true only if the last child's bottom
		// also equals the list's bottom.
		if (last == totalItemCount) {
			View itemview = (View) view.getChildAt(view.getChildCount() - 1);
			if (itemview != null && view.getBottom() == itemview.getBottom()) {
				isBottom = true;
			}
		}
	}

}
