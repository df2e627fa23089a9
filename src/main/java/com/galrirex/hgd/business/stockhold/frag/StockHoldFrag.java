/*
 * Drives a holdings-management screen. View creation wires up the views and fires the holdings,
 * assets, profile and unfinished-count requests. Every response comes back through updateSuccess
 * or handleNoData, which pick a branch by comparing the task id with the id field saved when that
 * request was launched. While the fragment is visible, a Handler runnable re-issues the holdings,
 * assets, unfinished-count, unread and history requests at once and then every REFRESH_DELAY ms;
 * hiding or stopping the fragment removes it and fires the clear-news request. The self-selected
 * stock list is paged through mPageIndex and loaded on first visibility, on pull-to-refresh and on
 * scroll-to-bottom, each guarded by isLoading.
 */
package com.galrirex.hgd.business.stockhold.frag;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.ShareUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleFragment;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.CapacityStockActivity;
import com.galrirex.hgd.business.highpoint.adapter.FocusSelfStockAdapter;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.business.stockhold.activity.FundConfirmActivity;
import com.galrirex.hgd.business.stockhold.activity.HistoryStockHoldActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantSellActivity;
import com.galrirex.hgd.business.stockhold.adapter.StockHoldAdapter;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageCenterActivity;
import com.galrirex.hgd.business.user.activity.UserActivity;
import com.galrirex.hgd.comm.bean.RespAssets;
import com.galrirex.hgd.comm.bean.RespNum4stknews;
import com.galrirex.hgd.comm.bean.RespSelfStock;
import com.galrirex.hgd.comm.bean.RespUnfinishedcnt;
import com.galrirex.hgd.comm.bean.RespUserInfo;
import com.galrirex.hgd.comm.bean.data.AssetsBean;
import com.galrirex.hgd.comm.bean.data.RespHistoricalop;
import com.galrirex.hgd.comm.bean.data.RespStockHoldList;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;
import com.galrirex.hgd.comm.bean.data.UserInfoData;
import com.galrirex.hgd.comm.bean.data.foucs.SelfStockData;
import com.galrirex.hgd.comm.dialog.CommWarmPromptDialog;
import com.galrirex.hgd.comm.dialog.CommYesNoDialog;
import com.galrirex.hgd.comm.enums.SelfStockInfoType;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.ScrollChangeListenView;
import com.galrirex.hgd.model.UserInfoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main页-持仓管理
 */
public class StockHoldFrag extends TitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	//刷新控件
    private SwipeRefreshLayout mSrlayout;
	/** 请求投顾
	 * */	
	private String id108;
	/** 顶部栏  请求，可用，收益
	 * */	
	private String id302;
	/** 未完成策略数
	 * */	
	private String id804;
	/** 请求个人信息
	 * */	
	private String id103;
	/** 持仓列表
	 * */	
	private String id301;
	/** 有令未读
	 * */	
	private String id1002;
	/** 
	 * 持仓动态消息数*/	
	private String id1108;
	/**
	 * 历史持仓
	 * */	
	private String id319;
	/**
	 * 自选列表
	 * */	
	private String idSelfStock;
	
	private TextView adviserworknoTv;
	private TextView servicetimeTv;
	/** 用户等级
	 * */
	private TextView levelTv;
	
	private TextView unfinishedcntTv;
	private LinearLayout unfinishedcntLinear;
	/**
	 * Last count from the unfinished-strategy response; above zero it is shown in unfinishedcntTv,
	 * otherwise unfinishedcntLinear is hidden.
	 */
	private int mUnfinishedcntNums = 0;
	private TextView iWantBuyTv;
	private TextView iWantSellTv;
	private TextView fingAdviserTv;
	private TextView feedbackTv;
	
	private ListView listView;
	private ListView mLvSelfStock;//自选股票
	private List<StockHoldBean> mList;
	private StockHoldAdapter adapter;
	private FocusSelfStockAdapter mAdapterSelfStock;//自选股票adapter
	
	private TextView availableTv;
	private TextView setAvailableBtnTv;
	private TextView totalTv;
	private TextView stockvalueTv;
	private TextView profitTv;
	private TextView isdeviatedTv;
	private TextView positionTv;
	
	private TextView addTradeBtnTv;
	/** 查看历史持仓
	 * */
	private TextView seeHistoryHoldBtnTv;
	//我想买，让客服打电话2种情况
	private TextView wantBuyBtnTv;
	private TextView letAdviserCallBtnTv;
	
	private LinearLayout haveHoldLinear;
	private LinearLayout nullHoldLinearl;
	private TextView nullHoldHintTv;
	/**持仓动态*/
	private TextView num4stknewsTv;
	private ScrollChangeListenView scrollView;
	
	
	/**
	 * Last value passed to setUserVisibleHint; onResume reads it to decide whether to restart the
	 * refresh loop.
	 */
	private boolean mIsVisibleToUser=false;
	/**
	 * True while the periodic refresh runnable is meant to be running, so onResume and
	 * setUserVisibleHint don't start it twice.
	 */
	private boolean mIsStart=false;
	/**
	 * Available funds from the latest assets response, 0 until one arrives; both fund buttons pass
	 * it to FundConfirmActivity as the "available" extra.
	 */
	private double availableD=0;
	
	//是否曾经持仓过
	private boolean mHasHistory=false;
	
	//自选股票页码
	private int mPageIndex = 1;

	@Override
	protected int getContentView() {
		return R.layout.frag_stockhold;
	}

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		initTiTle();
		initView(view);
	}

	private void initView(View view) {
		mList=new ArrayList<StockHoldBean>();
        mSrlayout = (SwipeRefreshLayout) view.findViewById(R.id.srflayout);
        // Pull-to-refresh reloads only the first self-selected page and the news count; if a load
        // is already running, nothing is requested.
        mSrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!isLoading) {
					mPageIndex = 1;
					reqSelfStock(false);
					//新闻数
					reqNum4stknews();
				}
			}
		});
        scrollView=(ScrollChangeListenView) view.findViewById(R.id.scroll_view);
        // The holdings adapter is built on mList, which is empty here; the list is filled later by
        // the holdings response.
        adapter=new StockHoldAdapter(getActivity(), mList);
		adviserworknoTv=(TextView) view.findViewById(R.id.adviserworkno_tv);
		servicetimeTv=(TextView) view.findViewById(R.id.servicetime_tv);
		levelTv=(TextView) view.findViewById(R.id.level_tv);
		iWantBuyTv=(TextView) view.findViewById(R.id.i_want_buy_tv);
		iWantSellTv=(TextView) view.findViewById(R.id.i_want_sell_tv);
		fingAdviserTv=(TextView) view.findViewById(R.id.find_adviser_tv);
		feedbackTv=(TextView) view.findViewById(R.id.feedback_tv);
		unfinishedcntTv=(TextView) view.findViewById(R.id.unfinishedcnt_tv);
		unfinishedcntLinear=(LinearLayout) view.findViewById(R.id.unfinishedcnt_linear);
		unfinishedcntLinear.setOnClickListener(this);
		
		availableTv=(TextView) view.findViewById(R.id.available_tv);
		setAvailableBtnTv=(TextView) view.findViewById(R.id.set_available_btn_tv);
		totalTv=(TextView) view.findViewById(R.id.total_tv);
		stockvalueTv=(TextView) view.findViewById(R.id.stockvalue_tv);
		profitTv=(TextView) view.findViewById(R.id.profit_tv);
		isdeviatedTv=(TextView) view.findViewById(R.id.isdeviated_tv);
		positionTv=(TextView) view.findViewById(R.id.position_tv);
		addTradeBtnTv=(TextView) view.findViewById(R.id.add_trade_btn_tv);
		seeHistoryHoldBtnTv=(TextView) view.findViewById(R.id.see_hold_history_btn_tv);
		
		nullHoldHintTv=(TextView) view.findViewById(R.id.null_hold_hint_tv);
		wantBuyBtnTv=(TextView) view.findViewById(R.id.want_buy_btn_tv);
		letAdviserCallBtnTv=(TextView) view.findViewById(R.id.let_adviser_call_btn_tv);
		haveHoldLinear=(LinearLayout) view.findViewById(R.id.have_hold_linear);
		nullHoldLinearl=(LinearLayout) view.findViewById(R.id.null_hold_linear);
		
		//自选股票列表 
		mLvSelfStock = (ListView) view.findViewById(R.id.focus_lv);
		mAdapterSelfStock = new FocusSelfStockAdapter(getActivity());
		mLvSelfStock.setAdapter(mAdapterSelfStock);
		mLvSelfStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the self-selected list is handled. The row's type index is mapped to
				// SelfStockInfoType; a transaction opens the url titled "name(code)", the notice,
				// report and news types open it with a fixed title, and any other type does
				// nothing.
				switch (parent.getId()) {
				case R.id.focus_lv://自选股票
					SelfStockData selfStockData=(SelfStockData) mAdapterSelfStock.getItem(position);
					SelfStockInfoType type=SelfStockInfoType.getByIndex(selfStockData.getType());
					System.out.println("type:"+type);
					switch (type) {
					case TRANSACTION:
						String title=TextUtils.concat(selfStockData.getStockname(),"(",selfStockData.getStockno(),")").toString();
						goCustomWebActivity(title, selfStockData.getUrl());
						break;
					case NOTICE:
					case WL_REPORT:
					case NEWS:
					case REPORT:
						goCustomWebActivity("正文", selfStockData.getUrl());
						break;
					default:
						break;
					}
					break;
				}
			}
		});
		
		setListener();
		
		//持仓动态数
		num4stknewsTv=(TextView) view.findViewById(R.id.num4stknews_tv);
		listView = (ListView) view.findViewById(R.id.stockhold_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		iWantBuyTv.setOnClickListener(this);
		iWantSellTv.setOnClickListener(this);
		fingAdviserTv.setOnClickListener(this);
		feedbackTv.setOnClickListener(this);
		setAvailableBtnTv.setOnClickListener(this);
		addTradeBtnTv.setOnClickListener(this);
		seeHistoryHoldBtnTv.setOnClickListener(this);
		wantBuyBtnTv.setOnClickListener(this);
		letAdviserCallBtnTv.setOnClickListener(this);
		
		// One-off initial requests; the self-selected list and news count are left to
		// reqInVisibleOnce, and the refresh loop repeats all of these except the profile request.
		requestStockHoldListData();
		requestAssetsData();
		requestGetBasicInfoData();
		requestUnfinishedcntData();
		
		System.out.println("size:"+adapter.getList().size());
	}
	
	private void setListener() {
		//滑动到尾部加载更多
		scrollView.setOnScrollToBottom(new ScrollChangeListenView.OnScrollToBottemListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (mAdapterSelfStock!=null
						&& mAdapterSelfStock.isHasMore()
						&& isBottom 
						&& !isLoading) {
					reqSelfStock(false);
				}else if (mAdapterSelfStock!=null
						&& !mAdapterSelfStock.isHasMore()
						&&isBottom
						&& !isLoading) {
					ToastUtil.showToast("没有更多了");
				}
			}
		});
	}

	/**
	 * 自选股票
	 * @param param 是否显示加载框 true显示
	 */
	private void reqSelfStock(boolean param) {
		List<AParameter> params = new ArrayList<AParameter>();
		// Page JSON is built from the current index with a page size of 20, so mPageIndex 3 asks
		// for the third block of 20.
		params.add(new AParameter("page", StringUtil.getPageJsonStr(mPageIndex, 20)));
		// The returned task id is kept so updateSuccess and handleNoData can tell this reply
		// apart; the flag chooses whether a loading dialog is shown.
		idSelfStock = launchRequest(NetUrl.get("604"), params, RespSelfStock.class, param);
	}
	
	/**
	 * 持仓新闻消息
	 */
	private void reqNum4stknews() {
		List<AParameter> params = new ArrayList<AParameter>();
		id1108 = launchRequest(NetUrl.get("1108"), params, RespNum4stknews.class, false);
	}
	
	/**
	 * 清除持仓动态消息
	 */
	private void clearstknews() {
		List<AParameter> params = new ArrayList<AParameter>();
		// Uses a different endpoint but overwrites id1108 and expects RespNum4stknews, so its
		// reply lands in the same branch that updates the news-count label.
		id1108 = launchRequest(NetUrl.get("1109"), params, RespNum4stknews.class, false);
	}

	private void initTiTle(){
		getTitleHelper().setTitle("持仓管理");
		getTitleHelper().setLeftImg(R.drawable.ic_comm_adviser,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(MessageActivity.class);
			}
		});
		
		getTitleHelper().setRightImg(R.drawable.ico_comm_message, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(MessageCenterActivity.class);
			}
		});
		
		getTitleHelper().setRightImg2(R.drawable.ico_comm_user, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(UserActivity.class);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Both fund buttons open FundConfirmActivity with the available amount; only the buy
		// button adds TYPE 1, so the other arrives there without a TYPE extra.
		switch (v.getId()) {
		case R.id.i_want_buy_tv:
			Intent intent = new Intent();
			intent.putExtra("available", availableD);
			intent.putExtra("TYPE", 1);
			intent.setClass(getActivity(), FundConfirmActivity.class);
			startActivity(intent);
			break;
			
		case R.id.i_want_sell_tv:
			gotoActivity(IWantSellActivity.class);
			break;
			
		case R.id.find_adviser_tv:
			
			showCallDialog();
			
			break;
			
		case R.id.feedback_tv:
			gotoActivity(FeedbackActivity.class);
			break;
			
		case R.id.unfinishedcnt_linear:
			((MainActivity)getActivity()).goStrategyFrag();
			break;
			
		case R.id.set_available_btn_tv:
			Intent intent1= new Intent();
			intent1.putExtra("available", availableD);
			intent1.setClass(getActivity(), FundConfirmActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.add_trade_btn_tv:
			gotoActivity(FeedbackActivity.class);
			break;
			
		case R.id.want_buy_btn_tv:
			gotoActivity(CapacityStockActivity.class);
			break;
			
		case R.id.let_adviser_call_btn_tv:
			//调通知顾问打电话接口
			requestCall();
			showIsCallDialog();
			break;
		case R.id.see_hold_history_btn_tv:
			gotoActivity(HistoryStockHoldActivity.class);
			break;

		default:
			break;
		}
	}

	private void requestCall() {
		List<AParameter> params = new ArrayList<AParameter>();
		id108 = launchRequest(NetUrl.get("108"), params, BaseRespond.class, false);
	}
	
	/** 请求未完成策略数
	 * */
	private void requestUnfinishedcntData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id804 = launchRequest(NetUrl.get("804"), params, RespUnfinishedcnt.class, false);
	}
	
	/** 请求资产信息
	 * */
	private void requestAssetsData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id302 = launchRequest(NetUrl.get("302"), params, RespAssets.class, false);
	}
	
	/** 请求个人信息
	 * */
	private void requestGetBasicInfoData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id103 = launchRequest(NetUrl.get("103"), params, RespUserInfo.class, false);
	}
	
	/** 请求持仓列表
	 * */
	private void requestStockHoldListData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id301 = launchRequest(NetUrl.get("301"), params, RespStockHoldList.class, false);
	}
	
	/** 任务完成
	 * */
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		// Picks a branch by comparing taskId with each stored request id; a reply whose id matches
		// none of them is ignored here after the base class has handled it.
		super.updateSuccess(taskId, respond);
		
		// An empty task id cannot be routed, so a toast is shown and nothing is updated.
		if (TextUtils.isEmpty(taskId)) {
			ToastUtil.showToast("taskId null错误");
		}else if (taskId.equals(id804)) {
			RespUnfinishedcnt resp = (RespUnfinishedcnt) respond;
			mUnfinishedcntNums= resp.getData();
			setUnfinishedFlag(mUnfinishedcntNums);
		}
		
		else if (taskId.equals(id302)) {
			RespAssets resp = (RespAssets) respond;
			AssetsBean bean=resp.getData();

			availableTv.setText(bean.getAvailable()+"");
			availableD=bean.getAvailable();
			totalTv.setText(bean.getTotal()+"");
			stockvalueTv.setText(bean.getStockvalue()+"");
			// Profit sign sets the text and colour: 12.5 shows "+12.5" in red, 0 shows "0.0" in
			// gray, and -3 shows "-3.0" in green.
			if (bean.getProfit()>0) {
				profitTv.setText("+"+bean.getProfit());
				profitTv.setTextColor(getResources().getColor(R.color.text_stock_red));
			}else if(bean.getProfit()==0){
				profitTv.setText(""+bean.getProfit());
				profitTv.setTextColor(getResources().getColor(R.color.text_gray));
			}else if(bean.getProfit()<0){
				profitTv.setText(""+bean.getProfit());
				profitTv.setTextColor(getResources().getColor(R.color.text_stock_green));
			}

			// Position arrives as a fraction and is shown as a percentage with two decimals, e.g.
			// 0.4567 becomes "45.67%".
			positionTv.setText(String.format("%.2f", bean.getPosition()*100)+"%");
			
			if (bean.isIsdeviated()) {
				isdeviatedTv.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the space of the deviation marker, so the
				// layout doesn't shift as the flag changes.
				isdeviatedTv.setVisibility(View.INVISIBLE);
			}
			
		}else if (taskId.equals(id103)) {
			RespUserInfo resp = (RespUserInfo) respond;
			UserInfoData bean= resp.getData();
			// The profile is stored in the UserInfoHelper singleton before the level text is read
			// back from that helper below.
			UserInfoHelper.getInstance().setUserInfo(bean);
			
			String pas = bean.getPas();
			// The pas value is saved through ShareUtil under the key "pas", where other screens
			// can read it.
			ShareUtil.setParam("pas", pas);
			adviserworknoTv.setText("工号"+bean.getAdviserworkno());
			// Service start and end are converted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd" and
			// joined with "-"; a date that fails to parse becomes an empty string.
			servicetimeTv.setText(getDate(bean.getServicestart())+"-"+getDate(bean.getServiceend()));
			levelTv.setText(UserInfoHelper.getInstance().getUserLevelStr());
		}
		else if (taskId.equals(id301)) {
			RespStockHoldList resp = (RespStockHoldList) respond;
			// Each holdings reply replaces the whole list; the news-count label is hidden when
			// there are no holdings.
			adapter.clear();
			adapter.addAll(resp.getData().getStocks());
			if (adapter.getList().size()==0) {
				num4stknewsTv.setVisibility(View.GONE);
			}else {
				num4stknewsTv.setVisibility(View.VISIBLE);
			}
			
			//持仓为空，引导作用
			boolean isemptyfirst=resp.getData().isIsemptyfirst();
			boolean isempty7days=resp.getData().isIsempty7days();
			// The two server flags choose which empty-state text and buttons setHoldStockDisplay
			// shows when the list is empty.
			setHoldStockDisplay(isemptyfirst,isempty7days);

		}else if (taskId.equals(id1002)) {
			RespUnfinishedcnt resp = (RespUnfinishedcnt) respond;
			// The unread count becomes the badge on the right title icon; a no-data reply sets the
			// badge to 0 in handleNoData.
			getTitleHelper().setRightBadge(resp.getData());
		}
		else if (taskId.equals(id319)) {
			RespHistoricalop resp = (RespHistoricalop) respond;
			int size=resp.getData().size();
			if (size==0) {
				mHasHistory=false;
			}else {
				mHasHistory=true;
			}
		}
		else if (taskId.equals(idSelfStock)) {
			RespSelfStock resp = (RespSelfStock) respond;
			List<SelfStockData> data=resp.getData();
			// The server's hasmore flag is stored on the adapter and decides whether
			// scroll-to-bottom loads another page.
			setSelfStockData(data,resp.isHasmore());
		}else if (taskId.equals(id1108)) {
			RespNum4stknews resp=(RespNum4stknews) respond;
			int num=resp.getData(); 
			num4stknewsTv.setText("持股动态("+num+")");
		}
	}
	
	/**
	 * With holdings, only the holdings section is shown. With none, there are three variants:
	 * first-time empty offers a buy request, empty for seven days offers smart selection plus the
	 * call button, and otherwise the buy button is turned into the call button. Each variant
	 * replaces the fragment-wide click listener on wantBuyBtnTv.
	 */
	private void setHoldStockDisplay(boolean isemptyfirst,boolean isempty7days) {
		if (adapter.getList().size()==0) {
			haveHoldLinear.setVisibility(View.GONE);
			nullHoldLinearl.setVisibility(View.VISIBLE);
			if (isemptyfirst) {
				nullHoldHintTv.setText("欢迎您使用我们投顾服务，您当前还没有个股持仓，顾问尚未安排操作给你，您可以：");
				wantBuyBtnTv.setText("提出买股票的需求");
				wantBuyBtnTv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gotoActivity(IWantBuyActivity.class);
					}
				});
				letAdviserCallBtnTv.setVisibility(View.GONE);
			}else {
				nullHoldHintTv.setText("当前空仓，您可以：");
				if (isempty7days) {
					wantBuyBtnTv.setText("关注智能选股");
					// Removes the button's icons so the smart-selection text appears without one.
					wantBuyBtnTv.setCompoundDrawables(null,	null, null, null);
					wantBuyBtnTv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							gotoActivity(CapacityStockActivity.class);
						}
					});
					letAdviserCallBtnTv.setVisibility(View.VISIBLE);
				}else {
					wantBuyBtnTv.setText(letAdviserCallBtnTv.getText());
					// Copies the call button's text and its left drawable onto the buy button, and
					// hides the call button, so a single button remains that triggers the
					// callback.
					wantBuyBtnTv.setCompoundDrawables(letAdviserCallBtnTv.getCompoundDrawables()[0],	null, null, null);
					wantBuyBtnTv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//调通知顾问打电话接口
							requestCall();
							showIsCallDialog();
						}
					});
					letAdviserCallBtnTv.setVisibility(View.GONE);
				}
			}
		}else {//有数据
			haveHoldLinear.setVisibility(View.VISIBLE);
			nullHoldLinearl.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 自选股票
	 * @param list 数据
	 * @param hasMore 是否有更多
	 */
	private void setSelfStockData(List<SelfStockData> list, boolean hasMore) {
		// Creates the adapter if it is absent; otherwise page 1 replaces the rows and any later
		// page is appended.
		if (mAdapterSelfStock == null) {
			mAdapterSelfStock = new FocusSelfStockAdapter(getActivity(), list, hasMore);
			mLvSelfStock.setAdapter(mAdapterSelfStock);
		} else{
			mAdapterSelfStock.setHasMore(hasMore);
			if (mPageIndex==1) {
				mAdapterSelfStock.setList(list);
			}else {
				mAdapterSelfStock.addAll(list);
			}
		}
		
		// Advances after every successful page, so after page 1 arrives, mPageIndex is 2 and the
		// next scroll asks for page 2.
		mPageIndex++;
	}
	
	@Override
	public void handleNoData(String taskId, String statusMsg) {
		// id1002 stays null until the refresh loop first runs, so it is checked before equals; the
		// other ids are passed to equals as arguments, where null is harmless.
		if (id1002!=null && taskId.equals(id1002)) {
			getTitleHelper().setRightBadge(0);
		}else if (taskId.equals(id804)) {
			super.handleNoData(taskId, statusMsg);
		}else if (taskId.equals(id319)) {
			mHasHistory=false;
		}else if (taskId.equals(id301)) {
			// Only the rows are cleared; the empty-state layout is not recomputed here.
			adapter.clear();
		}else if (taskId.equals(id1108)) {
			num4stknewsTv.setText("持股动态(0)");
		}else if (taskId.equals(idSelfStock)) {
			// Empty first page clears the list; an empty later page keeps the rows and marks that
			// there are no more, so the next scroll shows the toast.
			if (mPageIndex==1) {
				mAdapterSelfStock.clear();
			}else {
				mAdapterSelfStock.setHasMore(false);
			}
		}
		else {
			super.handleNoData(taskId, statusMsg);
		}
	}
	
	private void setUnfinishedFlag(int nums) {
		// Zero or a negative count hides the row, keeping its space because it is set to
		// INVISIBLE.
		if (nums > 0) {
			unfinishedcntTv.setText(nums + "");
			unfinishedcntLinear.setVisibility(View.VISIBLE);
		} else {
			unfinishedcntLinear.setVisibility(View.INVISIBLE);
		}
	}
	
	private String getDate(String dateStr){
		// New formatter instances are made on every call, so no SimpleDateFormat is shared between
		// calls.
		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy/MM/dd");
		String str="";
		try {
			Date date=sdf1.parse(dateStr);
			str=sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		System.out.println("onHiddenChanged:hidden:"+hidden);
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		// Restarts the loop when the fragment is already marked visible but the loop was stopped,
		// for example after onStop cleared mIsStart.
		if (mIsVisibleToUser && !mIsStart) {
			System.out.println("onResume开启刷新");
			mIsStart=true;
			startRefresh();
		}
		
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		mIsVisibleToUser=isVisibleToUser;
		// Becoming visible starts the loop once. Becoming hidden while it runs clears the holdings
		// news, stops the loop and resets mIsStart so a later show restarts it.
		if (mIsVisibleToUser && !mIsStart) {
			System.out.println("setUserVisibleHint开启刷新");
			mIsStart=true;
			startRefresh();
		}else if (!mIsVisibleToUser && mIsStart) {
			System.out.println("setUserVisibleHint关闭刷新");
			clearstknews();
			mIsStart=false;
			stopRefresh();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onStop() {
		// mIsStart is set true and then false, so it ends false and the next onResume while
		// visible restarts the loop.
		clearstknews();
		mIsStart=true;
		System.out.println("onStop关闭刷新");
		stopRefresh();
		mIsStart=false;
		super.onStop();
	}
	private void startRefresh(){
		// Removing pending callbacks first keeps at most one scheduled runnable; a delay of 0 runs
		// it on the next pass of the main looper.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 0);
	}
	
	private void stopRefresh(){
		handler.removeCallbacks(runnable);
	}
	
	Handler handler = new Handler();
	/**
	 * Interval between refresh rounds in milliseconds, 15 seconds.
	 */
	protected long REFRESH_DELAY = 15000;
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			System.out.println("run");
			requestStockHoldListData();
			
			requestAssetsData();
			requestUnfinishedcntData();
			requestUnread();
			requestHistoricalopDat();
			//循环调用
			handler.postDelayed(this, REFRESH_DELAY);
			
		}
	};
	
	private void showCallDialog() {
		// The dialog is built on first use and then reused, so its title, content and button are
		// set only once.
		if (mCallDialog == null) {
			mCallDialog = new CommWarmPromptDialog(getActivity());
			mCallDialog.setTitle(getString(R.string.gz_wl));
			mCallDialog.setContent(getResources().getString(R.string.tel_num));
			mCallDialog.setConfirm(getString(R.string.call), R.drawable.ico_call,new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(TextUtils.isEmpty(UserInfoHelper.getInstance().getServiceCall())){
								
							}
							// Dials the number from the tel_num resource, the same number shown as
							// the dialog content.
							SystemUtil.call(getActivity(), getResources().getString(R.string.tel_num));
						}
					});
		}
		mCallDialog.show();
	}
	
	private CommWarmPromptDialog mCallDialog;
	private CommYesNoDialog mCallDialog2;
	
	private void showIsCallDialog() {
		// Built lazily and reused; the left button dials the tel_num number and the right button
		// only dismisses.
		if (mCallDialog2 == null) {
			mCallDialog2 = new CommYesNoDialog(getActivity());
			mCallDialog2.setTitle(getString(R.string.gz_wl));
			mCallDialog2.setContent("您的客服人员很快会与您电话联系，请等待，如果你非常着急，您也可以直接拨打电话给顾问");
			mCallDialog2.setLeftBtn("拨打电话",	new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SystemUtil.call(getActivity(), getResources().getString(R.string.tel_num));
						}
					});
			mCallDialog2.setRight("不打电话", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mCallDialog2.dismiss();
				}
			});
			
		}
		mCallDialog2.show();
	}
	
	/** 有令的未读数
	 * */
	private void requestUnread() {
		List<AParameter> params = new ArrayList<AParameter>();
		id1002 = launchRequest(NetUrl.get("1002"), params, RespUnfinishedcnt.class, false);
	}
	
	/**历史持仓
	 */
	private void requestHistoricalopDat(){
		List<AParameter> params = new ArrayList<AParameter>();
		// Sends a type parameter of 2 with the history request; the reply only decides
		// mHasHistory.
		params.add(new AParameter("type", 2));
		id319 = launchRequest(NetUrl.get("319"), params, RespHistoricalop.class, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Stores the tapped row as selected and redraws the list so the adapter can render the
		// selection.
		adapter.setmSelectIndex(position);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void reqInVisibleOnce() {
		// Loads the first self-selected page without a loading dialog and fetches the news count,
		// then calls the base implementation.
		reqSelfStock(false);
		reqNum4stknews();//持仓动态
		super.reqInVisibleOnce();
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// Clears the pull-to-refresh spinner whenever any request finishes, whichever request it
		// was.
		mSrlayout.setRefreshing(false);
	}
	
}
