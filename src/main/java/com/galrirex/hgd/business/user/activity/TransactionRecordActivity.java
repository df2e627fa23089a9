/*
 * Shows the user's transaction records in a paged list that grows on scroll and resets on
 * pull-to-refresh. mPageIndex is shared by all paths: reqRecord sends it, and setData replaces the
 * adapter list when it is 1, appends otherwise, then advances it. For example, the first load
 * sends page 1, replaces the list and moves to 2; scrolling to the bottom then loads page 2,
 * appends it and moves to 3; a pull-to-refresh resets it to 1. finishLoad ends the refresh spinner
 * after every request.
 */
package com.galrirex.hgd.business.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.user.adapter.TransactionRecordAdapter;
import com.galrirex.hgd.comm.bean.RespTransactionRecord;
import com.galrirex.hgd.comm.bean.data.TransactionRecordData;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

//交易记录
public class TransactionRecordActivity extends TitleActivity implements SwipeRefreshLayout.OnRefreshListener{
	private SwipeRefreshLayout mRefresh;
	private ListView mLv;
	private TransactionRecordAdapter mAdapter;
	
	//page 页码 从1开始
	private int mPageIndex=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		initTitle();
		initView();
		reqRecord(true);
	}
	
	private void initTitle(){
		getTitleHelper().setTitle(R.string.transaction_record);
		getTitleHelper().hideRight();
	}

	private void initView() {
		mRefresh=(SwipeRefreshLayout)findViewById(R.id.tran_record_refresh);
		mRefresh.setOnRefreshListener(this);
		
		mLv=(ListView)findViewById(R.id.tran_record_lv);
		mAdapter=new TransactionRecordAdapter(this);
		mLv.setAdapter(mAdapter);
		// onScroll keeps isBottom current, and the next page is requested only once scrolling
		// stops (idle state).
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 switch (scrollState) {
		         case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		        	 // A next page is requested only if the last response said more exist, the
		        	 // list is at the bottom and no request is already running.
		        	 if(mAdapter!=null&&mAdapter.isHasMore()&&isBottom&&!isLoading){
		        		 reqRecord(false);
		        	 }
		            break;
		         default:
		           break;
		        }
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				isBottom=ViewUtil.isListViewScrollToBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
	
	/**
	 * Set by onScroll and read when scrolling turns idle.
	 */
	private boolean isBottom;
	
	@Override
	public void onRefresh() {
		if(!isLoading){
			// Resetting to page 1 makes the response replace the list instead of appending to it;
			// no progress dialog is shown because the refresh spinner is already visible.
			mPageIndex=1; reqRecord(false);
		
		}
	}
	
	
	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// Called once the request finishes, this stops the pull-to-refresh spinner whether or not
		// a refresh started it.
		mRefresh.setRefreshing(false);
	} 
	
	
	/**310*/
	private void reqRecord(boolean isShowDialog){
		List<AParameter> pList=new ArrayList<AParameter>();
		// The page parameter is built from the current mPageIndex and 20 as a JSON string.
		pList.add(new AParameter("page",StringUtil.getPageJsonStr(mPageIndex, 20)));
		launchRequest(NetUrl.get("310"), pList,RespTransactionRecord.class,isShowDialog);
	}
	
	
	@SuppressWarnings("unused")
	private void test(){
		List<TransactionRecordData> list=new ArrayList<TransactionRecordData>();
		for(int i=0;i<19;i++){
			TransactionRecordData data=new TransactionRecordData(1, 
					"内容内容内容内容内容内容内容内容内容内容内容", 0, DateUtil.getCurrentTime());
			list.add(data);
		}
		TransactionRecordData data=new TransactionRecordData(2, 
				"内容内容内容内容内容内容内容内容内容内容内容", 1, DateUtil.getCurrentTime());
		list.add(data);
		
		setData(list,true);
	}
	
	@SuppressWarnings("unused")
	private void testMore(){
		List<TransactionRecordData> list=new ArrayList<TransactionRecordData>();
		for(int i=0;i<10;i++){
			TransactionRecordData data=new TransactionRecordData(1, 
					"更多内容内容内容内容内容内容内容内容内容内容内容", 0, DateUtil.getCurrentTime());
			list.add(data);
		}
		TransactionRecordData data=new TransactionRecordData(2, 
				"更多内容内容内容内容内容内容内容内容内容内容内容", 1, DateUtil.getCurrentTime());
		list.add(data);
		
		setData(list,false);		
	}
	
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Every response here is treated as a transaction-record list, since this screen launches
		// only request 310.
		RespTransactionRecord resp=(RespTransactionRecord)respond;
		List<TransactionRecordData> data=resp.getData();
		boolean hasmore=resp.isHasmore();

		setData(data,hasmore);		
	}
	
	private void setData(List<TransactionRecordData> data,boolean hasmore){
		// The adapter's has-more flag is what the scroll listener checks before loading another
		// page.
		mAdapter.setHasMore(hasmore);
		if(mPageIndex==1){
			mAdapter.setList(data);
		}else{
			mAdapter.addAll(data);
		}
		// The index advances after every response, so the next request asks for the following
		// page.
		mPageIndex++;
	}
	
}
