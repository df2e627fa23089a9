/*
 * Drives a home screen built from one ListView: its rows are a paged live-news feed, and a single
 * header holds every other section (three index quote slots, up to three watched stocks,
 * subscribed traders, holdings, a mood chart, a daily summary, viewpoints and news). Four requests
 * feed it, and each stores its task id in a field so updateSuccess can route the response to the
 * matching setter. The market and holdings requests repeat every ten seconds through a Handler
 * while the fragment is resumed and visible, and stop on onStop or when it is hidden.
 * Pull-to-refresh resets paging and sends every request again, and taps in the header or on list
 * rows open detail screens.
 */
package com.galrirex.hgd.business.highpoint.frag;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ViewUtil;
import com.support.common.util.log.LogUtil;
import com.support.common.view.ShowAllInScrollerListView;
import com.support.framework.base.TitleFragment;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.CapacityStockActivity;
import com.galrirex.hgd.business.highpoint.activity.TraderActivity;
import com.galrirex.hgd.business.highpoint.activity.TraderDetailActivity;
import com.galrirex.hgd.business.highpoint.adapter.FocusHoldAdapter;
import com.galrirex.hgd.business.highpoint.adapter.FocusLiveAdapter;
import com.galrirex.hgd.business.highpoint.adapter.FocusNewsAdapter;
import com.galrirex.hgd.business.highpoint.adapter.FocusTraderAdapter;
import com.galrirex.hgd.business.highpoint.adapter.FocusViewPointAdapter;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSearchActivity;
import com.galrirex.hgd.business.stockmessage.activity.DailyActivity;
import com.galrirex.hgd.business.stockmessage.activity.GraveNewsActivity;
import com.galrirex.hgd.business.stockmessage.activity.MarketbriefingActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.business.stockmessage.activity.StockReportActivity;
import com.galrirex.hgd.business.user.activity.ToDayMoodActivity;
import com.galrirex.hgd.comm.bean.RespFocus;
import com.galrirex.hgd.comm.bean.RespFocusMarket;
import com.galrirex.hgd.comm.bean.RespLiveList;
import com.galrirex.hgd.comm.bean.data.LiveListData;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.bean.data.RespStockHoldList;
import com.galrirex.hgd.comm.bean.data.RespStockHoldList.StockholdData;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;
import com.galrirex.hgd.comm.bean.data.foucs.DailyData;
import com.galrirex.hgd.comm.bean.data.foucs.FocusData;
import com.galrirex.hgd.comm.bean.data.foucs.FocusMarketData;
import com.galrirex.hgd.comm.bean.data.foucs.FocusNewsData;
import com.galrirex.hgd.comm.bean.data.foucs.FocusTraderData;
import com.galrirex.hgd.comm.bean.data.foucs.MarketQuoteData;
import com.galrirex.hgd.comm.bean.data.foucs.ViewPointData;
import com.galrirex.hgd.comm.dialog.CommYesNoDialog;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.utils.TextUtil;
import com.galrirex.hgd.comm.view.MarketCanvas;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FocusFrag2 extends TitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Main list. Its rows are live-feed items, and the header added in initView holds all other
	 * sections, so row positions are offset by one.
	 */
	private ListView mLvLive;

	private ShowAllInScrollerListView mLvViewPoint;

	private ShowAllInScrollerListView mLvTrader;

	private ShowAllInScrollerListView mLvStockHold;

	private ShowAllInScrollerListView mLvNews;

	private MarketCanvas mMarketCanvas;

	private TextView mTvMotionSummary;

	private TextView mTvMotionTitle;

	private TextView mTvDailySummary;

	private TextView mTvTraderName;

	private ViewGroup mVgShortPos;

	private TextView mBtnShortPos;

	private FrameLayout mFlCallYou;

	private FrameLayout mFlCallYouBg;

	private SwipeRefreshLayout mRefresh;

	/**
	 * Task id of the latest focus request, compared in updateSuccess to recognise its response.
	 */
	private String idFocus;

	private FocusTraderAdapter mAdapterTrader;

	/**
	 * Stays null until the first focus response arrives. updateError uses null here to decide
	 * whether to show the full error screen, and onClick reads the morning-paper URL from it.
	 */
	private FocusData mFocusData;

	/**
	 * Task id of the latest live-list request.
	 */
	private String idLiveList;

	private FocusLiveAdapter mAdapterLive;

	/**
	 * Next live-list page to request: 0 is the first 3 rows, then pages of 20 from 1. Pages 0 and 1
	 * replace the list.
	 */
	private int mPageIndex = 0;

	/**
	 * Set by onScroll on every scroll event and read when scrolling settles, to decide whether to
	 * load the next page.
	 */
	private boolean isBottom;

	private FocusViewPointAdapter mAdapterViewPoint;

	private FocusNewsAdapter mAdapterNews;

	/**
	 * Task id of the latest market request.
	 */
	private String idFocusMarket;

	/**
	 * Last market data shown. onClick maps a tapped quote or watched-stock slot index to a stock
	 * number through it, so slot order must match list order.
	 */
	private FocusMarketData mFocusMarketData;

	private ViewGroup mOptionalContainer;

	private ImageView mIvOptionalMore;

	/**
	 * Chooses what the more icon does: true opens the optional-stock tab in MainActivity, false
	 * opens stock search.
	 */
	private boolean hasOptionalStock;

	/**
	 * Task id of the latest holdings request.
	 */
	private String idStockHold;

	private FocusHoldAdapter mAdapterHold;

	/**
	 * Built on first use in showIsCallDialog and reused afterwards.
	 */
	private CommYesNoDialog mCallDialog;

	/**
	 * Three quote slot holders, filled by initQuote; setQuoteData and onClick index into this
	 * array, so it must exist before any market data arrives.
	 */
	private QuoteView[] quoteViews;

	/**
	 * Three watched-stock slot holders, filled by initOptionalStock and indexed the same way as
	 * quoteViews.
	 */
	private OptionalView[] optionalViews;

	/**
	 * Ten seconds in milliseconds, the interval between automatic market and holdings refreshes.
	 */
	private static final long REFRESH_DELAY = 10 * 1000;

	Handler handler = new Handler();

	/**
	 * Static flag read and cleared in onResume. When it is set, the focus data is fetched again
	 * without a dialog.
	 */
	public static boolean isTraderChange = false;

	/**
	 * Refreshes market and holdings, then reposts itself, so it repeats every REFRESH_DELAY until
	 * removeUpdate takes it off the handler.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			LogUtil.i(TAG, "延迟刷新行情");
			reqFocusMarket();
			reqStockHold();
			handler.postDelayed(this, REFRESH_DELAY);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the periodic refresh each time the fragment resumes, but only if it is also
		// visible and not in an error state.
		refreshBackThis();
		if (isTraderChange) {
			isTraderChange = false;
			reqFocus(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		removeUpdate();
	}

	/**
	 * Tied to pager visibility: becoming visible restarts the periodic refresh, and becoming
	 * hidden stops it, so a background page sends no market requests.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshBackThis();
		} else {
			removeUpdate();
		}
	}

	@Override
	protected void reqInVisibleOnce() {
		super.reqInVisibleOnce();
		LogUtil.i(TAG, "reqInVisible");
		reqLiveList();
		// When the flag is set, the focus request is left to onResume, which sends it without a
		// dialog and clears the flag.
		if (!isTraderChange) {
			reqFocus(true);
		}
	}

	private void refreshBackThis() {
		// All three conditions must hold. After a load error the refresh stays off until the retry
		// path in updateError calls onRefresh.
		if (!isStop() && getUserVisibleHint() && !isLoadError()) {
			updateMarketDelay();
		}
	}

	/**
	 * Fetches market and holdings at once, then schedules the repeating runnable.
	 */
	private void updateMarketDelay() {
		LogUtil.i(TAG, "可见并且onresume时刷新一次");
		reqFocusMarket();
		reqStockHold();
		// Removing first keeps at most one pending runnable. Without it, each call from onResume,
		// setUserVisibleHint or onRefresh would add another ten-second loop.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, REFRESH_DELAY);
	}

	private void removeUpdate() {
		LogUtil.i(TAG, "停止刷新看点");
		handler.removeCallbacks(runnable);
	}

	@Override
	protected int getContentView() {
		return R.layout.frag_foucs2;
	}

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		LogUtil.i(TAG, "onInitView");
		initTitle();
		initView(view);
		setListener();
	}

	private void initTitle() {
		// The date is built once at view creation, so the title keeps that day's date for the life
		// of the view.
		String title = getString(R.string.focus) + "\n" + DateUtil.getCurrentDate();
		getTitleHelper().setTitle(title);
		getTitleHelper().hideRight();
		getTitleHelper().setLeftImg(R.drawable.ic_comm_adviser, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(MessageActivity.class);
			}
		});
	}

	private void initView(View view) {
		// The content stays hidden until the first focus response makes it visible in
		// updateSuccess.
		getViewSon().setVisibility(View.INVISIBLE);

		mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.focus_refresh);
		mRefresh.setOnRefreshListener(this);

		mLvLive = (ListView) view.findViewById(R.id.focus_lv);
		View header = inflate(R.layout.layout_foucs_header);
		mAdapterLive = new FocusLiveAdapter(getActivity());
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set. Not selectable, so a tap on it reaches no row.
		mLvLive.addHeaderView(header, null, false);
		mLvLive.setAdapter(mAdapterLive);

		// Both slot groups must be built before any response arrives, because the market setters
		// index into their arrays.
		initQuote(header);

		initOptionalStock(header);

		header.findViewById(R.id.focus_trader_title).setOnClickListener(this);

		mTvTraderName = (TextView) header.findViewById(R.id.focus_trader_tv_name);

		mLvTrader = (ShowAllInScrollerListView) header.findViewById(R.id.focus_trader_lv);

		mVgShortPos = (ViewGroup) header.findViewById(R.id.focus_vg_short_pos);

		mBtnShortPos = (TextView) header.findViewById(R.id.focus_btn_short_pos);

		mFlCallYou = (FrameLayout) header.findViewById(R.id.focus_fl_call_you);

		mFlCallYouBg = (FrameLayout) header.findViewById(R.id.focus_fl_call_you_bg);

		mBtnShortPos.setOnClickListener(this);
		mFlCallYou.setOnClickListener(this);
		mFlCallYouBg.setOnClickListener(this);

		mLvStockHold = (ShowAllInScrollerListView) header.findViewById(R.id.focus_hold_lv);

		mMarketCanvas = (MarketCanvas) header.findViewById(R.id.focus_motion_marketcanvas);

		mTvMotionSummary = (TextView) header.findViewById(R.id.focus_motion_summary);
		mTvMotionTitle = (TextView) header.findViewById(R.id.focus_motion_title);

		header.findViewById(R.id.focus_daily_tv_title).setOnClickListener(this);
		mTvDailySummary = (TextView) header.findViewById(R.id.focus_tv_daily_summary);

		header.findViewById(R.id.focus_view_point_title).setOnClickListener(this);
		mLvViewPoint = (ShowAllInScrollerListView) header.findViewById(R.id.focus_view_point_lv);

		header.findViewById(R.id.focus_live_title).setOnClickListener(this);

		header.findViewById(R.id.focus_news_title).setOnClickListener(this);
		mLvNews = (ShowAllInScrollerListView) header.findViewById(R.id.focus_news_lv);

		mLvViewPoint.setOnItemClickListener(this);
		mLvTrader.setOnItemClickListener(this);
		mLvStockHold.setOnItemClickListener(this);
		mLvNews.setOnItemClickListener(this);
		// One listener serves all five lists. onItemClick tells them apart by the parent's id.
		mLvLive.setOnItemClickListener(this);

		mTvDailySummary.setOnClickListener(this);
		mMarketCanvas.setOnClickListener(this);
		mTvMotionSummary.setOnClickListener(this);
	}

	private void setListener() {
		// Infinite scroll: the next page loads only when scrolling stops at the bottom, the
		// adapter reports more pages and no request is in flight.
		mLvLive.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (mAdapterLive != null && mAdapterLive.isHasMore()) {
						if (isBottom && !isLoading) {
							reqLiveList();
						}
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				isBottom = ViewUtil.isListViewScrollToBottom(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
	}

	/**
	 * Collects the three quote slots into holders. The view ids differ only by a suffix 1 to 3,
	 * and slot n goes to array index n - 1.
	 */
	private void initQuote(View view) {
		ViewGroup vg1 = (ViewGroup) view.findViewById(R.id.focus_quote_vg1);
		ViewGroup vg2 = (ViewGroup) view.findViewById(R.id.focus_quote_vg2);
		ViewGroup vg3 = (ViewGroup) view.findViewById(R.id.focus_quote_vg3);
		vg1.setOnClickListener(this);
		vg2.setOnClickListener(this);
		vg3.setOnClickListener(this);

		TextView tvQuoteDaychange1 = (TextView) view.findViewById(R.id.focus_quote_tv_daychange1);
		TextView tvQuoteDaychange2 = (TextView) view.findViewById(R.id.focus_quote_tv_daychange2);
		TextView tvQuoteDaychange3 = (TextView) view.findViewById(R.id.focus_quote_tv_daychange3);
		TextView tvQuoteDaychangerate1 = (TextView) view
				.findViewById(R.id.focus_quote_tv_daychangerate1);
		TextView tvQuoteDaychangerate2 = (TextView) view
				.findViewById(R.id.focus_quote_tv_daychangerate2);
		TextView tvQuoteDaychangerate3 = (TextView) view
				.findViewById(R.id.focus_quote_tv_daychangerate3);
		TextView tvQuoteName1 = (TextView) view.findViewById(R.id.focus_quote_tv_name1);
		TextView tvQuoteName2 = (TextView) view.findViewById(R.id.focus_quote_tv_name2);
		TextView tvQuoteName3 = (TextView) view.findViewById(R.id.focus_quote_tv_name3);
		TextView tvQuoteNum1 = (TextView) view.findViewById(R.id.focus_quote_tv_num1);
		TextView tvQuoteNum2 = (TextView) view.findViewById(R.id.focus_quote_tv_num2);
		TextView tvQuoteNum3 = (TextView) view.findViewById(R.id.focus_quote_tv_num3);

		QuoteView quoteView1 = new QuoteView(vg1, tvQuoteDaychange1, tvQuoteDaychangerate1,
				tvQuoteName1, tvQuoteNum1);
		QuoteView quoteView2 = new QuoteView(vg2, tvQuoteDaychange2, tvQuoteDaychangerate2,
				tvQuoteName2, tvQuoteNum2);
		QuoteView quoteView3 = new QuoteView(vg3, tvQuoteDaychange3, tvQuoteDaychangerate3,
				tvQuoteName3, tvQuoteNum3);

		quoteViews = new QuoteView[] { quoteView1, quoteView2, quoteView3 };
	}

	/**
	 * Same slot layout as initQuote, for watched stocks. The more icon also gets a click handler
	 * here.
	 */
	private void initOptionalStock(View view) {
		mOptionalContainer = (ViewGroup) view.findViewById(R.id.focus_optional_container);
		mIvOptionalMore = (ImageView) view.findViewById(R.id.focus_optional_more);
		mIvOptionalMore.setOnClickListener(this);

		ViewGroup vg1 = (ViewGroup) view.findViewById(R.id.focus_optional_vg1);
		ViewGroup vg2 = (ViewGroup) view.findViewById(R.id.focus_optional_vg2);
		ViewGroup vg3 = (ViewGroup) view.findViewById(R.id.focus_optional_vg3);
		vg1.setOnClickListener(this);
		vg2.setOnClickListener(this);
		vg3.setOnClickListener(this);

		TextView tvOptionalDaychange1 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychange1);
		TextView tvOptionalDaychange2 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychange2);
		TextView tvOptionalDaychange3 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychange3);
		TextView tvOptionalDaychangerate1 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychangerate1);
		TextView tvOptionalDaychangerate2 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychangerate2);
		TextView tvOptionalDaychangerate3 = (TextView) view
				.findViewById(R.id.focus_optional_tv_daychangerate3);
		TextView tvOptionalName1 = (TextView) view.findViewById(R.id.focus_optional_tv_name1);
		TextView tvOptionalName2 = (TextView) view.findViewById(R.id.focus_optional_tv_name2);
		TextView tvOptionalName3 = (TextView) view.findViewById(R.id.focus_optional_tv_name3);
		TextView tvOptionalNum1 = (TextView) view.findViewById(R.id.focus_optional_tv_num1);
		TextView tvOptionalNum2 = (TextView) view.findViewById(R.id.focus_optional_tv_num2);
		TextView tvOptionalNum3 = (TextView) view.findViewById(R.id.focus_optional_tv_num3);

		OptionalView optionalView1 = new OptionalView(vg1, tvOptionalDaychange1,
				tvOptionalDaychangerate1, tvOptionalName1, tvOptionalNum1);
		OptionalView optionalView2 = new OptionalView(vg2, tvOptionalDaychange2,
				tvOptionalDaychangerate2, tvOptionalName2, tvOptionalNum2);
		OptionalView optionalView3 = new OptionalView(vg3, tvOptionalDaychange3,
				tvOptionalDaychangerate3, tvOptionalName3, tvOptionalNum3);

		optionalViews = new OptionalView[] { optionalView1, optionalView2, optionalView3 };
	}

	private void testMarket() {
		List<MarketQuoteData> maketquoteList = new ArrayList<MarketQuoteData>();
		for (int i = 0; i < 3; i++) {
			MarketQuoteData marketquote = new MarketQuoteData("XX指数", "600000", 2831.36f,
					-30.84f, -0.0108f, false);
			maketquoteList.add(marketquote);
		}

		List<OptionalStockData> optstks = new ArrayList<OptionalStockData>();
		for (int i = 0; i < 3; i++) {
			OptionalStockData optstk = new OptionalStockData("600000", "股票名称", 18.43f, 1.34f,
					0.0312f);
			optstks.add(optstk);
		}

		FocusMarketData focusMarketData = new FocusMarketData(maketquoteList, optstks);
		setMarketData(focusMarketData);
	}

	private void testIndex() {
		getViewSon().setVisibility(View.VISIBLE);

		List<MarketQuoteData> maketquoteList = new ArrayList<MarketQuoteData>();
		for (int i = 0; i < 3; i++) {
			MarketQuoteData marketquote = new MarketQuoteData("XX指数", "600000", 2831.36f,
					-30.84f, -0.0108f, false);
			maketquoteList.add(marketquote);
		}

		List<OptionalStockData> optstks = new ArrayList<OptionalStockData>();
		for (int i = 0; i < 3; i++) {
			OptionalStockData optstk = new OptionalStockData("600000", "股票名称", 18.43f, 1.34f,
					0.0312f);
			optstks.add(optstk);
		}

		List<LiveListData> livenews = new ArrayList<LiveListData>();
		for (int i = 0; i < 3; i++) {
			LiveListData livenew = new LiveListData(i, "标题标题标题标题",
					"详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情",
					"", DateUtil.getCurrentTime(), "");
			livenews.add(livenew);
		}

		List<FocusNewsData> focusnews = new ArrayList<FocusNewsData>();
		for (int i = 0; i < 3; i++) {
			FocusNewsData focusnew = new FocusNewsData("标题标题标题标题",
					"详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情",
					"url", DateUtil.getCurrentTime(), "");
			focusnews.add(focusnew);
		}

		DailyData morningpaper = new DailyData(
				"详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情", "");

		List<ViewPointData> viewpoint = new ArrayList<ViewPointData>();
		for (int i = 0; i < 3; i++) {
			ViewPointData viewPointData = new ViewPointData("示例视点" + i, "", "", "");
			viewpoint.add(viewPointData);
		}

		String grailsms = "大盘简报";
		String emotiondes = "情绪描述";
		String subscribes = "";
		List<FocusTraderData> portfolio = new ArrayList<FocusTraderData>();
		if (!TextUtils.isEmpty(subscribes)) {
			for (int i = 0; i < 3; i++) {
				FocusTraderData focusTraderData = null;
				portfolio.add(focusTraderData);
			}
		}

		FocusData data = new FocusData(null, viewpoint, focusnews, morningpaper, grailsms,
				emotiondes, subscribes, portfolio);
		setIndexData(data);
	}

	private void testLiveList(boolean hasMore) {
		List<LiveListData> livenews = new ArrayList<LiveListData>();
		for (int i = 0; i < 20; i++) {
			LiveListData livenew = new LiveListData(i, "标题标题标题标题",
					"详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情详情",
					"", DateUtil.getCurrentTime(), "");
			livenews.add(livenew);
		}
		setLiveListData(livenews, hasMore);
	}

	private void testHold() {
		List<StockHoldBean> stocks = new ArrayList<StockHoldBean>();
		for (int i = 0; i < 3; i++) {
			StockHoldBean stockHoldBean = new StockHoldBean("000000", "万科", 00, 0, 0, 4.8f, 0.01f,
					0.01f, 0.01f, 4, true, 5);
			stocks.add(stockHoldBean);
		}
		boolean isempty7days = false;
		boolean isemptyfirst = true;

		StockholdData data = new StockholdData(stocks, isempty7days, isemptyfirst);
		setHoldData(data);
	}

	private void reqFocus(boolean isShowDialog) {
		idFocus = launchRequest(NetUrl.get("701"), null, RespFocus.class, isShowDialog);
	}

	private void reqFocusMarket() {
		idFocusMarket = launchRequest(NetUrl.get("711"), null, RespFocusMarket.class, false);
	}

	/**
	 * mPageIndex is the next page to fetch. Page 0 asks for the first 3 items, later pages for 20.
	 */
	private void reqLiveList() {
		// Example: at index 0 it asks for page 1 with 3 rows; after that response the index is 1
		// and it asks for page 1 with 20 rows, which replaces the list; index 2 asks for page 2
		// with 20 rows, which is appended.
		int pageSize = (mPageIndex == 0 ? 3 : 20);
		List<AParameter> params = new ArrayList<AParameter>();
		// Math.max maps index 0 to page 1, so the first short request and the first full page use
		// the same page number.
		params.add(new AParameter("page", StringUtil.getPageJsonStr(Math.max(mPageIndex, 1), pageSize)));
		idLiveList = launchRequest(NetUrl.get("702"), params, RespLiveList.class, false);
	}

	private void reqStockHold() {
		idStockHold = launchRequest(NetUrl.get("301"), null, RespStockHoldList.class, false);
	}

	/**
	 * Asks the server to have staff call the user back. The message combines the user name with
	 * fixed text. Its task id is not kept, so updateSuccess handles none of its response.
	 */
	private void reqCall() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("message", UserInfoHelper.getInstance().getUserName() + "需要您致电给他"));
		params.add(new AParameter("apptype", 1));
		launchRequest(NetUrl.get("203"), params, BaseRespond.class, false);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Responses are routed by comparing the task id with the ids stored by the req methods. A
		// task id that matches none, such as the call request's, gets only the base handling.
		if (taskId.equals(idFocus)) {
			// The first focus response reveals the content hidden in initView.
			getViewSon().setVisibility(View.VISIBLE);
			RespFocus resp = (RespFocus) respond;
			FocusData data = resp.getData();
			setIndexData(data);
		} else if (taskId.equals(idFocusMarket)) {
			RespFocusMarket resp = (RespFocusMarket) respond;
			FocusMarketData data = resp.getData();
			setMarketData(data);
		} else if (taskId.equals(idLiveList)) {
			RespLiveList resp = (RespLiveList) respond;
			List<LiveListData> data = resp.getData();
			boolean hasmore = resp.isHasmore();
			setLiveListData(data, hasmore);
		} else if (taskId.equals(idStockHold)) {
			RespStockHoldList resp = (RespStockHoldList) respond;
			StockholdData data = resp.getData();
			setHoldData(data);
		}
	}

	/**
	 * The left button dials the number from resources and the right button dismisses. The dialog
	 * is created once and its content never changes, so later calls only show it.
	 */
	private void showIsCallDialog() {
		if (mCallDialog == null) {
			mCallDialog = new CommYesNoDialog(getActivity());
			mCallDialog.setTitle(getString(R.string.gz_wl));
			mCallDialog
					.setContent("您的客服人员很快会与您电话联系，请等待，如果你非常着急，您也可以直接拨打电话给顾问");
			mCallDialog.setLeftBtn("拨打电话", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemUtil
							.call(getActivity(), getResources().getString(R.string.tel_num));
				}
			});
			mCallDialog.setRight("不打电话", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallDialog.dismiss();
				}
			});
		}
		mCallDialog.show();
	}

	/**
	 * Three layouts. With stocks, the list shows. With no stocks and the first-time flag, the
	 * button offers a buy demand. With no stocks and the seven-day flag, it offers capacity
	 * stocks. Otherwise only the background call area shows.
	 */
	private void setHoldData(StockholdData data) {
		boolean isempty7days = data.isIsempty7days();
		boolean isemptyfirst = data.isIsemptyfirst();
		List<StockHoldBean> stocks = data.getStocks();
		if (stocks != null && stocks.size() > 0) {
			mVgShortPos.setVisibility(View.GONE);
			mLvStockHold.setVisibility(View.VISIBLE);
			// The adapter is made on the first response and reused after that, so the periodic
			// refresh updates rows instead of rebuilding the list.
			if (mAdapterHold == null) {
				mAdapterHold = new FocusHoldAdapter(getActivity(), stocks);
				mLvStockHold.setAdapter(mAdapterHold);
			} else {
				mAdapterHold.setList(stocks);
			}
		} else {
			mVgShortPos.setVisibility(View.VISIBLE);
			mLvStockHold.setVisibility(View.GONE);
			if (isemptyfirst) {
				// The button text doubles as its state: onClick compares this text to choose the
				// screen it opens.
				mBtnShortPos.setText(getString(R.string.make_buy_demand));
				mBtnShortPos.setVisibility(View.VISIBLE);
				mFlCallYou.setVisibility(View.VISIBLE);
				mFlCallYouBg.setVisibility(View.GONE);
			} else {
				if (isempty7days) {
					mBtnShortPos.setVisibility(View.VISIBLE);
					mBtnShortPos.setText(getString(R.string.atten_capacity_stock));
					mFlCallYou.setVisibility(View.VISIBLE);
					mFlCallYouBg.setVisibility(View.GONE);
				} else {
					mBtnShortPos.setVisibility(View.GONE);
					mFlCallYou.setVisibility(View.GONE);
					mFlCallYouBg.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void updateError(String taskId, Exception e) {
		super.updateError(taskId, e);
		// Only when no focus data has ever loaded does a failure replace the screen with an error
		// view and stop the periodic refresh. Later failures leave the content already shown.
		if (mFocusData == null) {
			removeUpdate();
			showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideError();
					// Retry runs the full refresh, which also restarts the periodic market
					// updates.
					onRefresh();
				}
			});
		}
	}

	/**
	 * An empty live-list result turns off paging, and on the first pages also clears the list.
	 * Other empty results get the base handling.
	 */
	@Override
	public void handleNoData(String taskId, String statusMsg) {
		if (taskId.equals(idLiveList)) {
			if (mPageIndex <= 1) {
				mAdapterLive.clear();
			}
			mAdapterLive.setHasMore(false);
		} else {
			super.handleNoData(taskId, statusMsg);
		}
	}

	/**
	 * Pages 0 and 1 replace the list and later pages are appended. The index advances only here, on a
	 * successful response, so a failed request fetches the same page again next time.
	 */
	private void setLiveListData(List<LiveListData> data, boolean hasMore) {
		if (mAdapterLive == null) {
			mAdapterLive = new FocusLiveAdapter(getActivity(), data, hasMore);
			mLvLive.setAdapter(mAdapterLive);
		} else {
			mAdapterLive.setHasMore(hasMore);
			if (mPageIndex <= 1) {
				mAdapterLive.setList(data);
			} else {
				mAdapterLive.addAll(data);
			}
		}
		mPageIndex++;
	}

	/**
	 * Stores the data before filling views so updateError treats the screen as loaded. Each list
	 * adapter is created on the first call and refreshed with setList after that.
	 */
	private void setIndexData(FocusData data) {
		mFocusData = data;

		mMarketCanvas.setList(data.getMarketemotion());
		mTvMotionSummary.setText(data.getGrailsms());
		mTvMotionTitle.setText(data.getEmotiondes());

		String subscribes = data.getSubscribes();
		if (TextUtils.isEmpty(subscribes)) {
			mTvTraderName.setText("未订阅>>");
		} else {
			// Subscriptions come as one string separated by vertical bars. For example, "3|7"
			// splits into two names and shows as the prefix followed by "3号、7号".
			String[] split = subscribes.split("\\|");
			String listToString = spliceTrader(Arrays.asList(split), "、");
			mTvTraderName.setText("已订阅" + listToString);
		}
		if (mAdapterTrader == null) {
			mAdapterTrader = new FocusTraderAdapter(getActivity(), data.getPortfolio());
			mLvTrader.setAdapter(mAdapterTrader);
		} else {
			mAdapterTrader.setList(data.getPortfolio());
		}

		if (mAdapterNews == null) {
			mAdapterNews = new FocusNewsAdapter(getActivity(), data.getFocusnews());
			mLvNews.setAdapter(mAdapterNews);
		} else {
			mAdapterNews.setList(data.getFocusnews());
		}

		mTvDailySummary.setText(data.getMorningpaper().getSummary());

		if (mAdapterViewPoint == null) {
			mAdapterViewPoint = new FocusViewPointAdapter(getActivity(), data.getViewpoint());
			mLvViewPoint.setAdapter(mAdapterViewPoint);
		} else {
			mAdapterViewPoint.setList(data.getViewpoint());
		}
	}

	/**
	 * Appends each element followed by a fixed suffix character, and puts the connector between
	 * elements but not after the last. A null or empty list gives an empty string.
	 */
	private String spliceTrader(List list, String connector) {
		StringBuilder sb = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i));
				sb.append("号");
				if (i != list.size() - 1) {
					sb.append(connector);
				}
			}
		}
		return sb.toString();
	}

	private void setMarketData(FocusMarketData data) {
		mFocusMarketData = data;
		setQuoteData(data);
		setOptionalData(data);
	}

	/**
	 * Fills up to three slots from the list in order. Extra items are ignored, and slots beyond a
	 * shorter list keep whatever they showed before.
	 */
	private void setQuoteData(FocusMarketData data) {
		List<MarketQuoteData> marketquoteList = data.getMarketquote();

		LogUtil.i(TAG, "" + data);
		LogUtil.i(TAG, String.valueOf(marketquoteList == null ? 0 : marketquoteList.size()));
		LogUtil.i(TAG, String.valueOf(quoteViews.length));
		if (marketquoteList != null && marketquoteList.size() > 0) {
			for (int i = 0; i < marketquoteList.size() && i < quoteViews.length; i++) {
				MarketQuoteData marketquote = marketquoteList.get(i);
				quoteViews[i].tvDayChange.setText(Html.fromHtml(TextUtil.dealText(
						marketquote.getDaychange(), true, false)));
				quoteViews[i].tvDayChangeRate.setText(Html.fromHtml(TextUtil.dealText(
						marketquote.getDaychangerate(), true, true)));
				quoteViews[i].tvName.setText(marketquote.getMarket());
				quoteViews[i].tvNum.setText(TextUtil.DtoString(marketquote.getClosingprice()));

				int color = 0;
				Drawable drawable = null;
				// Sign of the day change picks the style: above zero gives red text and a red
				// arrow, below zero green text and a green arrow, zero gray text and no arrow.
				if (marketquote.getDaychange() > 0) {
					color = getColor(R.color.text_stock_red);
					drawable = getDrawabl(R.drawable.ic_redarrow);
				} else if (marketquote.getDaychange() < 0) {
					color = getColor(R.color.text_stock_green);
					drawable = getDrawabl(R.drawable.ic_greenarrow);
				} else {
					color = getColor(R.color.text_gray);
				}

				quoteViews[i].tvNum.setTextColor(color);

				// setCompoundDrawables draws a drawable within its own bounds, so the bounds are
				// set to its size first.
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
				}
				// Passing a null drawable for an unchanged price also clears an arrow left from an
				// earlier update.
				quoteViews[i].tvName.setCompoundDrawables(null, null, drawable, null);
			}
		}
	}

	/**
	 * Same slot filling as setQuoteData for watched stocks. It also toggles the container and the
	 * more icon, and hides unused slots.
	 */
	private void setOptionalData(FocusMarketData data) {
		List<OptionalStockData> optstks = data.getOptstks();
		if (optstks != null && optstks.size() > 0) {
			hasOptionalStock = true;
			mIvOptionalMore.setImageResource(R.drawable.ico_more);
			mOptionalContainer.setVisibility(View.VISIBLE);
			int i = 0;
			// The counter is declared outside the loop so the next loop can start hiding from the
			// first unused slot. Example: two stocks fill slots 0 and 1, the loop ends with i at
			// 2, and slot 2 is hidden.
			for (; i < optstks.size() && i < optionalViews.length; i++) {
				OptionalStockData optstk = optstks.get(i);
				optionalViews[i].vg.setVisibility(View.VISIBLE);
				optionalViews[i].tvDayChange.setText(Html.fromHtml(TextUtil.dealText(
						optstk.getDaychange(), true, false)));
				optionalViews[i].tvDayChangeRate.setText(Html.fromHtml(TextUtil.dealText(
						optstk.getDaychangerate(), true, true)));
				optionalViews[i].tvName.setText(optstk.getStockname());
				optionalViews[i].tvNum.setText(TextUtil.DtoString(optstk.getNewprice()));

				int color = 0;
				Drawable drawable = null;
				if (optstk.getDaychange() > 0) {
					color = getColor(R.color.text_stock_red);
					drawable = getDrawabl(R.drawable.ic_redarrow);
				} else if (optstk.getDaychange() < 0) {
					color = getColor(R.color.text_stock_green);
					drawable = getDrawabl(R.drawable.ic_greenarrow);
				} else {
					color = getColor(R.color.text_gray);
				}


				optionalViews[i].tvNum.setTextColor(color);

				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
				}
				optionalViews[i].tvName.setCompoundDrawables(null, null, drawable, null);
			}

			// Hide the slots that have no stock to show
			for (int j = i; j < optionalViews.length; j++) {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
				// keep their positions.
				optionalViews[j].vg.setVisibility(View.INVISIBLE);
			}
		} else {
			hasOptionalStock = false;
			mIvOptionalMore.setImageResource(R.drawable.ico_add);
			mOptionalContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Slot containers are checked before the switch because their ids are not switch cases.
		// Slot index i picks list element i.
		int id = v.getId();

		for (int i = 0; i < quoteViews.length; i++) {
			if (id == quoteViews[i].vg.getId()) {
				// A quote tap before any market data has arrived does nothing.
				if (mFocusMarketData == null) {
					return;
				}
				List<MarketQuoteData> marketquote = mFocusMarketData.getMarketquote();
				if (marketquote != null && i < marketquote.size()) {
					String stockno = marketquote.get(i).getStockno();
					goStockMarketActivity(stockno);
				}
				return;
			}
		}

		for (int i = 0; i < optionalViews.length; i++) {
			if (id == optionalViews[i].vg.getId()) {
				List<OptionalStockData> optstks = mFocusMarketData.getOptstks();
				String stockno = optstks.get(i).getStockno();
				goStockMarketActivity(stockno);
				return;
			}
		}

		switch (id) {
		case R.id.focus_tv_daily_summary:
			// Opens the morning paper from the last focus response in a web page.
			goCustomWebActivity("每日晨会", mFocusData.getMorningpaper().getUrl());
			break;
		case R.id.focus_optional_more:
			if (hasOptionalStock) {
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).goMarketOptionalFrag();
				}
			} else {
				gotoActivity(StockSearchActivity.class);
			}
			break;
		case R.id.focus_trader_title:
			gotoActivity(TraderActivity.class);
			break;
		case R.id.focus_btn_short_pos:
			// Chooses the destination by the text setHoldData put on the button. Any other text
			// opens nothing.
			if (mBtnShortPos.getText().equals(getString(R.string.make_buy_demand))) {
				gotoActivity(IWantBuyActivity.class);
			} else if (mBtnShortPos.getText().equals(getString(R.string.atten_capacity_stock))) {
				gotoActivity(CapacityStockActivity.class);
			}
			break;
		case R.id.focus_fl_call_you_bg:
		// Both call areas send the callback request and show the dialog together.
		case R.id.focus_fl_call_you:
			reqCall();
			showIsCallDialog();
			break;
		case R.id.focus_motion_marketcanvas:
			gotoActivity(ToDayMoodActivity.class);
			break;
		case R.id.focus_motion_summary:
			gotoActivity(MarketbriefingActivity.class);
			break;
		case R.id.focus_daily_tv_title:
			gotoActivity(DailyActivity.class);
			break;
		case R.id.focus_view_point_title:
			goViewPointListActivity();
			break;
		case R.id.focus_news_title:
			gotoActivity(GraveNewsActivity.class);
			break;
		case R.id.focus_live_title:
			gotoActivity(StockReportActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the same activity as the news title, with a type extra of 1 selecting the viewpoint
	 * list.
	 */
	private void goViewPointListActivity() {
		Intent it = new Intent(getActivity(), GraveNewsActivity.class);
		it.putExtra("key_type", 1);
		startActivity(it);
	}

	/**
	 * Opens the web stock detail screen for the given stock number.
	 */
	private void goStockMarketActivity(String stockno) {
		Intent intent = new Intent(getActivity(), StockDetailWebActivity.class);
		intent.putExtra("key_stock_no", stockno);
		startActivity(intent);
	}

	/**
	 * Dispatches on the id of the tapped list. Only the main list has a header, so only its
	 * position is shifted before reading its adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.focus_view_point_lv:
			String url = mAdapterViewPoint.getItem(position).getUrl();
			goCustomWebActivity("正文", url);
			break;
		case R.id.focus_hold_lv:
			String stockno = mAdapterHold.getItem(position).getStockno();
			goStockMarketActivity(stockno);
			break;
		case R.id.focus_trader_lv:
			goTraderDetailActivity(position);
			break;
		case R.id.focus_lv:
			// The list has a header view, so positions are shifted by one
			url = mAdapterLive.getItem(position - 1).getUrl();
			goCustomWebActivity("正文", url);
			break;
		case R.id.focus_news_lv:
			url = mAdapterNews.getItem(position).getUrl();
			goCustomWebActivity("正文", url);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the tapped trader's id and name to the detail screen, read from the trader adapter at
	 * the same position.
	 */
	private void goTraderDetailActivity(int position) {
		Intent it = new Intent(getActivity(), TraderDetailActivity.class);
		it.putExtra("key_trader_id", mAdapterTrader.getItem(position).getId());
		it.putExtra("key_trader_name", mAdapterTrader.getItem(position).getName());
		startActivity(it);
	}

	/**
	 * Ignored while a request is in flight. Resetting to page 0 makes the next live-list response
	 * replace the list instead of appending to it.
	 */
	@Override
	public void onRefresh() {
		if (!isLoading) {
			mPageIndex = 0;
			// Also restarts the ten-second timer, so the next automatic refresh comes a full
			// interval after this one.
			updateMarketDelay();
			reqFocus(false);
			reqLiveList();
		}
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// Stops the pull-to-refresh spinner. Since onRefresh starts several requests, the spinner
		// stops on whichever finishLoad call comes first.
		mRefresh.setRefreshing(false);
	}

	/**
	 * Holds one quote slot: the clickable container, whose id onClick matches to find the slot
	 * index, and its four text views.
	 */
	class QuoteView {
		ViewGroup vg;
		TextView tvDayChange;
		TextView tvDayChangeRate;
		TextView tvName;
		TextView tvNum;

		public QuoteView(ViewGroup vg, TextView tvDayChange, TextView tvDayChangeRate,
				TextView tvName, TextView tvNum) {
			this.vg = vg;
			this.tvDayChange = tvDayChange;
			this.tvDayChangeRate = tvDayChangeRate;
			this.tvName = tvName;
			this.tvNum = tvNum;
		}
	}

	/**
	 * Holds one watched-stock slot in the same shape as QuoteView. setOptionalData also hides the
	 * container when the slot has no stock.
	 */
	class OptionalView {
		ViewGroup vg;
		TextView tvDayChange;
		TextView tvDayChangeRate;
		TextView tvName;
		TextView tvNum;

		public OptionalView(ViewGroup vg, TextView tvDayChange, TextView tvDayChangeRate,
				TextView tvName, TextView tvNum) {
			this.vg = vg;
			this.tvDayChange = tvDayChange;
			this.tvDayChangeRate = tvDayChangeRate;
			this.tvName = tvName;
			this.tvNum = tvNum;
		}
	}
}
